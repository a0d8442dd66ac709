/*
 * Resets a password through SMS verification. getCode checks the phone and asks for a code; on
 * success it starts a countdown on the get_code button and clears the password saved in shared
 * preferences. attemptGetBackPassword checks the phone, code and both password fields, then sends
 * a ChangeUserPwd request carrying the transformed new password, the SMS code and the phone. A
 * successful change clears the saved password again and closes the screen. A failed change stops
 * the countdown.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.Countdown;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.SharePresCode;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ChangeUserPwd;
import com.garteno.kefubao.meta.req.SmsValidateCode;
import com.garteno.kefubao.meta.resp.ChangeUserPwdResp;
import com.garteno.kefubao.meta.resp.SmsValidateCodeResp;

import retrofit2.Response;

/**
 * 密码找回
 *
 */
public class GetBackPasswordActivity extends BaseActivity {
    private Countdown mCountdown;
    private EditText mEt_phone;
    private EditText mEt_code;
    private EditText mEt_new_password;
    private EditText mEt_new_password_again;

    private String mPhone;
    private String mPassword;
    private String mPasswordAgain;

    private String mCode;
    /**
     * Countdown length, in seconds, for the resend label on the get_code button.
     */
    private static final int SMS_ACTIVE_TIME = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_password);
        initView();
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.linear_root);
        if (mLinearLayout != null) {
            mLinearLayout.setOnTouchListener(new TouchLinster(this));
        }
    }

    protected void initView() {
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mEt_code = (EditText) findViewById(R.id.et_code);
        mEt_new_password = (EditText) findViewById(R.id.et_new_password);
        mEt_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty phone, invalid mobile
     * number, empty code, blank password, blank confirmation, mismatch, fewer than 6 characters,
     * then any blank character. For example, "12345" stops at the length check, while "abc 12"
     * passes it with 6 characters but is rejected for its space.
     */
    public void attemptGetBackPassword(View view) {
        // Only the code is trimmed. The passwords keep surrounding spaces, so "abc123 " and
        // "abc123" are treated as different, and a trailing space present in both is rejected by
        // the blank check.
        mCode = mEt_code.getText().toString().trim();
        mPassword = mEt_new_password.getText().toString();
        mPasswordAgain = mEt_new_password_again.getText().toString();
        mPhone = mEt_phone.getText().toString();
        if (StringUtil.isEmpty(mPhone)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
        } else if (!StringUtil.isMobileNO(mPhone)) {
            CustomToast.shortShow(R.string.error_invalid_account);
        } else {
            if (StringUtil.isEmpty(mCode)) {
                CustomToast.shortShow(R.string.error_incorrect_code);
            } else if (StringUtil.isEmpty(mPassword.trim())) {
                CustomToast.shortShow(R.string.error_incorrect_new_password);
            } else if (StringUtil.isEmpty(mPasswordAgain.trim())) {
                CustomToast.shortShow(R.string.error_incorrect_new_password_again);
            } else if (!mPassword.equals(mPasswordAgain)) {
                CustomToast.shortShow("两个密码要求一致");
            } else if (mPassword.length() < 6) {
                CustomToast.shortShow(R.string.error_invalid_password);
            } else if (StringUtil.hasBlank(mPassword) || StringUtil.hasBlank(mPasswordAgain)) {
                CustomToast.shortShow(R.string.error_invalid_password_cause_blank);
            } else {
                doChangeUserPwd();
            }
        }
    }

    /**
     * Applies the same phone checks as attemptGetBackPassword before asking for an SMS code.
     */
    public void getCode(View view) {
        mPhone = mEt_phone.getText().toString();
        if (StringUtil.isEmpty(mPhone)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
        } else if (!StringUtil.isMobileNO(mPhone)) {
            CustomToast.shortShow(R.string.error_invalid_account);
        } else {
            doSmsValidateCode();
        }
    }

    private class SmsValidateCodeCallback extends ApiCallback<SmsValidateCodeResp> {

        public SmsValidateCodeCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response<SmsValidateCodeResp> response) {
            super.onResponseSuccess(response);

            if (reqReturnInfo == RETURNSUCCESS) {
                // The countdown is created once and reused on later successful code requests.
                if (mCountdown == null) {
                    mCountdown = new Countdown((Button) findViewById(R.id.get_code), "%s秒后重发", SMS_ACTIVE_TIME);

                }
                mCountdown.start();
                // 清理密码
                SysSharePres.getInstance().putString(SharePresCode.SP_CODE_SER_PASSWORD, "");
                CustomToast.shortShow(R.string.code_has_sent);
                GetBackPasswordActivity.this.dismissProgressDialog();
            }
        }
    }

    private class ChangeUserPwdCallback extends ApiCallback<ChangeUserPwdResp> {

        public ChangeUserPwdCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response<ChangeUserPwdResp> response) {
            super.onResponseSuccess(response);
            SysSharePres.getInstance().putString(SharePresCode.SP_CODE_SER_PASSWORD, "");
            CustomToast.shortShow("密码重置成功，请重新登录");
            GetBackPasswordActivity.this.finish();
            GetBackPasswordActivity.this.dismissProgressDialog();
        }

        @Override
        public void onResponseFailure(String errorCode, String errorMsg) {
            super.onResponseFailure(errorCode, errorMsg);
            // Stops the resend countdown, but only if one was ever started.
            if (mCountdown != null)
                mCountdown.stop();

        }

    }

    /**
     * 获取验证码
     */
    public void doSmsValidateCode() {
        hideSoftInput();
        showProgressDialog();
        SmsValidateCode req = new SmsValidateCode();
        req.setServnum(mPhone);
        req.setIsdryrun("true");
        doRequest(req, new SmsValidateCodeCallback(this));
    }

    public void doChangeUserPwd() {
        showProgressDialog();
        ChangeUserPwd req = new ChangeUserPwd();
        // The user id comes from AppSession, not from the phone entry.
        req.setUserid(AppSession.getUserid());
        // The new password goes through EncryptInterface.desEncryptData, while the SMS code and
        // phone are sent as entered.
        req.setNewpassword(EncryptInterface.desEncryptData(mPassword));
        req.setAction("1");
        req.setUsertype("0");
        req.setSmscode(mCode);
        req.setServnum(mPhone);
        doRequest(req, new ChangeUserPwdCallback(this));
    }
}
