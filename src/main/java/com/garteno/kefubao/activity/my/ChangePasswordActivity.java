/*
 * Lets the session user change their password. attemptChangePassword checks the old and new
 * passwords in a fixed order and shows the first problem as a toast; doChangeUserPwd then sends
 * both encrypted. Failures are counted. From the third failure on, a captcha card appears, a
 * captcha image is fetched and decoded into mImg_code, and later submissions must include the
 * typed code. On success the saved password preference is overwritten and the screen closes.
 */
package com.garteno.kefubao.activity.my;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.net.response.ResponseHeadImpl;
import com.elterel.base.util.BitmapUtils;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.SharePresCode;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ChangeUserPwd;
import com.garteno.kefubao.meta.req.ImageValidateCode;
import com.garteno.kefubao.meta.resp.ChangeUserPwdResp;
import com.garteno.kefubao.meta.resp.ImageValidateCodeResp;

import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {
    private EditText mEt_old_password;
    private EditText mEt_new_password;
    private CardView mCv_code;
    private EditText mEt_code;
    private ImageView mImg_code;
    private CheckBox mCb_can_see;
    private String mNewPassword;
    private String mOldPassword;
    private String mPic_code;
    /**
     * Turned on after three failed attempts and never turned off here; it makes the code field
     * mandatory and adds the code to the request.
     */
    private boolean isNeedInputCode = false;
    /**
     * Failed change attempts during this screen's lifetime. Example: failures 1 and 2 do nothing
     * extra; failure 3 and every one after it show the captcha and load a fresh image.
     */
    private int loginFailNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    private void initView() {
        mEt_old_password = (EditText) findViewById(R.id.et_old_password);
        mEt_new_password = (EditText) findViewById(R.id.et_new_password);
        mEt_code = (EditText) findViewById(R.id.code);
        mCv_code = (CardView) findViewById(R.id.code_card_view);
        mImg_code = (ImageView) findViewById(R.id.img_code);
        mCb_can_see = (CheckBox) findViewById(R.id.c_can_see);
        // Switches the new-password field between masked and plain text.
        mCb_can_see.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mEt_new_password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                mEt_new_password.setSelection(mEt_new_password.getText().toString().length());
            }
        });
    }

    public void attemptChangePassword(View v) {
        mOldPassword = mEt_old_password.getText().toString();
        mNewPassword = mEt_new_password.getText().toString();
        mPic_code = mEt_code.getText().toString();
        // The old password is checked first, then the new one: empty after trimming, containing
        // blanks, or length outside 6 to 18. Example: "abc12" has length 5 and fails the range
        // check. Only the first failing rule is reported.
        if (StringUtil.isEmpty(mOldPassword.trim())) {
            CustomToast.shortShow(R.string.prompt_old_password);
        } else if (StringUtil.hasBlank(mOldPassword)) {
            CustomToast.shortShow("原" + getResources().getString(R.string.error_invalid_password_cause_blank));
        } else if (mOldPassword.length() < 6 || mOldPassword.length() > 18) {
            CustomToast.shortShow("原" + getResources().getString(R.string.error_invalid_password));
        } else if (StringUtil.isEmpty(mNewPassword.trim())) {
            CustomToast.shortShow(R.string.prompt_new_password);
        } else if (StringUtil.hasBlank(mNewPassword)) {
            CustomToast.shortShow("新" + getResources().getString(R.string.error_invalid_password_cause_blank));
        } else if (mNewPassword.length() < 6 || mNewPassword.length() > 18) {
            CustomToast.shortShow("新" + getResources().getString(R.string.error_invalid_password));
        } else if (isNeedInputCode && StringUtil.isEmpty(mEt_code.getText().toString())) {
            CustomToast.shortShow(R.string.error_incorrect_code);
        } else {
            doChangeUserPwd();
        }
    }

    private void doChangeUserPwd() {
        showProgressDialog();
        ChangeUserPwd req = new ChangeUserPwd();
        req.setUserid(AppSession.getUserid());
        // Both passwords go through EncryptInterface.desEncryptData before they are placed in the
        // request.
        req.setOldpassword(EncryptInterface.desEncryptData(mOldPassword));
        req.setNewpassword(EncryptInterface.desEncryptData(mNewPassword));
        req.setAction("0");
        req.setUsertype("0");
        // The typed code is attached only when the captcha is required.
        if (isNeedInputCode) {
            req.setPicverifycode(mPic_code);
        }
        doRequest(req, new ChangeUserPwdCallback(this));
    }

    private class ChangeUserPwdCallback extends ApiCallback<ChangeUserPwdResp> {
        public ChangeUserPwdCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            dismissProgressDialog();
            // 修改成功
            SysSharePres.getInstance().putString(SharePresCode.SP_CODE_SER_PASSWORD, "");
            CustomToast.shortShow("密码修改成功");
            finish();
        }

        @Override
        public void onResponseFailure(String errorCode, String errorMsg) {
            super.onResponseFailure(errorCode, errorMsg);
            dismissProgressDialog();
            // Every failure is counted, so after three each further failure requests a new captcha
            // image.
            loginFailNum++;
            if (loginFailNum >= 3) {
                mCv_code.setVisibility(View.VISIBLE);
                isNeedInputCode = true;
                doValidatecodeReq();
            }
        }
    }

    private void doValidatecodeReq() {
        ImageValidateCode req = new ImageValidateCode();

        doRequest(req, new ValidatecodeCallback(this));

    }

    public class ValidatecodeCallback extends ApiCallback<ImageValidateCodeResp> {
        public ValidatecodeCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            dismissProgressDialog();
            // The body is used only when the response head's retcode is "0". The image string is
            // Base64-decoded into bytes, turned into a bitmap and set as the ImageView background.
            if (((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetcode().equals("0")) {
                ImageValidateCodeResp resp = (ImageValidateCodeResp) response.body();
                mImg_code.setBackground(new BitmapDrawable(BitmapUtils.createBitmap(Base64.decode(StringUtil.toBytes(resp.getResponsebody().getImage_byte()), Base64.DEFAULT), true)));
            }
        }
    }

}
