/*
 * Activates an account: the user enters a phone number, an SMS code and a password twice, the
 * input is checked locally, and then a ChangeUserPwd request is sent with action "2". The "get
 * code" button sends an SmsValidateCode request, and its success starts a 60-second Countdown on
 * that button. A successful activation returns the phone number and the plain password to the
 * calling activity through setResult and then finishes. The m-prefixed fields are filled from the
 * inputs when a button is clicked and are read later by the request and callback code.
 */
package com.garteno.kefubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.Countdown;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ChangeUserPwd;
import com.garteno.kefubao.meta.req.SmsValidateCode;
import com.garteno.kefubao.meta.resp.SmsValidateCodeResp;

import retrofit2.Response;

public class ActivateActivity extends BaseActivity {
    /**
     * Keys of the extras in the result intent that doActivateUserPwd sets on success.
     */
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    /** UI references */
    private EditText mEtIdentifyCode;
    private String mIdentifyCode;
    private EditText mEtPhone;
    private String mPhoneNum;
    private EditText mEtPassword;
    private String mPassword;
    private EditText mEtPasswordAgain;
    private String mPasswordAgain;
    private String mCode; // 验证码

    private Button mBtGetIdentify;
    private Button mBtActivate;

    private String tempPhone = "";

    /** 倒计时 */
    private Countdown mCountdown;
    /**
     * Length passed to Countdown along with the button label format, whose %s placeholder takes
     * the remaining count.
     */
    private final int WAITTIME = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        initStatusBar();
        initView();
        LinearLayout rootView = (LinearLayout) findViewById(R.id.linear_root);
        if (rootView != null) {
            // The touch listener is attached only if the layout has a LinearLayout with the id
            // linear_root; without one, the screen works without it.
            rootView.setOnTouchListener(new TouchLinster(this));
        }
    }

    /**
     * Empty override, so the call in onCreate does nothing on this screen.
     */
    @Override
    protected void initStatusBar() {
    }

    protected void initView() {
        mEtIdentifyCode = (EditText) findViewById(R.id.et_identifying);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPasswordAgain = (EditText) findViewById(R.id.et_password_again);

        mBtGetIdentify = (Button) findViewById(R.id.bt_getIdentify);
        mBtActivate = (Button) findViewById(R.id.bt_activate);
        mBtActivate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.i("IIIIIIII", "click!!");
                attemptActivate();
            }
        });
        mBtGetIdentify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attemptGetIdentifying();
            }

        });
    }

    /** 点击获取验证码按钮 */
    public void attemptGetIdentifying() {
        // 手机号验证
        mPhoneNum = mEtPhone.getText().toString().trim();
        // The phone number is trimmed first, so input made only of spaces counts as empty and gets
        // the prompt_account message.
        if (StringUtil.isEmpty(mPhoneNum)) {
            CustomToast.shortShow(R.string.prompt_account);
        } else if (!StringUtil.isMobileNO(mPhoneNum)) {
            CustomToast.shortShow(R.string.error_invalid_account);
        } else {
            getIdentifyCode(mPhoneNum);
        }
    }

    /** 点击激活按钮 */
    public void attemptActivate() {
        LogUtil.i("iiiiiiii", "to activate");
        // 获取电话、新密码和验证码
        mPhoneNum = mEtPhone.getText().toString().trim();
        mPassword = mEtPassword.getText().toString();
        mPasswordAgain = mEtPasswordAgain.getText().toString();
        mCode = mEtIdentifyCode.getText().toString().trim();
        // 手机号验证
        if (StringUtil.isEmpty(mPhoneNum)) {
            CustomToast.shortShow(R.string.prompt_account);
        } else if (!StringUtil.isMobileNO(mPhoneNum)) {
            CustomToast.shortShow(R.string.error_invalid_account);
        } else if (StringUtil.isEmpty(mCode)) {
            CustomToast.shortShow(R.string.error_incorrect_code);
        } else if (StringUtil.isEmpty(mPassword.trim())) {
            CustomToast.shortShow(R.string.error_incorrect_password);
        } else if (StringUtil.isEmpty(mPasswordAgain.trim())) {
            CustomToast.shortShow(R.string.error_incorrect_new_password_again);
        } else if (!mPassword.equals(mPasswordAgain)) {
            CustomToast.shortShow("两个密码要求一致");
        } else if (mPassword.length() < 6) {
            CustomToast.shortShow(R.string.error_invalid_password);
        } else if (StringUtil.hasBlank(mPassword) || StringUtil.hasBlank(mPasswordAgain)) {
            CustomToast.shortShow(getResources().getString(R.string.error_invalid_password_cause_blank));
        } else {
            // 走到这一步，意味着所有的信息都成功输入并验证。
            // 显示加载的等待框
            showProgressDialog();
            doActivateUserPwd();
        }
    }

    /** 获取验证码函数实现 */
    private void getIdentifyCode(String phoneNum) {
        showProgressDialog();
        SmsValidateCode mSmsValidateCode = new SmsValidateCode();
        mSmsValidateCode.setServnum(phoneNum);
        // The code request always sends the string "true" for this field.
        mSmsValidateCode.setIsdryrun("true");
        doRequest(mSmsValidateCode, new GetIdentifyCodeCallBack(ActivateActivity.this));

    }

    /** 验证码回调响应 */
    private class GetIdentifyCodeCallBack extends ApiCallback<SmsValidateCodeResp> {

        public GetIdentifyCodeCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            SmsValidateCodeResp resp = (SmsValidateCodeResp) response.body();
            LogUtil.i("IIIIIIII", "countDown now");
            // The Countdown is created on the first successful send and then reused, so later
            // sends restart the same timer on the button.
            if (mCountdown == null) {
                mCountdown = new Countdown(mBtGetIdentify, "%s秒后重发", WAITTIME);
            }
            mCountdown.start();
            CustomToast.shortShow(R.string.code_has_sent);
            tempPhone = mPhoneNum;
            dismissProgressDialog();
        }

    }

    /** 激活用户密码 */
    public void doActivateUserPwd() {
        showProgressDialog();
        ChangeUserPwd req = new ChangeUserPwd();
        req.setUserid(AppSession.getUserid());
        // Both fields are DES-encrypted through EncryptInterface. The earlier equality check makes
        // the two values the same plain password.
        req.setOldpassword(EncryptInterface.desEncryptData(mPassword));
        req.setNewpassword(EncryptInterface.desEncryptData(mPasswordAgain));
        req.setAction("2"); // 2-激活
        req.setUsertype("0");
        req.setSmscode(mCode);
        req.setServnum(mPhoneNum);
        doRequest(req, new ApiCallback(ActivateActivity.this) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                CustomToast.shortShow("激活成功");
                Intent intent = new Intent();
                // The caller receives the plain password, not the encrypted one, together with the
                // phone number, for example to fill in a login form.
                intent.putExtra(ACCOUNT, mPhoneNum);
                intent.putExtra(PASSWORD, mPassword);
                setResult(RESULT_OK, intent);
                finish();
                dismissProgressDialog();
            }

            @Override
            public void onResponseFailure(String errorCode, String errorMsg) {
                super.onResponseFailure(errorCode, errorMsg);
                // A failed activation stops a running countdown. mCountdown stays null if no code
                // was sent successfully, hence the check.
                if (mCountdown != null) {
                    mCountdown.stop();
                }
            }
        });
    }

}
