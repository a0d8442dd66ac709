/*
 * Response to the work-time query. The body holds one online-mode code for the agent and a list of
 * slots, each with an id and start and end strings. It is not paged, so the whole list arrives in
 * one response.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 查询客服工作时间响应对象
 */
public class QueryCustWorkTimesResp extends ResponseData {
    private Response_Body response_body;

    public Response_Body getResponsebody() {
        return response_body;
    }

    public static class Response_Body {
        /**
         * 在线状态(0-自动 1-在线 2-离线)
         */
        public String online;
        /**
         * 工作时间段
         */
        public List<Timelist> timelist;

        public String getOnline() {
            return online;
        }

        /**
         * May be null when the response has no slots; callers should check before iterating.
         */
        public List<Timelist> getTimelist() {
            return timelist;
        }

        public static class Timelist {
            public String timeid;
            public String starttime;
            /**
             * Plain string exactly as received; no format is enforced in this class.
             */
            public String endtime;

            public String getTimeid() {
                return timeid;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }
        }
    }
}
