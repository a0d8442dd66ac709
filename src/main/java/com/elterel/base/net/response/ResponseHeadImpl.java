/*
 * Describes the response_head shared by replies: ResponseHead wraps Retinfo, whose retcode and
 * retmsg give the outcome. UpgradeHelper treats retcode "0" as success. Gson sets these fields
 * from JSON keys with matching names.
 */
package com.elterel.base.net.response;

/**
 * 带响应头 response_head 的应答
 */
public interface ResponseHeadImpl {

    ResponseHead getResponseHead();

    /**
     * 响应头
     */
    class ResponseHead {
        private Retinfo retinfo;

        public Retinfo getRetinfo() {
            return retinfo;
        }
    }

    /**
     * 返回信息：retcode 为 "0" 表示成功
     */
    class Retinfo {
        private String retcode;
        private String retmsg;

        public String getRetcode() {
            return retcode;
        }

        public String getRetmsg() {
            return retmsg;
        }
    }
}
