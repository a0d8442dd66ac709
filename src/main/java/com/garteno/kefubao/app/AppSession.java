/*
 * Holds the logged-in user's profile in a static cache backed by the user database, and mirrors
 * the id, service number and token into the base Session. Every profile getter goes through
 * getUserLoginResp, which reloads from the database while the cached user id is empty, so reads
 * after a restart see the stored user. Most field setters update the cached body, then write that
 * one column keyed by the current user id. IM and service credentials sit in static fields backed
 * by shared preferences, and the preference value is used whenever a field is empty. clearUserInfo
 * resets both stores.
 */
package com.garteno.kefubao.app;

import com.elterel.base.BaseConfig;
import com.elterel.base.Session;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.hyphenate.easeui.domain.EaseUser;
import com.garteno.kefubao.db.DemoDBManager;
import com.garteno.kefubao.db.datautil.UserDataUtil;
import com.garteno.kefubao.meta.resp.UserLoginResp;

/**
 * App Session
 */
public class AppSession extends Session {

    /**
     * Cached login body; it is public and can be reassigned from outside, which is why
     * getUserLoginResp checks it for null.
     */
    public static UserLoginResp.Response_Body sUserInfo = new UserLoginResp.Response_Body();
    private static String imrandomcode;
    private static String imaccount;
    private static String serAccount;
    private static String serPassword;
    private static int guideVersion;
    private static int dictitemVersion;
    private static boolean voiceSwitch;
    private static boolean vibrationSwitch;

    /**
     * Never returns null: a null cache becomes an empty body, an empty user id triggers a database
     * load, and a null load result becomes an empty body again. With an empty body cached, every
     * call queries the database again until a body with a user id appears.
     */
    public static UserLoginResp.Response_Body getUserLoginResp() {
        if (sUserInfo == null) {
            sUserInfo = new UserLoginResp.Response_Body();
        }

        if (StringUtil.isEmpty(sUserInfo.getUserid())) {
            sUserInfo =  UserDataUtil.getUserDB().getUserInfo();
        }

        if (sUserInfo == null)
            sUserInfo = new UserLoginResp.Response_Body();

        return sUserInfo;
    }

    /**
     * bodyData must not be null; the lines below dereference it. The cache is replaced first, so
     * getUserid() on the next line keys the database update by the new body's id. If that id is
     * empty, getUserid() reloads the stored user and replaces the cache.
     */
    public static void setUserLoginResp(UserLoginResp.Response_Body bodyData) {
        sUserInfo = bodyData;
        UserDataUtil.getUserDB().updateUser(getUserid(),bodyData);
        // Mirrors the new id, service number and token into the base Session so code using Session
        // sees the same values.
        setSessionUserid(bodyData.getUserid());
        setSessionServnum(bodyData.getServnum());
        setSessionToken(bodyData.getToken());
    }

    public static String getUserid() {
        return getUserLoginResp().getUserid();
    }

    /**
     * Only the cache and the session change here; unlike the other setters, nothing is written to
     * the database.
     */
    public static void setUserid(String userid) {
        getUserLoginResp().setUserid(userid);
        setSessionUserid(userid);
    }

    public static String getToken() {
        return getUserLoginResp().getToken();
    }

    public static void setToken(String token) {
        getUserLoginResp().setToken(token);
        // The update is keyed by getUserid(), so the cached id must already be set; if it is
        // empty, getUserid() reloads the stored user first.
        UserDataUtil.getUserDB().updateUser(getUserid(),"token",token);
        setSessionToken(token);
    }

    public static String getServnum() {
        return getUserLoginResp().getServnum();
    }

    public static void setServnum(String servnum) {
        getUserLoginResp().setServnum(servnum);
        UserDataUtil.getUserDB().updateUser(getUserid(),"servnum",servnum);
        setSessionServnum(servnum);
    }

    public static String getHeadid() {
        return getUserLoginResp().getHeadid();
    }

    public static void setHeadid(String headid) {
        getUserLoginResp().setHeadid(headid);
        UserDataUtil.getUserDB().updateUser(getUserid(),"headid",headid);
        // Saves a contact for the current user whose avatar URL is built from the file id, e.g.
        // headid "abc" gives ATTACH_URL + "?fileId=abc".
        EaseUser  user =  new EaseUser( getUserid());
        user.setAvatar(BaseConfig.ATTACH_URL + "?fileId=" + headid);
        DemoDBManager.getInstance().saveContact(user);
    }

    public static String getHeadurl() {
        return getUserLoginResp().getHeadurl();
    }

    public static void setHeadurl(String headurl) {
        getUserLoginResp().setHeadurl(headurl);
        UserDataUtil.getUserDB().updateUser(getUserid(),"headurl",headurl);
        // Here the given URL is used as the avatar unchanged, unlike setHeadid, which builds the
        // URL from a file id.
        EaseUser  user =  new EaseUser( getUserid());
        user.setAvatar(headurl);
        DemoDBManager.getInstance().saveContact(user);
    }

