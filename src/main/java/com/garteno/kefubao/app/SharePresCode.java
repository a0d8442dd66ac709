/*
 * Shared-preference keys that AppSession uses for IM and service credentials, the voice and
 * vibration switches, and the stored guide and dictitem versions, added to the keys inherited from
 * the base code class.
 */
package com.garteno.kefubao.app;

import com.elterel.base.util.SysSharePresCode;

/**
 * Share Preference Code
 */
public class SharePresCode extends SysSharePresCode {
    // IM
    public static final String SP_CODE_IMACCT = "sp_code_imacct";
    public static final String SP_CODE_IMPWD = "sp_code_impwd";

    public static final String SP_CODE_SER_ACCOUNT = "ser_account";
    public static final String SP_CODE_SER_PASSWORD = "ser_password";

    // 开关
    public static final String SP_CODE_VOICE_SWITCH = "voice_switch";
    public static final String SP_CODE_VIBRATION_SWITCH = "vibration_switch";

    public static final String SP_CODE_GUIDE_VERSION = "guide_version";
    public static final String SP_CODE_DICTITEM_VERSION = "dictitem_version";
}
