/*
 * Paged response to the service chat-history query. The body holds the messages and a total count
 * as a string. Unlike the merchant response, there is no getResponsebody here, so getList and
 * getPageTotal are the only ways to reach the body. Each message carries its sender id, sender
 * type, sender picture address, message type and content, all as strings.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 查询服务对话记录响应对象（分页）
 */
public class QryServChatResp extends ResponseData implements PageTotalParams<QryServChatResp.Response_Body.Bizmessage> {
    /**
     * Read only by the two paging methods, which need it to be non-null.
     */
    private Response_Body response_body;

    public static class Response_Body {
        /**
         * 对话记录列表
         */
        public List<Bizmessage> bizmessage;
        /**
         * 总记录数
         */
        public String total;

        public List<Bizmessage> getBizmessage() {
            return bizmessage;
        }

        public String getTotal() {
            return total;
        }

        /**
         * 一条对话：sendertype 1-客服；msgtype text/picture/ad
         */
        public static class Bizmessage {
            public String senderid;
            /**
             * Compared as a string, so "1" marks a service agent; no other values are defined
             * here.
             */
            public String sendertype;
            public String senderpicurl;
            /**
             * Tells how to read content, e.g. "text" means content is the message itself; content
             * is stored as a string whatever the type.
             */
            public String msgtype;
            public String content;

            public String getSenderid() {
                return senderid;
            }

            public String getSendertype() {
                return sendertype;
            }

            public String getSenderpicurl() {
                return senderpicurl;
            }

            public String getMsgtype() {
                return msgtype;
            }

            public String getContent() {
                return content;
            }
        }
    }

    @Override
    public String getPageTotal() {
        return response_body.getTotal();
    }

    @Override
    public List<Response_Body.Bizmessage> getList() {
        // Returns the body's list as held, which may be null or empty for a page with no messages.
        return response_body.getBizmessage();
    }
}
