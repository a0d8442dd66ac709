/*
 * Login response. The body carries the session token, the IM account and password, the user's
 * profile and location, and the merchant binding with an admin flag. All fields are strings with
 * plain getters and setters, except parentmerchantid, which has only a getter. Nothing here
 * validates or converts any value.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 用户登录响应对象；impwd 为加密后的IM密码
 */
public class UserLoginResp extends ResponseData {
    private Response_Body response_body;

    public Response_Body getResponsebody() {
        return response_body;
    }

    public static class Response_Body {
        public String userid;
        /**
         * Session token returned by login; this class only stores it.
         */
        public String token;
        public String servnum;
        public String nickname;
        /**
         * headid is the avatar's id and headurl its address; the two are set independently.
         */
        public String headid;
        public String headurl;
        /**
         * Combined location string, kept apart from longitude and latitude with no syncing between
         * them.
         */
        public String location;
        public String locatname;
        public String address;
        public String longitude;
        public String latitude;
        /**
         * IM account name that goes with impwd; both are stored exactly as returned.
         */
        public String imacct;
        public String impwd;
        public String level;
        /**
         * The merchant the user belongs to; parentmerchantid names a parent merchant when there is
         * one.
         */
        public String merchantid;
        /**
         * Admin flag stored as a string; no set of values is defined here.
         */
        public String isadmin;
        public String parentmerchantid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getServnum() {
            return servnum;
        }

        public void setServnum(String servnum) {
            this.servnum = servnum;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadid() {
            return headid;
        }

        public void setHeadid(String headid) {
            this.headid = headid;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLocatname() {
            return locatname;
        }

        public void setLocatname(String locatname) {
            this.locatname = locatname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getImacct() {
            return imacct;
        }

        public void setImacct(String imacct) {
            this.imacct = imacct;
        }

        public String getImpwd() {
            return impwd;
        }

        public void setImpwd(String impwd) {
            this.impwd = impwd;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public String getIsadmin() {
            return isadmin;
        }

        public void setIsadmin(String isadmin) {
            this.isadmin = isadmin;
        }

        /**
         * The only field without a setter, so it keeps whatever the response supplied.
         */
        public String getParentmerchantid() {
            return parentmerchantid;
        }
    }
}
