/*
 * Request bean for modifying a merchant's details, covering name, contacts, hours, profile,
 * location and pictures. Location is carried both as one combined field and as separate longitude
 * and latitude strings, and nothing here keeps the two forms consistent. Of all the fields, only
 * the two picture fields have getters.
 */
package com.garteno.kefubao.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 商户信息修改
 */
public class OprMerchant extends BaseRequestSimplify {
    /**
     * 操作类型(mod)
     */
    public String action;
    /**
     * 商户编号
     */
    public String merchantid;
    /**
     * 商户名称
     */
    public String mername;
    /**
     * Undocumented string with no range defined here; it is passed through exactly as set.
     */
    public String level;
    /**
     * 联系手机
     */
    public String phone;
    /**
     * 固定电话
     */
    public String tel;
    /**
     * 营业时间
     */
    public String busihours;
    /**
     * 简介
     */
    public String profile;
    /**
     * 所在地位置(经纬度)
     */
    public String location;
    /**
     * 所在地-名称
     */
    public String locatname;
    /**
     * 地址
     */
    public String address;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 商户图片编号，逗号分隔
     */
    public String merpic;
    /**
     * 封面图片编号
     */
    public String coverpic;

    public void setAction(String action) {
        this.action = action;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setMername(String mername) {
        this.mername = mername;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBusihours(String busihours) {
        this.busihours = busihours;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * Independent of setLongitude and setLatitude; callers must fill both forms themselves if both
     * are wanted.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocatname(String locatname) {
        this.locatname = locatname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getMerpic() {
        return merpic;
    }

    /**
     * Expects picture ids joined by commas in a single string, for example "12,34" for two
     * pictures; no splitting or trimming happens here.
     */
    public void setMerpic(String merpic) {
        this.merpic = merpic;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }
}
