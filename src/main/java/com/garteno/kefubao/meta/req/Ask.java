/*
 * Carries one chat message to be stored as twelve String fields with getters and setters. They
 * hold the parties and channel it belongs to, its sender, its type, and its content as text or as
 * picture, voice or video IDs. Nothing is validated or defaulted.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：客户端：聊天内容存储
 */
public class Ask extends BaseRequestSimplify {

    private String consulterid;// 咨询方的唯一标识

    private String childid;// 子通道唯一标识

    private String orderid;// 订单ID

    /**
     * msgtype is not checked against which content field is filled; that pairing is left to the
     * caller.
     */
    private String msgtype;// 消息类型

    /**
     * Text and media IDs are independent fields: setting one never clears the others, so a reused
     * instance can still carry content from an earlier message.
     */
    private String msg;// 文本内容

    private String picid;// 图片ID

    private String voiceid;// 语音ID

    private String videoid;// 视频ID

    private String channelid;// 渠道id

    /**
     * merchantid and bizcustid are plain Strings like the rest and stay null unless set.
     */
    private String merchantid;

    private String bizcustid;

    /**
     * Any String is accepted; no fixed set of sender values is enforced here.
     */
    private String sender;// 发送方

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getVoiceid() {
        return voiceid;
    }

    public void setVoiceid(String voiceid) {
        this.voiceid = voiceid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getBizcustid() {
        return bizcustid;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
