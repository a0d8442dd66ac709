/*
 * Logout request that carries only the user id, set through its single setter.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 用户登出
 */
public class UserLogout extends BaseRequestSimplify {
    /**
     * 用户编号
     */
    public String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
