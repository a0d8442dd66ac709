/*
 * Holds ten String parameters for an AddEvent request, each with a plain getter and setter, on top
 * of what BaseRequestSimplify provides. Nothing is validated or defaulted, so an unset field stays
 * null.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * Description ：病例事件登记
 */
public class AddEvent extends BaseRequestSimplify {

    private String consulterid;

    /**
     * id and consulterid are separate values; the class does not require either one or link them
     * to eventtype.
     */
    private String id;

    private String eventtype;

    /**
     * attchid is a single String; nothing here checks it against eventtype or recordtype.
     */
    private String attchid;

    private String recordtype;

    private String recordcontent;

    private String prescriptions;

    /**
     * medicaltime is a plain String, so no date parsing or format check happens here and the
     * caller chooses the format.
     */
    private String medicaltime;

    private String medicalplace;

    /**
     * The three medical fields are set independently; filling one does not require or clear the
     * others.
     */
    private String medicalcontent;


    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getAttchid() {
        return attchid;
    }

    public void setAttchid(String attchid) {
        this.attchid = attchid;
    }

    public String getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(String recordtype) {
        this.recordtype = recordtype;
    }

    public String getRecordcontent() {
        return recordcontent;
    }

    public void setRecordcontent(String recordcontent) {
        this.recordcontent = recordcontent;
    }

    public String getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(String prescriptions) {
        this.prescriptions = prescriptions;
    }

    public String getMedicaltime() {
        return medicaltime;
    }

    public void setMedicaltime(String medicaltime) {
        this.medicaltime = medicaltime;
    }

    public String getMedicalplace() {
        return medicalplace;
    }

    public void setMedicalplace(String medicalplace) {
        this.medicalplace = medicalplace;
    }

    public String getMedicalcontent() {
        return medicalcontent;
    }

    public void setMedicalcontent(String medicalcontent) {
        this.medicalcontent = medicalcontent;
    }


}
