/*
 * Holds one String parameter, bizcustid, for a QueryCustWorkTimes request, with a plain getter and
 * setter and no validation.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：查询对接人工作时间
 */
public class QueryCustWorkTimes extends BaseRequestSimplify {
    private String bizcustid;// 对接者的ID

    public String getBizcustid() {
        return bizcustid;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }
}
