/*
 * Response to a dictionary query. Its body is a list of Dictitem entries, the same type
 * SingleChoiceDialog takes to build its rows.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.Dictitem;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 查询字典数据响应对象
 */
public class QueryDictionaryDataResp extends ResponseData {
    private Response_Body response_body;

    public Response_Body getResponsebody() {
        return response_body;
    }

    public static class Response_Body {
        /**
         * 字典项列表
         */
        public List<Dictitem> dictionarylist;

        /**
         * Returns the list as held, so it is null when the body had no list.
         */
        public List<Dictitem> getDictionarylist() {
            return dictionarylist;
        }
    }
}
