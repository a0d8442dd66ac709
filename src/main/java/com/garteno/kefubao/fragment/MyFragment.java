/*
 * Shows the signed-in user's account page: avatar, nickname, role label and the merchant's name,
 * address, profile and phone. Each row tap opens an editor or a management screen. Merchant rows
 * are filled from the cached merchant response when the cache holds one; otherwise a qrytype "3"
 * merchant query runs, and its callback fills the same rows through setCompanyText. Editors
 * started for a result report back through onActivityResult, which updates the row and queries the
 * merchant again. Logout clears the cache and sends a logout request; on success it clears the
 * session and opens the login screen.
 */
package com.garteno.kefubao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.EWMActivity;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MapActivity;
import com.garteno.kefubao.activity.my.AccountDetailActivity;
import com.garteno.kefubao.activity.my.BranchStoreManageActivity;
import com.garteno.kefubao.activity.my.ChangePasswordActivity;
import com.garteno.kefubao.activity.my.CompanyNameActivity;
import com.garteno.kefubao.activity.my.CompanyPhoneActivity;
import com.garteno.kefubao.activity.my.CompanyProfileActivity;
import com.garteno.kefubao.activity.my.CustomerServiceManageActivity;
import com.garteno.kefubao.activity.my.SettingsActivity;
import com.garteno.kefubao.activity.my.WorkTimeActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.base.activity.BaseModifyActivity;
import com.garteno.kefubao.base.fragment.BaseFragment;
import com.garteno.kefubao.db.datautil.MerchantDataUtil;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.callbak.QryMerchantCallback;
import com.garteno.kefubao.meta.req.QryMerchant;
import com.garteno.kefubao.meta.req.UserLogout;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import retrofit2.Response;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	/** 修改个人资料请求码 */
	public static final int MY_INFO_REQUEST_CODE  = 1000;
	/**
	 * Request codes for the name, address, profile and phone editors. onActivityResult switches on
	 * them, so each must stay distinct from the others and from MY_INFO_REQUEST_CODE.
	 */
	public static final int NAME_REQUEST_CODE  = 1001;
	public static final int ADDRESS_REQUEST_CODE  = 1002;
	public static final int PROFILE_REQUEST_CODE  = 1003;
	public static final int PHONE_REQUEST_CODE  = 1004;
	/**
	 * Inflated root, kept so that initData can take a Context from it for Glide.
	 */
	private View mRootView;
	/**
	 * Held in a field so the dialog's own button listeners can dismiss it.
	 */
	private MaterialDialog mMaterialDialog;
	private ImageView mImg_avatar;
	private TextView mTv_name;
	private TextView mTv_status;
	private TextView mTv_store;
	private FormEditView mFev_company_name;
	private FormEditView mFev_company_address;
	private FormEditView mFev_company_profile;
	private FormEditView mFev_company_phone;
	private FormEditView mFev_change_password;
	private FormEditView mFev_settings;
	private FormEditView mFevWorkTime;
	private FormEditView mFevBranchStoreManage;
	private FormEditView mFevCustomerServiceManage;
	private TextView mTv_logout;
	private LinearLayout mLinearLayout_company;
	private LinearLayout mLinearlayoutCompanys;
	/**
	 * Header row. setUserVisibleHint also uses it as the sign that initViews has bound the views.
	 */
	private RelativeLayout mRLayout;
	
	/**
	 * First merchant of the last response shown. It stays null until setCompanyText runs; until
	 * then the name and phone rows ignore a tap.
	 */
	private QryMerchantResp.Response_Body.Merchant mMerchantInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.fragment_my, container,false);
		return mRootView;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads header and merchant rows each time the fragment becomes visible. mRLayout is
		// null until initViews runs, so a hint that arrives before the views exist is skipped.
		if(getUserVisibleHint()) {
			if(mRLayout != null){
				initData();
				
			}
		}

	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding happens here because getView(), which initViews uses throughout, returns the
		// inflated root only once onCreateView has returned.
		initViews();
	}
	
	/**
	 * Binds every row, registers this fragment as their click listener, reveals the admin-only
	 * rows, and then fills the rows with data.
	 */
	private void initViews() {

		mRLayout=(RelativeLayout)getView().findViewById(R.id.my_layout);
		mImg_avatar=(ImageView)getView().findViewById(R.id.img_avatar);
		mTv_name=(TextView)getView().findViewById(R.id.tv_name);
		mTv_status=(TextView)getView().findViewById(R.id.tv_status);
		mTv_store=(TextView)getView().findViewById(R.id.tv_store);
		
		mFev_company_name=(FormEditView)getView().findViewById(R.id.company_name);
		mFev_company_address=(FormEditView)getView().findViewById(R.id.company_address);
		mFev_company_profile=(FormEditView)getView().findViewById(R.id.company_profile);
		mFev_company_phone=(FormEditView)getView().findViewById(R.id.company_phone);
		mFev_change_password=(FormEditView)getView().findViewById(R.id.change_password);
		
		mFevWorkTime=(FormEditView)getView().findViewById(R.id.work_time);
		mFevBranchStoreManage = (FormEditView) getView().findViewById(R.id.fev_branch_store_manager);
		mFevCustomerServiceManage = (FormEditView) getView().findViewById(R.id.fev_customer_service_manager);
		mFev_settings=(FormEditView)getView().findViewById(R.id.settings);
		mTv_logout=(TextView)getView().findViewById(R.id.logout);
		
		mRLayout.setOnClickListener(this);
		mFev_company_name.setOnClickListener(this);
		mFev_company_address.setOnClickListener(this);
		mFev_company_profile.setOnClickListener(this);
		mFev_company_phone.setOnClickListener(this);
		mFev_change_password.setOnClickListener(this);
		mFevWorkTime.setOnClickListener(this);
		mFevBranchStoreManage.setOnClickListener(this);
		mFevCustomerServiceManage.setOnClickListener(this);
		mFev_settings.setOnClickListener(this);
		getView().findViewById(R.id.fev_qrcode).setOnClickListener(this);
		mTv_logout.setOnClickListener(this);
		
		mLinearLayout_company = (LinearLayout) getView().findViewById(R.id.company_layout);
		
		// queryMerchantList().get(0) requires at least one locally stored merchant. With an empty
		// list, this line throws IndexOutOfBoundsException.
		LogUtil.w("IIIIIIII", AppSession.getIsadmin() + "<--AppSession.getIsadmin()" + "---------------------------" + "getParentMerchantId()-->" + MerchantDataUtil.getIntance().queryMerchantList().get(0).getParentmerchantid());
		
		// Admins (isadmin "1") see the customer-service manager row, the branch-store block and
		// the company block. For anyone else these keep the visibility the layout gives them.
		if ("1".equals(AppSession.getIsadmin())) {
			LogUtil.i("IIIIIIII", "customer service show");
			mFevCustomerServiceManage.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.linear_branch_store).setVisibility(View.VISIBLE);
			mLinearLayout_company.setVisibility(View.VISIBLE);
		}
		

		
		// Branch-store management shows only for an admin whose first stored merchant has no
		// parent merchant id. For example, isadmin "1" with an empty parentmerchantid shows it; an
		// admin whose merchant has a parent id does not see it.
		if ("1".equals(AppSession.getIsadmin()) && StringUtil.isEmpty(MerchantDataUtil.getIntance().queryMerchantList().get(0).getParentmerchantid())) {
			LogUtil.i("IIIIIIII", "branch store show");
			mFevBranchStoreManage.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.divider_branch_store).setVisibility(View.VISIBLE);
		}
		
		// Filling the rows here means the first display does not wait for a visibility hint.
		initData();
	}
	
	private void initData() {
		
		// With no head URL, Glide is skipped and the image view keeps its layout image; the
		// placeholder appears only while a URL is loading.
		if(StringUtil.isNotEmpty(AppSession.getHeadurl())) {
			Glide.with(mRootView.getContext())
					.load(AppSession.getHeadurl())
					.transform(new GlideCircleTransform(mRootView.getContext()))
					.placeholder(R.drawable.icon_photo_default)
					.into(mImg_avatar);
		}
		LogUtil.w("IIIIIIIIIIII", "imgurl------>" + AppSession.getHeadurl());
		mTv_name.setText(AppSession.getNickname());
		if("1".equals(AppSession.getIsadmin())) {
			mTv_status.setText("管理员");
		} else {
			mTv_status.setText("客服");
		}
		
		// An empty cache starts a network query, and the rows fill later in its callback. A
		// non-empty cache is parsed and shown at once, with no request.
		if (StringUtil.isEmpty(ACache.get().getAsString(CacheKey.KEY_MERCHANT))) {
			LogUtil.w("IIIIIIII", "cache is empty!" + "----->" + ACache.get().getAsString(CacheKey.KEY_MERCHANT));
			doQryMerchant();
		} else {
			LogUtil.w("IIIIIIII", "cache is not empty!!!!" + ACache.get().getAsString(CacheKey.KEY_MERCHANT));				 
			QryMerchantResp resp = GsonUtil.fromJson(ACache.get().getAsString(CacheKey.KEY_MERCHANT), QryMerchantResp.class);
			setCompanyText(resp);
		}
	}
	
	/**
	 * Both the response's list and its body's merchant list must hold at least one element. The
	 * header shows the full name in parentheses, and the phone row shows the full number.
	 */
	private void setCompanyText(QryMerchantResp resp) {
		
		mMerchantInfo = resp.getList().get(0);
		
		mTv_store.setText("(" + resp.getResponsebody().getMerchant().get(0).getMername() + ")");
		
		mFev_company_phone.setText(resp.getResponsebody().getMerchant().get(0).getTel());
		
		LogUtil.w("IIIIIIII", "---------------------" + resp.getResponsebody().getMerchant().size() + "--" + resp.getResponsebody().getMerchant().get(0).getAddress());
		
		String tempName = resp.getResponsebody().getMerchant().get(0).getMername();
		String tempAddress = resp.getResponsebody().getMerchant().get(0).getAddress();
		String tempProfile = resp.getResponsebody().getMerchant().get(0).getProfile();

		// Cuts each long text to its first 10 characters plus "...". For example, "ABCDEFGHIJKL"
		// (12 chars) becomes "ABCDEFGHIJ...", a 10-char value stays as it is, and null passes
		// unchanged to setText.
		if (tempName != null && tempName.length() > 10) {
			tempName = tempName.substring(0, 10) + "...";
		}

		if (tempAddress != null && tempAddress.length() > 10) {
			tempAddress = tempAddress.substring(0, 10) + "...";
		}

		if (tempProfile != null && tempProfile.length() > 10) {
			tempProfile = tempProfile.substring(0, 10) + "...";
		}

		mFev_company_name.setText(tempName);

		mFev_company_address.setText(tempAddress);

		mFev_company_profile.setText(tempProfile);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// After an editor activity returns, the profile is reloaded from the cache if it differs
		// from the row, cut to 10 chars plus "..." as in setCompanyText.
		if (!StringUtil.isEmpty(ACache.get().getAsString(CacheKey.KEY_MERCHANT))) {
			// Unlike initData, an empty cache here leaves the row alone and sends no request.
			QryMerchantResp resp = GsonUtil.fromJson(ACache.get().getAsString(CacheKey.KEY_MERCHANT), QryMerchantResp.class);
			
			String profile = resp.getList().get(0).getProfile();
			if (profile != null && profile.length() > 10) {
				profile = profile.substring(0, 10) + "...";
			}
			if (mFev_company_profile.getText() != null && !mFev_company_profile.getText().toString().equals(profile)) {
				LogUtil.w("IIIIIIII", "----------now is resume refresh company profile-----------------");

				mFev_company_profile.setText(profile);
				
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Rows started through this fragment's startActivityForResult report back to
		// onActivityResult below. Rows started with getActivity().startActivity return nothing
		// here.
		switch (v.getId()) {
		//账户详情
			case R.id.my_layout:
				Intent myIntent=new Intent(getActivity(), AccountDetailActivity.class);
				startActivityForResult(myIntent, MY_INFO_REQUEST_CODE);
				break;
				
		//店铺信息相关
			//店铺名称
			case R.id.company_name:
				// mMerchantInfo is null until merchant data has loaded once; a tap before then does
				// nothing, here and in the phone case.
				if (mMerchantInfo == null) break;
				Intent nameIntent=new Intent(getActivity(), CompanyNameActivity.class);
				// The editor gets a format hint and is prefilled with the current merchant name.
				nameIntent.putExtra(BaseModifyActivity.DEFAULT_TIP, "请按“公司名称（XX店）”格式填写，如：示例公司（苏州店）");
				nameIntent.putExtra(BaseModifyActivity.DEFAULT_TEXT, mMerchantInfo.getMername());
				startActivityForResult(nameIntent, NAME_REQUEST_CODE);
				break;
			//店铺简介
			case R.id.company_profile:
				// Started through the host activity, so the result is delivered to the activity's
				// onActivityResult. The profile row is also refreshed from the cache in onResume.
				getActivity().startActivityForResult(new Intent(getActivity(), CompanyProfileActivity.class), PROFILE_REQUEST_CODE);
				break;
			//公司地址
			case R.id.company_address:
				Intent addressIntent=new Intent(getActivity(), MapActivity.class);
				startActivityForResult(addressIntent, ADDRESS_REQUEST_CODE);
				break;
			//公司电话
			case R.id.company_phone:
				if (mMerchantInfo == null) break;
				Intent phoneIntent=new Intent(getActivity(), CompanyPhoneActivity.class);
				phoneIntent.putExtra(BaseModifyActivity.DEFAULT_TEXT, mMerchantInfo.getTel());
				startActivityForResult(phoneIntent, PHONE_REQUEST_CODE);
				break;
			case R.id.fev_branch_store_manager:
				getActivity().startActivity(new Intent(getActivity(), BranchStoreManageActivity.class));
				break;
			case R.id.fev_customer_service_manager:
				getActivity().startActivity(new Intent(getActivity(), CustomerServiceManageActivity.class));
				break;
			//修改密码
			case R.id.change_password:
				getActivity().startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
				break;

			//二维码名片
			case R.id.fev_qrcode:
				Intent qrcodeIntent=new Intent(getActivity(), EWMActivity.class);
				// Reuses MY_INFO_REQUEST_CODE, so a RESULT_OK from this screen reloads the header
				// just as the account detail screen does.
				startActivityForResult(qrcodeIntent, MY_INFO_REQUEST_CODE);
				break;
			//设置工作时间
			case R.id.work_time:
				getActivity().startActivity(new Intent(getActivity(), WorkTimeActivity.class));
				break;
			//设置
			case R.id.settings:
				getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
				break;
			//退出登录
			case R.id.logout:
				showDialog();
				break;

		}
			
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled editor leaves every row as it was.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case MY_INFO_REQUEST_CODE:
				initData();
				break;
			case NAME_REQUEST_CODE:
				// The returned text shows at once. The merchant query then refreshes all rows
				// through setCompanyText, which truncates long values again.
				mFev_company_name.setText(data.getStringExtra(BaseModifyActivity.INTENT_DATA));
				doQryMerchant();
				break;
			case ADDRESS_REQUEST_CODE:
				// The address result is read under the literal key "intentData" rather than the
				// BaseModifyActivity constant.
				mFev_company_address.setText(data.getStringExtra("intentData"));
				doQryMerchant();
				break;
			case PROFILE_REQUEST_CODE:				
				LogUtil.w("IIIIIIII", "----------now is back to myFragment-----------------");
				
				doQryMerchant();
				break;
			case PHONE_REQUEST_CODE:
				mFev_company_phone.setText(data.getStringExtra(BaseModifyActivity.INTENT_DATA));
				doQryMerchant();
			default:
				break;
			}
		}
	}
	
	//退出登录时的提示框
	private void showDialog() {
		// Both buttons dismiss the dialog; only the positive button goes on to logout.
		mMaterialDialog = new MaterialDialog(getContext())
				.setTitle("退出")
				.setMessage("确认退出？")
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mMaterialDialog.dismiss();
						doUserLogout();
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mMaterialDialog.dismiss();
					}
				});
		mMaterialDialog.show();
	}
	/**
	 * 回调退出登录方法
	 */
	public class LogoutCallBack extends ApiCallback{

		public LogoutCallBack(Activity activity) {
			super(activity);
		}

		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			dismissProgressDialog();
			AppSession.clearUserInfo();
			getActivity().startActivity(new Intent(getActivity(),  LoginActivity.class));
			getActivity().finish();
		}
	}
	
	/**
	 * 执行退出登录方法
	 */
	private void doUserLogout() {
		// The cache is emptied before the request is sent, so cached merchant data is gone
		// whatever the response. DemoHelper.logout is called right after sending, without waiting
		// for the response.
		ACache.get().clear();
		
		showProgressDialog("正在退出...");
		UserLogout logoutReq = new UserLogout();
		logoutReq.setUserid(AppSession.getUserid());
		doRequest(logoutReq, new LogoutCallBack(getActivity()));
		
		DemoHelper.getInstance().logout(true, null);
	}

	/**
	 * Queries the merchant by the current user id with query type "3". The result is shown through
	 * MyQryMerchantCallback.
	 */
	private void doQryMerchant() {
		QryMerchant qryMerchantReq = new QryMerchant();
		qryMerchantReq.setQrytype("3");
		qryMerchantReq.setBizcustid(AppSession.getUserid());
		doRequest(qryMerchantReq, new MyQryMerchantCallback(getActivity()));
	}
	
	public class MyQryMerchantCallback extends QryMerchantCallback {
		public MyQryMerchantCallback(Activity activity) {
			super(activity);
		}

		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			QryMerchantResp resp = (QryMerchantResp) response.body();
			setCompanyText(resp);
		}

	}

}
