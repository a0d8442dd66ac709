/*
 * Key strings under which base-library values are stored through SysSharePres. Renaming a value
 * leaves data saved under the old key unread.
 */
package com.elterel.base.util;

/**
 * SysSharePres 中基础库使用的键
 */
public class SysSharePresCode {
    public static final String SP_CODE_USERID = "userid";
    public static final String SP_CODE_SERVNUM = "sp_code_servnum";
    public static final String SP_CODE_TOKEN = "sp_code_token";
    public static final String SP_CODE_IMEI = "sp_code_imei";
}
