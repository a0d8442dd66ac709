/*
 * Holds the parameters of a QryDiscovery request as public Strings: location, query type,
 * consulter ID and merchant ID. Through PageParams it also stores integer page settings as the
 * strings pagenum and pagesize.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.base.net.request.PageParams;

/**
 * Description ：查询发现频道
 */
public class QryDiscovery extends BaseRequestSimplify implements PageParams {


    /**
     * 经度
     */
    public String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * 纬度
     *
     * @param latitude
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Like longitude, latitude is a String with no numeric or range check; the caller supplies its
     * text form.
     */
    public String latitude;

    /**
     * 查询类型
     */
    public String qrytype;

    public String getQrytype() {
        return qrytype;
    }

    /**
     * qrytype is taken as given; no allowed values are checked here.
     */
    public void setQrytype(String qrytype) {
        this.qrytype = qrytype;
    }

    /**
     * 咨询方ID
     */
    public String consulterid;


    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String merchantid;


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

    public String pagenum;
    public String pagesize;

    /**
     * setCurrentPage(3, 15) sets pagenum to "3" and pagesize to "15" by string concatenation; the
     * values are not range-checked.
     */
    @Override
    public void setCurrentPage(int currentPage, int sizePerPage) {
        this.setPagenum("" + currentPage);
        this.setPagesize("" + sizePerPage);
    }
}
