/*
 * Holds the four String values bizservid, consulterid, merchantid and bizcustid for a ConfirmServ
 * request, with plain getters and setters and no validation.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：确认用户服务完成
 */
public class ConfirmServ extends BaseRequestSimplify {
    /**
     * Each ID is stored exactly as given; an unset one stays null, and no field depends on
     * another.
     */
    private String bizservid;
    private String consulterid;
    private String merchantid;
    private String bizcustid;

    public String getBizservid() {
        return bizservid;
    }

    public void setBizservid(String bizservid) {
        this.bizservid = bizservid;
    }

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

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
}
