/*
 * Holds the request_head fields. Gson serializes them under their field names, so these names must
 * match the server's keys. There are only setters, and a field that is never set stays null, which
 * Gson leaves out by default. HeadParamsBase fills only process_code and req_time.
 */
package com.elterel.base.net.request;

/**
 * 请求头 request_head
 */
public class RequestHeader {

    private String process_code;
    private String req_time;
    private String token;
    private String version;
    private String uid;
    /**
     * Serialized as a nested object with unitid and channelid.
     */
    private Channelinfo channelinfo;
    private String appid;

    public void setProcess_code(String process_code) {
        this.process_code = process_code;
    }

    public void setReq_time(String req_time) {
        this.req_time = req_time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannelinfo(Channelinfo channelinfo) {
        this.channelinfo = channelinfo;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * 渠道信息
     */
    public static class Channelinfo {
        private String unitid;
        private String channelid;

        public void setUnitid(String unitid) {
            this.unitid = unitid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
