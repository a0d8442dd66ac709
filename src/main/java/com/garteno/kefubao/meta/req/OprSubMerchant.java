/*
 * Holds six String parameters for an OprSubMerchant request with getters and setters. They are the
 * parent merchant ID, the branch ID and name, the administrator's name and phone number, and an
 * action value. No field is validated.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：管理商户下的所有分店
 */
public class OprSubMerchant extends BaseRequestSimplify {
    private String parentmerchantid;// 父商户id

    /**
     * Kept as a String, so leading zeros or a leading plus sign survive; no phone format is
     * checked.
     */
    private String adminnum;// 商户管理员手机号

    private String adminname;// 商户管理员姓名

    private String submername;// 商户分店名称

    private String submerid;// 商户分店id

    /**
     * Any String is accepted; this class enforces no set of actions.
     */
    private String action;// 操作调用标识

    public String getParentmerchantid() {
        return parentmerchantid;
    }

    public void setParentmerchantid(String parentmerchantid) {
        this.parentmerchantid = parentmerchantid;
    }

    public String getAdminnum() {
        return adminnum;
    }

    public void setAdminnum(String adminnum) {
        this.adminnum = adminnum;
    }

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
    }

    public String getSubmername() {
        return submername;
    }

    public void setSubmername(String submername) {
        this.submername = submername;
    }

    public String getSubmerid() {
        return submerid;
    }

    public void setSubmerid(String submerid) {
        this.submerid = submerid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
