/*
 * Runs the sign-in screen. attemptLogin checks the typed account and password locally and sends a
 * login request, while the activation screen's result sends one directly. MyUserLoginCallback then
 * either saves the session and queries the merchant, or counts failures and enables the image
 * verification code from the third failure on. The callbacks read mSerAccount and mSerPassword,
 * which are captured when the request is sent, so those fields must not change while a request is
 * in flight.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.net.response.ResponseHeadImpl;
import com.elterel.base.util.BitmapUtils;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.hyphenate.easeui.domain.EaseUser;
import com.jaeger.library.StatusBarUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.app.SharePresCode;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.callbak.QryMerchantCallback;
import com.garteno.kefubao.meta.callbak.UserLoginCallback;
import com.garteno.kefubao.meta.req.ImageValidateCode;
import com.garteno.kefubao.meta.req.QryMerchant;
import com.garteno.kefubao.meta.req.UserLogin;
import com.garteno.kefubao.meta.resp.ImageValidateCodeResp;
import com.garteno.kefubao.meta.resp.UserLoginResp;

import retrofit2.Response;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity {

	private EditText mEt_account;	//账号
	private EditText mEt_password;	//密码
	private EditText mEt_code;		//验证码
	private CardView mCv_code;		//验证码卡片
	private ImageView mImg_code;	//验证码图片

	private String mSerAccount;		//服务号码
	private String mSerPassword;	//密码
	private String mPic_code;		//图形验证码

	/**
	 * Once set to true it is never set back to false in this activity. From then on attemptLogin
	 * also requires the code field, and each login request from doUserLoginReq carries the code.
	 */
	private boolean isNeedInputCode = false;//是否需要显示验证码
	/**
	 * Only the failure callback increments this, and nothing here resets it. A successful login
	 * therefore does not clear earlier failures.
	 */
	private int loginFailNum = 0;//登录失败次数

	// 是否正在登录中
	public static boolean isSignIning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initStatusBar();

		// 初始化视图
		initView();
	}

	@Override
	protected void initStatusBar() {
		StatusBarUtil.setColor(this, this.getResources().getColor(R.color.default_bg), 0);
	}

	protected void initView() {
		mEt_account = (EditText) findViewById(R.id.account);
		mEt_password = (EditText) findViewById(R.id.password);
		mEt_code = (EditText) findViewById(R.id.code);
		mCv_code = (CardView) findViewById(R.id.code_card_view);
		mImg_code = (ImageView) findViewById(R.id.img_code);
	}

	/**
	 * The checks run in order, and the first one that fails shows its toast and returns. For
	 * example, an account "abc" stops at the mobile-number check, and the password is never
	 * examined.
	 */
	public void attemptLogin(View view) {
		mSerAccount = mEt_account.getText().toString();
		mSerPassword = mEt_password.getText().toString();
		// The code is read on every attempt but is sent only when isNeedInputCode is true.
		mPic_code = mEt_code.getText().toString();
		if (StringUtil.isEmpty(mSerAccount)) {
			CustomToast.shortShow(R.string.error_incorrect_account);
			return;
		}
		if (!StringUtil.isMobileNO(mSerAccount)) {
			CustomToast.shortShow(R.string.error_invalid_account);
			return;
		}
		if (StringUtil.isEmpty(mSerPassword)) {
			CustomToast.shortShow(R.string.error_incorrect_password);
			return;
		}
		// A 5-character password is rejected here, while a 6-character one moves on to the blank
		// check.
		if (mSerPassword.length() < 6) {
			CustomToast.shortShow(R.string.error_invalid_password);
			return;
		}
		if (StringUtil.hasBlank(mSerPassword)) {
			CustomToast.shortShow(R.string.error_invalid_password_cause_blank);
			return;
		}
		if (isNeedInputCode) {
			if (StringUtil.isEmpty(mEt_code.getText().toString())) {
				CustomToast.shortShow(R.string.error_incorrect_code);
				return;
			}
		}
		doUserLoginReq();
	}

	// 发送用户登录请求
	private void doUserLoginReq() {
		showProgressDialog();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard so the progress dialog and any result toast are not covered.
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		UserLogin userLoginReq = new UserLogin();
		userLoginReq.setLogintype("10");
		userLoginReq.setServnum(mSerAccount);
		userLoginReq.setPassword(mSerPassword);
		userLoginReq.setUsertype("0");
		if (isNeedInputCode) {
			userLoginReq.setPicverifycode(mPic_code);
		}
		// The callback later reads mSerAccount and mSerPassword rather than the request object.
		// Those fields must still hold the submitted values when the response arrives.
		doRequest(userLoginReq, new MyUserLoginCallback(this));
	}

	// 发送查询商户请求
	private void doQryMerchant() {
		QryMerchant qryMerchantReq = new QryMerchant();
		qryMerchantReq.setQrytype("3");
		// This request is sent only from the login success callback. The user id it reads from
		// AppSession must already be set by then.
		qryMerchantReq.setBizcustid(AppSession.getUserid());
		doRequest(qryMerchantReq, new QryMerchantCallback(this));
	}

	
	/**
	 * 请求获取验证码
	 */
	private void doValidatecodeReq() {
		ImageValidateCode req = new ImageValidateCode();
		doRequest(req, new ValidatecodeCallback(this));
	}
	
	public void forgetPassword(View view) {
		Intent intent = new Intent(this, GetBackPasswordActivity.class);
		startActivity(intent);

	}

	// 激活账号按钮的监听器

	public void activateAccount(View v) {
		// The result comes back through onActivityResult under ActivateCode.
		startActivityForResult(new Intent(this, ActivateActivity.class), ActivateCode);
	}

	public static final int ActivateCode = 5;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This request is built like the one in doUserLoginReq, but it skips local validation and
		// never attaches a verification code. The fields are cleared before being refilled from
		// the returned account and password.
		if (ActivateCode == requestCode) {
			if (resultCode == RESULT_OK) {
				mEt_account.setText("");
				mEt_password.setText("");
				mSerAccount = data.getStringExtra(ActivateActivity.ACCOUNT);
				mSerPassword = data.getStringExtra(ActivateActivity.PASSWORD);
				mEt_account.setText(mSerAccount);
				mEt_password.setText(mSerPassword);

				UserLogin userLoginReq = new UserLogin();
				userLoginReq.setLogintype("10");
				userLoginReq.setServnum(mSerAccount);
				userLoginReq.setPassword(mSerPassword);
				userLoginReq.setUsertype("0");
				showProgressDialog();
				doRequest(userLoginReq, new MyUserLoginCallback(this));
			}
		}
	}

	/**
	 * When retcode is "0", the response's image string is Base64-decoded into a bitmap and set as
	 * the code image's background. Any other retcode leaves the previous image in place.
	 */
	public class ValidatecodeCallback extends ApiCallback<ImageValidateCodeResp> {

		public ValidatecodeCallback(Activity activity) {
			super(activity);
		}

		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			// Closes the progress dialog whatever the retcode.
			LoginActivity.this.dismissProgressDialog();
			ResponseHeadImpl impl = (ResponseHeadImpl) response.body();
			String result_code = impl.getResponseHead().getRetinfo().getRetcode();
			if (result_code.equals("0")) {
				ImageValidateCodeResp tmpRsp = (ImageValidateCodeResp) response.body();
				String temp = tmpRsp.getResponsebody().getImage_byte();
				Bitmap bitmapOrg = BitmapUtils.createBitmap(Base64.decode(StringUtil.toBytes(temp), Base64.DEFAULT), true);
				mImg_code.setBackground(new BitmapDrawable(bitmapOrg));
			}
		}
	}

	// 用户登录回调类
  public class MyUserLoginCallback extends UserLoginCallback {

    public MyUserLoginCallback(Activity activity) {
      super(activity);
    }

    @Override
    public void onResponseSuccess(Response response) {
      super.onResponseSuccess(response);

			// The password is stored DES-encrypted through EncryptInterface, before the merchant
			// query starts.
			SysSharePres.getInstance().putString(SharePresCode.SP_CODE_SER_PASSWORD, EncryptInterface.desEncryptData(mSerPassword));

			doQryMerchant();
		}

		// 回调函数，异常处理
		@Override
		public void onResponseFailure(String errorCode, String errorMsg) {
			super.onResponseFailure(errorCode, errorMsg);

			// For example, the third failure raises the count to 3, which shows the code card and
			// requests an image. Because the count never drops, every later failure also fetches a
			// fresh code.
			loginFailNum++;
			// 如果登录三次都失败
			if (loginFailNum >= 3) {
				// 显示验证码
				mCv_code.setVisibility(View.VISIBLE);
				isNeedInputCode = true;
				// 请求获取验证码
				doValidatecodeReq();
			}

			// Dismissed after the captcha branch, so the dialog closes whether or not a code was
			// requested.
			LoginActivity.this.dismissProgressDialog();
		}

		@Override
		public void save2Preferences(UserLoginResp.Response_Body userInfo) {
			super.save2Preferences(userInfo);
			AppSession.setSerAccount(mSerAccount);
			AppSession.setSerPassword(EncryptInterface.desEncryptData(mSerPassword));

			EaseUser easeUser = new EaseUser(userInfo.getUserid());
			easeUser.setAvatar(userInfo.getHeadurl());
			DemoHelper.getInstance().saveContact(easeUser);
			DemoHelper.getInstance().setCurrentUserAvatar(userInfo.getHeadurl());
			DemoHelper.getInstance().setCurrentUserName(userInfo.getUserid());

		}
	}

}
