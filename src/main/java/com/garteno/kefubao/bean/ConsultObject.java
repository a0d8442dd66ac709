/*
 * Value object for one consultation record, Serializable so it can be written whole to an object
 * stream. Its string fields hold the codes listed in BeanType: consulttype takes TYPE_CONSULT_*
 * values, status takes TYPE_STATUE_* values and consultnature takes TYPE_CONSULT_NATURE_* values.
 * The consult side (consulteventid, consultuserid, consultheadpic) and the service side
 * (serviceeventid, servuserid, servuserheadpic) keep separate ids and pictures. Both boolean flags
 * start false until a setter changes them.
 */
package com.garteno.kefubao.bean;

import java.io.Serializable;

/**
 * 咨询单
 */
public class ConsultObject  implements Serializable{

    /**
     * This fixed id keeps earlier serialized copies readable after compatible class changes;
     * changing it makes those copies fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2320822181751904705L;
    /**
     * 服务ID(咨询ID)
     */
    private String consulteventid;
    /**
     * 咨询类型(业务类型)
     *  00-快速咨询 ，系统默认分配给有空闲的法律顾问
     *  01 - 信用卡咨询
     *  02 - 信用贷款咨询
     *  03 - 理财咨询
     *  04 - 大方向
     */
    private String consulttype;
    /**
     * 咨询内容
     */
    private String consultcontent;
    /**
     * 咨询时间
     */
    private String consulttime;
    /**
     * 咨询用户(userid)
     */
    private String consultuserid;
    /**
     * 当前状态(包括客服端和用户端 相关UI进入标识)
     *             10-待服务
     *             20-服务中
     *             30-服务完成/结束
     *             40-重新排队
     */
    private String status;

    /**
     * 消息渠道
     */
    private String channeltype;
    /**
     * 回复状态(状态通知消息标识，为可以发送回复消息的标识)
     */
    private boolean isNeedSendAnswer = false;
    /**
     * Has no comment of its own and, like isNeedSendAnswer, defaults to false, so an object that
     * was never set reports that no confirmation is needed.
     */
    private boolean isNeedConfirmService = false;
    /**
     * 回复内容
     */
    private String answercontent;

    /**
     * 1.	记录服务的ID。
     */
    private String serviceeventid;
    /**
     * 2.	服务时间
     */
    private String servstarttime;
    /**
     * 3.	记录用户评论。
     */
    private String servicecomment;
    /**
     * 4.	记录用户评分。
     */
    private String servicestar;
    /**
     * 5.	咨询用户头像。
     */
    private String consultheadpic;
    /**
     * 6.	服务用户头像
     */
    private String servuserheadpic;
    /**
     * 7.	服务用户ID
     */
    private String servuserid;

    /**
     * Holds "1" or "2", the BeanType.TYPE_CONSULT_NATURE_ONE and TYPE_CONSULT_NATURE_MORE values;
     * it is a String, so compare it with equals.
     */
    private String consultnature;   //1 一次性； 2 多次

    /**
     * Held only as a string id, with a plain getter and setter and no checks.
     */
    private String tigaseuid;

    /**
     * Has a getter and setter but no comment; it is passed through unchanged like the other string
     * fields.
     */
    private String evlservice;





    /**
     * servuserid names the service-side user of this record, while consultuserid names the
     * consulting user.
     */
    public String getServuserid() {
        return servuserid;
    }

    public void setServuserid(String servuserid) {
        this.servuserid = servuserid;
    }

    public String getTigaseuid() {
        return tigaseuid;
    }

    public void setTigaseuid(String tigaseuid) {
        this.tigaseuid = tigaseuid;
    }

    public String getServiceeventid() {
        return serviceeventid;
    }

    public void setServiceeventid(String serviceeventid) {
        this.serviceeventid = serviceeventid;
    }

    public String getServstarttime() {
        return servstarttime;
    }

    public void setServstarttime(String servstarttime) {
        this.servstarttime = servstarttime;
    }

    public String getServicecomment() {
        return servicecomment;
    }

    public void setServicecomment(String servicecomment) {
        this.servicecomment = servicecomment;
    }

    public String getServicestar() {
        return servicestar;
    }

    /**
     * The score is kept as a String, so parse it before doing any arithmetic.
     */
    public void setServicestar(String servicestar) {
        this.servicestar = servicestar;
    }

    public String getAnswercontent() {
        return answercontent;
    }

    public void setAnswercontent(String answercontent) {
        this.answercontent = answercontent;
    }

    public String getConsulteventid() {
        return consulteventid;
    }

    public void setConsulteventid(String consulteventid) {
        this.consulteventid = consulteventid;
    }

    public String getConsulttype() {
        return consulttype;
    }

    /**
     * Accepts any string, and the documented values are two-digit, so "1" does not match
     * TYPE_CONSULT_CREDITCARD's "01".
     */
    public void setConsulttype(String consulttype) {
        this.consulttype = consulttype;
    }

    public String getConsultcontent() {
        return consultcontent;
    }

    public void setConsultcontent(String consultcontent) {
        this.consultcontent = consultcontent;
    }

    public String getConsulttime() {
        return consulttime;
    }

    public void setConsulttime(String consulttime) {
        this.consulttime = consulttime;
    }

    public String getConsultuserid() {
        return consultuserid;
    }

    public void setConsultuserid(String consultuserid) {
        this.consultuserid = consultuserid;
    }

    /**
     * Accepts any string; nothing here checks it against the TYPE_STATUE_* codes.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServuserheadpic() {
        return servuserheadpic;
    }

    public void setServuserheadpic(String servuserheadpic) {
        this.servuserheadpic = servuserheadpic;
    }

    public String getConsultheadpic() {
        return consultheadpic;
    }

    public void setConsultheadpic(String consultheadpic) {
        this.consultheadpic = consultheadpic;
    }

    public String getConsultnature() {
        return consultnature;
    }

    public void setConsultnature(String consultnature) {
        this.consultnature = consultnature;
    }

    /**
     * With the getter named isNeedSendAnswer and the setter named setNeedSendAnswer, bean-style
     * tools see a property called needSendAnswer.
     */
    public boolean isNeedSendAnswer() {
        return isNeedSendAnswer;
    }

    public void setNeedSendAnswer(boolean isNeedSendAnswer) {
        this.isNeedSendAnswer = isNeedSendAnswer;
    }

    public boolean isNeedConfirmService() {
        return isNeedConfirmService;
    }

    /**
     * Same naming pattern as the answer flag, so this property is seen as needConfirmService.
     */
    public void setNeedConfirmService(boolean isNeedConfirmService) {
        this.isNeedConfirmService = isNeedConfirmService;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getEvlservice() {
        return evlservice;
    }

    public void setEvlservice(String evlservice) {
        this.evlservice = evlservice;
    }
}
