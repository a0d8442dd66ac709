/*
 * Holds the query and paging parameters of a ListBizcusts request as public Strings, and turns
 * integer page settings into the string fields pagenum and pagesize.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：查询商户的所有对接者
 */
public class ListBizcusts extends BaseRequestSimplify {
    public String merchantid;

    public String bizcustid;


    /**
     * filterflag is passed on as given; no allowed values are checked here.
     */
    public String filterflag;
    public String pagenum;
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

    public String getFilterflag() {
        return filterflag;
    }

    public void setFilterflag(String filterflag) {
        this.filterflag = filterflag;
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
     * Converts by string concatenation with no range check: setCurrentPage(2, 20) stores "2" and
     * "20", and a later setPagenum or setPagesize call overwrites them.
     */
    @Override
    public void setCurrentPage(int currentPage, int sizePerPage) {
        this.setPagenum("" + currentPage);
        this.setPagesize("" + sizePerPage);
    }
}
