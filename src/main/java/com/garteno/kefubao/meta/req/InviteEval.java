/*
 * Holds five String parameters for an InviteEval request with getters and setters; nothing is
 * validated or defaulted.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：邀请评价
 */
public class InviteEval extends BaseRequestSimplify {
    /**
     * The fields are public as well as having accessors, so direct writes and setter calls reach
     * the same storage and either can override the other.
     */
    public String consulterid;

    public String bizservid;

    public String bizcustid;

    public String merchantid;

    /**
     * channeltype is free text; no allowed values are checked here.
     */
    public String channeltype;

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getBizservid() {
        return bizservid;
    }

    public void setBizservid(String bizservid) {
        this.bizservid = bizservid;
    }

    public String getBizcustid() {
        return bizcustid;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }
}
