/*
 * Creates a child account under the current merchant from a mobile number and a password. The
 * checkbox switches the password field between masked and plain text. attemptCreateChildAccount
 * takes a View, matching an XML onClick handler, and checks the input before calling
 * doUserRegister. The callback closes the screen only when the server reports RETURNSUCCESS.
 */
package com.garteno.kefubao.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.UserRegister;
import com.garteno.kefubao.meta.resp.UserRegisterResp;

import retrofit2.Response;

/**
 * @description：我的——资料设置—— 添加子账号
 */
public class CreateChildAccountActivity extends BaseActivity {
	
	private EditText mEt_account;
	private EditText mEt_password;
	private CheckBox mCb_can_see;
	private String mAccount;
	private String mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_child_account);

		initView();
	}

	private void initView() {
		mEt_account = (EditText) findViewById(R.id.account);
		mEt_password = (EditText) findViewById(R.id.password);

		mCb_can_see = (CheckBox) findViewById(R.id.c_can_see);
		mCb_can_see.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the password in plain text; unchecked masks it again.
				mEt_password
						.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
								.getInstance() : PasswordTransformationMethod
								.getInstance());
				// Puts the cursor back at the end of the text after the display mode changes.
				mEt_password.setSelection(mEt_password.getText().toString()
						.length());
			}
		});
	}

	public void attemptCreateChildAccount(View v) {
		mAccount = mEt_account.getText().toString();
		mPassword = mEt_password.getText().toString();

		// Checks run in order and stop at the first failure, which shows its own toast. A password
		// must have at least 6 characters, so "12345" is rejected.
		if (StringUtil.isEmpty(mAccount)) {
			CustomToast.shortShow(R.string.error_incorrect_account);
		} else if (!StringUtil.isMobileNO(mAccount)) {
			CustomToast.shortShow(R.string.error_invalid_account);
		} else if (StringUtil.isEmpty(mPassword)) {
			CustomToast.shortShow(R.string.error_incorrect_password);
		} else if (mPassword.length() < 6) {
			CustomToast.shortShow(R.string.error_invalid_password);
		} else {
			doUserRegister();
		}

	}

	private void doUserRegister() {
		showProgressDialog();
		UserRegister req = new UserRegister();
		req.setServnum(mAccount);
		// The password is DES-encrypted by EncryptInterface before it is sent. The session's
		// merchant id ties the new user to this merchant.
		req.setPassword(EncryptInterface.desEncryptData(mPassword));
		req.setUsertype("0");
		req.setMerchantid(AppSession.getMerchantid());
		// 调用接口
		doRequest(req, new UserRegisterCallback(this));
	}

	private class UserRegisterCallback extends ApiCallback<UserRegisterResp> {

		public UserRegisterCallback(Activity context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			// The progress dialog closes on any reply, but the toast and finish happen only on
			// RETURNSUCCESS.
			dismissProgressDialog();
			if (reqReturnInfo == RETURNSUCCESS) {
				CustomToast.shortShow("账号创建成功");
				finish();
			}
		}
	}

}
