/*
 * Request bean for adding, modifying or deleting a customer-service account under a merchant.
 * Unlike most request beans here, it has a getter as well as a setter for every field. Which
 * fields are needed depends on the action code.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 客服账号管理
 */
public class OprCust extends BaseRequestSimplify {
    /**
     * 操作类型(ins/mod/del)
     */
    public String action;
    /**
     * 客服编号
     */
    public String custid;
    /**
     * 商户编号
     */
    public String merchantid;
    /**
     * 客服名称
     */
    public String custname;
    /**
     * 客服手机号
     */
    public String custnum;

    public String getAction() {
        return action;
    }

    /**
     * Takes any string; nothing here restricts it to ins, mod or del.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getCustnum() {
        return custnum;
    }

    public void setCustnum(String custnum) {
        this.custnum = custnum;
    }
}
