/*
 * Request bean for changing, recovering or activating a password. Every field is public, and each
 * setter assigns one field with no checks, so the caller decides which fields a given action
 * needs. Fields that are never set stay null.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 修改密码：0-修改 1-找回 2-激活（密码由调用方加密）
 */
public class ChangeUserPwd extends BaseRequestSimplify {
    /**
     * 用户编号
     */
    public String userid;
    /**
     * 旧密码
     */
    public String oldpassword;
    /**
     * 新密码
     */
    public String newpassword;
    /**
     * 操作类型(0-修改 1-找回 2-激活)
     */
    public String action;
    /**
     * 用户类型
     */
    public String usertype;
    /**
     * 短信验证码
     */
    public String smscode;
    /**
     * 服务号码
     */
    public String servnum;
    /**
     * 图片验证码
     */
    public String picverifycode;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    /**
     * The action is a free string. Nothing here checks that it is one of the three codes listed
     * above.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setServnum(String servnum) {
        this.servnum = servnum;
    }

    public void setPicverifycode(String picverifycode) {
        this.picverifycode = picverifycode;
    }
}
