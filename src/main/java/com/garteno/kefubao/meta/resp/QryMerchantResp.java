/*
 * Paged response to the merchant query. The body holds a list of merchants and a total count kept
 * as a string. It can be read through getResponsebody, or through getList and getPageTotal, which
 * implement PageTotalParams so paging code can reach the list and total without knowing the body
 * type. All three read response_body directly, so the body must be present before the paging
 * methods are called.
 */
package com.garteno.kefubao.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 查询商户响应对象（分页）
 */
public class QryMerchantResp extends ResponseData implements PageTotalParams<QryMerchantResp.Response_Body.Merchant> {
    /**
     * There is no setter in this class; it is null until something fills it.
     */
    private Response_Body response_body;

    public Response_Body getResponsebody() {
        return response_body;
    }

    public static class Response_Body {
        /**
         * 商户列表
         */
        public List<Merchant> merchant;
        /**
         * 总记录数
         */
        public String total;

        public List<Merchant> getMerchant() {
            return merchant;
        }

        public String getTotal() {
            return total;
        }

        /**
         * 商户信息；作为活动(Discovery)的字段随Intent传递，所以可序列化
         */
        public static class Merchant implements Serializable {
            public String merchantid;
            public String mername;
            public String level;
            public String phone;
            public String tel;
            public String busihours;
            public String profile;
            /**
             * Combined position field, separate from longitude and latitude; the class does not
             * derive either form from the other.
             */
            public String location;
            public String locatname;
            public String address;
            public String longitude;
            public String latitude;
            /**
             * Has no counterpart in the merchant modify request, so it is only ever read from a
             * response.
             */
            public String distance;
            public String merpic;
            /**
             * merpic holds picture ids while merpicurl holds their addresses; only merpic has a
             * setter, so merpicurl comes only from the response.
             */
            public String merpicurl;
            /**
             * The response-side counterpart of coverpic in the modify request, under a different
             * name and with a getter only.
             */
            public String cover;
            /**
             * Has a setter, unlike the admin fields below, so callers can change it on a copy they
             * hold.
             */
            public String parentmerchantid;
            /**
             * adminid, adminname and adminnum have getters but no setters, so they only carry what
             * the response supplied.
             */
            public String adminid;
            /**
             * 分店管理员姓名、手机号（分店列表）
             */
            public String adminname;
            public String adminnum;

            public String getMerchantid() {
                return merchantid;
            }

            public void setMerchantid(String merchantid) {
                this.merchantid = merchantid;
            }

            public String getMername() {
                return mername;
            }

            public void setMername(String mername) {
                this.mername = mername;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getBusihours() {
                return busihours;
            }

            public void setBusihours(String busihours) {
                this.busihours = busihours;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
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

            /**
             * Returned as the raw string from the response; no unit or rounding is applied here.
             */
            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getMerpic() {
                return merpic;
            }

            public void setMerpic(String merpic) {
                this.merpic = merpic;
            }

            /**
             * Read-only here, as are cover and the admin fields, so building a Merchant by hand
             * cannot set them.
             */
            public String getMerpicurl() {
                return merpicurl;
            }

            public String getCover() {
                return cover;
            }

            public String getParentmerchantid() {
                return parentmerchantid;
            }

            public void setParentmerchantid(String parentmerchantid) {
                this.parentmerchantid = parentmerchantid;
            }

            public String getAdminid() {
                return adminid;
            }

            public String getAdminname() {
                return adminname;
            }

            public String getAdminnum() {
                return adminnum;
            }
        }
    }

    /**
     * Hands the string total through unchanged; for example, a body with total "35" returns "35",
     * not a number.
     */
    @Override
    public String getPageTotal() {
        return response_body.getTotal();
    }

    /**
     * Returns the body's list itself, so it is null when the response carried no merchant list.
     */
    @Override
    public List<Response_Body.Merchant> getList() {
        return response_body.getMerchant();
    }
}
