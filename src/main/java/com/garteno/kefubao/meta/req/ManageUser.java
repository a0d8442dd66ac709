/*
 * Request bean for updating a user's profile: action, consulter and merchant ids, avatar id and
 * nickname. Each field is set through a plain setter with no checks and stays null if unset.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 用户信息修改
 */
public class ManageUser extends BaseRequestSimplify {
    /**
     * 操作类型
     */
    public String action;
    /**
     * 用户编号
     */
    public String consulterid;
    /**
     * 商户编号
     */
    public String merchantid;
    /**
     * 头像编号
     */
    public String headid;
    /**
     * 昵称
     */
    public String nickname;

    public void setAction(String action) {
        this.action = action;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setHeadid(String headid) {
        this.headid = headid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
