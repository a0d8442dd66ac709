/*
 * Holds the parameters of an OprDiscovery request as public Strings with getters and setters. They
 * are an action, the discovery, merchant and file IDs, and the item's title, summary, cover,
 * original link, main text and service URL. A status and two start and end time pairs complete the
 * set. Nothing is validated or converted, so unset fields stay null.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.base.net.request.PageParams;

/**
 * Description ：发现频道更新
 */
public class OprDiscovery extends BaseRequestSimplify implements PageParams {


    /**
     * action is taken as given; no allowed values are checked here.
     */
    public String action;
    public String fileid;
    public String status;  //状态
    /**
     * pubendtime pairs with pubstarttime and activeendtime with activestarttime; all four are
     * plain Strings, so no format is parsed and nothing checks that a start comes before its end.
     */
    public String pubendtime;//失效时间



    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDiscoveryid() {
        return discoveryid;
    }

    public void setDiscoveryid(String discoveryid) {
        this.discoveryid = discoveryid;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOriginallink() {
        return originallink;
    }

    public void setOriginallink(String originallink) {
        this.originallink = originallink;
    }

    public String getMaintext() {
        return maintext;
    }

    public void setMaintext(String maintext) {
        this.maintext = maintext;
    }

    public String getServiceurl() {
        return serviceurl;
    }

    public void setServiceurl(String serviceurl) {
        this.serviceurl = serviceurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPubendtime() {
        return pubendtime;
    }

    public void setPubendtime(String pubendtime) {
        this.pubendtime = pubendtime;
    }

    public String getPubstarttime() {
        return pubstarttime;
    }

    public void setPubstarttime(String pubstarttime) {
        this.pubstarttime = pubstarttime;
    }

    public String getActivestarttime() {
        return activestarttime;
    }

    public void setActivestarttime(String activestarttime) {
        this.activestarttime = activestarttime;
    }

    public String getActiveendtime() {
        return activeendtime;
    }

    public void setActiveendtime(String activeendtime) {
        this.activeendtime = activeendtime;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    /**
     * These fields sit after the accessors that use them; Java binds instance field names anywhere
     * in the class body, so the order has no effect.
     */
    public String pubstarttime;
    public String activestarttime;
    public String activeendtime;



    public String discoveryid;

    public String merchantid;

    public String summary;

    public String title;

    public String cover;

    public String originallink;

    public String maintext;

    /**
     * cover, originallink and serviceurl are plain Strings; nothing here checks that they form
     * valid links.
     */
    public String serviceurl;



}