    public static String getNickname() {
        return getUserLoginResp().getNickname();
    }

    public static void setNickname(String nickName) {
        getUserLoginResp().setNickname(nickName);
        UserDataUtil.getUserDB().updateUser(getUserid(),"nickname",nickName);
    }

    public static String getMerchantid() {
        return getUserLoginResp().getMerchantid();
    }

    public static void setMerchantid(String merchantid) {
        getUserLoginResp().setMerchantid(merchantid);
        UserDataUtil.getUserDB().updateUser(getUserid(),"merchantid",merchantid);
    }

    public static String getIsadmin(){
        return getUserLoginResp().getIsadmin();
    }
    public static void setIsadmin(String isadmin){
        getUserLoginResp().setIsadmin(isadmin);
        UserDataUtil.getUserDB().updateUser(getUserid(),"isadmin",isadmin);
    }

    /**
     * A static field starts empty after a process restart, so the first read comes from
     * preferences; once a setter runs, the field answers without touching preferences.
     */
    public static String getImaccount() {
        return StringUtil.isEmpty(imaccount) ? SysSharePres.getInstance().getString(SharePresCode.SP_CODE_IMACCT) : imaccount;
    }

    public static String getImrandomcode() {
        return StringUtil.isEmpty(imrandomcode) ? SysSharePres.getInstance().getString(SharePresCode.SP_CODE_IMPWD) : imrandomcode;
    }

    public static String getSerAccount() {
        return StringUtil.isEmpty(serAccount) ? SysSharePres.getInstance().getString(SharePresCode.SP_CODE_SER_ACCOUNT) : serAccount;
    }

    public static String getSerPassword() {
        return StringUtil.isEmpty(serPassword) ? SysSharePres.getInstance().getString(SharePresCode.SP_CODE_SER_PASSWORD) : serPassword;
    }

    /**
     * Writes both the field and the preference so the value survives a restart.
     */
    public static void setImaccount(String imacct) {
        imaccount = imacct;
        SysSharePres.getInstance().putString(SharePresCode.SP_CODE_IMACCT, imacct);
    }

    public static void setImrandomcode(String pwd) {
        imrandomcode = pwd;
        SysSharePres.getInstance().putString(SharePresCode.SP_CODE_IMPWD, pwd);
    }

    public static void setSerAccount(String account) {
        serAccount = account;
        SysSharePres.getInstance().putString(SharePresCode.SP_CODE_SER_ACCOUNT, account);
    }

    public static void setSerPassword(String pwd) {
        serPassword = pwd;
        SysSharePres.getInstance().putString(SharePresCode.SP_CODE_SER_PASSWORD, pwd);
    }

    /**
     * Reads only the preference, so it returns 0 until a version has been stored.
     */
    public static int getGuideVersion() {
        return SysSharePres.getInstance().getInt(SharePresCode.SP_CODE_GUIDE_VERSION, 0);
    }

    public static void setGuideVersion(int v) {
        guideVersion = v;
        SysSharePres.getInstance().putInt(SharePresCode.SP_CODE_GUIDE_VERSION, v);
    }

    public static int getDictitemVersion() {
        return SysSharePres.getInstance().getInt(SharePresCode.SP_CODE_DICTITEM_VERSION, 0);
    }

    public static void setDictitemVersion(int v) {
        dictitemVersion = v;
        SysSharePres.getInstance().putInt(SharePresCode.SP_CODE_DICTITEM_VERSION, v);
    }
    /**
     * 声音开关,默认打开
     */
    public static boolean getVoiceSwitch() {
        return SysSharePres.getInstance().getBoolean(SharePresCode.SP_CODE_VOICE_SWITCH, true);
    }
    public static void setVoiceSwitch(boolean b) {
        SysSharePres.getInstance().putBoolean(SharePresCode.SP_CODE_VOICE_SWITCH, b);
    }
    /**
     * 震动开关,默认打开
     */
    public static boolean getVibrationSwitch() {
        return SysSharePres.getInstance().getBoolean(SharePresCode.SP_CODE_VIBRATION_SWITCH, true);
    }
    public static void setVibrationSwitch(boolean b) {
        SysSharePres.getInstance().putBoolean(SharePresCode.SP_CODE_VIBRATION_SWITCH, b);
    }

    /**
     * clearSystemInfo runs first, then the cache is replaced by an empty body and the stored user
     * is deleted, so later reads find no user id.
     */
    public static void clearUserInfo() {
        clearSystemInfo();

        sUserInfo = new UserLoginResp.Response_Body();
        UserDataUtil.getUserDB().deleteUserInfo();

        // Storing empty strings also clears the preferences, so the credential getters then return
        // the empty stored value.
        setImaccount("");
        setImrandomcode("");
        setSerAccount("");
        setSerPassword("");
    }

    /**
     * True only when a non-empty user id is cached or can be loaded from the database, so this
     * call may trigger a database read.
     */
    public static boolean isLogining() {
        return StringUtil.isNotEmpty(getUserid());
    }

}
