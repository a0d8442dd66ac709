/*
 * Paged merchant query request. qrytype selects between the agent's own merchant and its branch
 * list, and setCurrentPage from PageParams fills the page number and size as strings.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.base.net.request.PageParams;

/**
 * 查询商户：3-本人所属商户 4-分店列表
 */
public class QryMerchant extends BaseRequestSimplify implements PageParams {
    /**
     * 查询类型
     */
    public String qrytype;
    /**
     * 客服编号
     */
    public String bizcustid;
    /**
     * 商户编号
     */
    public String merchantid;
    public String pagenum;
    public String pagesize;

    public void setQrytype(String qrytype) {
        this.qrytype = qrytype;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Converts by string concatenation, so page 2 with 20 per page gives pagenum "2" and pagesize
     * "20"; zero or negative values pass through unchecked.
     */
    @Override
    public void setCurrentPage(int currentPage, int sizePerPage) {
        this.setPagenum("" + currentPage);
        this.setPagesize("" + sizePerPage);
    }
}
