/*
 * Holds a merchant ID, a bizservid, the cusulterid value and paging settings for a QryServChat
 * request as public Strings with getters and setters.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：查询服务对话记录
 */
public class QryServChat extends BaseRequestSimplify {
    /**
     * 	商户ID
     */
    public String merchantid;
    /**
     * 服务ID
     */
    public String bizservid;
    /**
     * 	咨询方ID
     */
    public String cusulterid;
    /**
     * 	起始页码
     */
    public String pagenum;
    /**
     * 	每页条数
     */
    public String pagesize;

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    /**
     * The accessors follow the field name cusulterid.
     */
    public String getCusulterid() {
        return cusulterid;
    }

    public void setCusulterid(String cusulterid) {
        this.cusulterid = cusulterid;
    }

    public String getBizservid() {
        return bizservid;
    }

    public void setBizservid(String bizservid) {
        this.bizservid = bizservid;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public void setCurrentPage(int currentPage, int sizePerPage) {
        this.setPagenum("" + currentPage);
        this.setPagesize("" + sizePerPage);
    }
}
