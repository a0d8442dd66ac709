/*
 * Holds the filter and paging parameters of a ListServ request as public Strings and, through
 * PageParams, accepts integer page settings that it stores as strings.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.base.net.request.PageParams;

/**
 * Description ：查询服务用户的所有服务
 */
public class ListServ extends BaseRequestSimplify implements PageParams {
    public String merchantid;
    public String bizcustid;
    public String consulterid;
    /**
     * status is free text; no allowed values are checked, and an unset value stays null.
     */
    public String status;
    public String bizservid;
    public String pagenum;
    /**
     * pagenum and pagesize are public, so direct writes bypass setCurrentPage and are kept exactly
     * as written.
     */
    public String pagesize;

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getBizcustid() {
        return bizcustid;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Converts both numbers by string concatenation with no range check: setCurrentPage(1, 10)
     * sets pagenum "1" and pagesize "10", while 0 or -1 passes through as "0" or "-1".
     */
    @Override
    public void setCurrentPage(int currentPage, int sizePerPage) {
        this.setPagenum("" + currentPage);
        this.setPagesize("" + sizePerPage);
    }
}
