/*
 * Request bean for inserting or modifying one work-time slot of a service agent, together with the
 * agent's online mode. Start and end are kept as plain strings; nothing here parses them or checks
 * that the end comes after the start.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 客服工作时间设置
 */
public class OprCustWorkTimes extends BaseRequestSimplify {
    /**
     * 操作类型(ins/mod)
     */
    public String action;
    /**
     * 客服编号
     */
    public String bizcustid;
    /**
     * 时间段编号
     */
    public String timeid;
    /**
     * 开始时间(HH:mm)
     */
    public String starttime;
    /**
     * 结束时间(HH:mm)
     */
    public String endtime;
    /**
     * 在线状态(0-自动 1-在线 2-离线)
     */
    public String online;

    public void setAction(String action) {
        this.action = action;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }

    public String getTimeid() {
        return timeid;
    }

    /**
     * Identifies the slot to modify, and it is the only field that also has a getter.
     */
    public void setTimeid(String timeid) {
        this.timeid = timeid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setOnline(String online) {
        // Takes the mode code as a string, such as "1" for online; it is not range-checked here.
        this.online = online;
    }
}
