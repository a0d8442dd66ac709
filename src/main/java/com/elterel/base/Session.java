package com.elterel.base;

import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.SysSharePresCode;

import java.util.UUID;

/**
 * 会话信息：用户编号、服务号码、token 与本机标识，保存在 SysSharePres 中
 */
public class Session {

    public static void setSessionUserid(String userid) {
        SysSharePres.getInstance().putString(SysSharePresCode.SP_CODE_USERID, userid);
    }

    public static void setSessionServnum(String servnum) {
        SysSharePres.getInstance().putString(SysSharePresCode.SP_CODE_SERVNUM, servnum);
    }

    public static String getSessionToken() {
        return SysSharePres.getInstance().getString(SysSharePresCode.SP_CODE_TOKEN);
    }

    public static void setSessionToken(String token) {
        SysSharePres.getInstance().putString(SysSharePresCode.SP_CODE_TOKEN, token);
    }

    /**
     * 本机标识。不读设备 IMEI(需要电话权限)，首次使用时生成一个并保存，以后不变
     */
    public static String getSessionImei() {
        String imei = SysSharePres.getInstance().getString(SysSharePresCode.SP_CODE_IMEI);
        if (StringUtil.isEmpty(imei)) {
            imei = UUID.randomUUID().toString().replace("-", "");
            SysSharePres.getInstance().putString(SysSharePresCode.SP_CODE_IMEI, imei);
        }
        return imei;
    }

    /**
     * 清除会话信息(本机标识保留)
     */
    public static void clearSystemInfo() {
        setSessionUserid("");
        setSessionServnum("");
        setSessionToken("");
    }
}
