/*
 * Adds or edits a store (sub-merchant) under the current merchant with a store name, a phone and
 * an administrator name. The boolean extra "add" picks the mode. In add mode the title and hints
 * are for a new store; in edit mode the fields are prefilled from "storeName", "storePhone" and
 * "personName", and "submerid" is remembered. attemptCommit validates the trimmed fields and sends
 * action "ins" or "mod". On RETURNSUCCESS it shows a mode-specific toast, sets RESULT_OK and
 * finishes.
 */
package com.garteno.kefubao.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.OprSubMerchant;

import retrofit2.Response;

/**
 * @description：编辑或新增门店
 */
public class EditOrAddStoreActivity extends BaseActivity {

	private FormEditView mFevStroeName;

	private FormEditView mFevStroePhone;

	private FormEditView mFevPersonName;

	private Button mBtnCommit;
	
	private String mStoreName;

	private String mStorePhone;

	private String mPersonName;

	/**
	 * Read from the "add" extra. It decides the title, the hints, the request action, whether
	 * submerid is sent, and the success message.
	 */
	private boolean isAddStore = false;

	private Intent intent = null;
	
	/**
	 * Stays empty in add mode. In edit mode it is replaced by the "submerid" extra and sent so the
	 * server knows which store to modify.
	 */
	private String submerid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_edit_store_activity);
		intent = getIntent();
		isAddStore = intent.getBooleanExtra("add", false);
		if (isAddStore) {
			setCenterTitle(getResources().getString(
					R.string.prompt_title_activity_add_store));
		} else {
			setCenterTitle(getResources().getString(
					R.string.prompt_title_activity_edit_store));
		}
		initView();
	}

	private void initView() {
		mFevPersonName = (FormEditView) findViewById(R.id.fev_store_person_name);
		mFevStroeName = (FormEditView) findViewById(R.id.fev_store_name);
		mFevStroePhone = (FormEditView) findViewById(R.id.fev_store_phone);
		// Caps the phone at 11 characters, the length of the mobile numbers isMobileNO checks.
		mFevStroePhone.setMaxLength(11);
		if (isAddStore) {
			mFevPersonName.setEtHint(getResources().getString(
					R.string.input_person_name_store));
			mFevStroeName.setEtHint(getResources().getString(
					R.string.input_store_name));
			mFevStroePhone.setEtHint(getResources().getString(
					R.string.input_store_phone));
		} else {

			String storenameString = intent.getStringExtra("storeName");
			String storePhoneString = intent.getStringExtra("storePhone");
			String personNameStirng = intent.getStringExtra("personName");
			submerid = intent.getStringExtra("submerid");
			// A missing or empty extra is shown as an empty field rather than "null".
			mFevStroeName
					.setText(StringUtil.isEmpty(storenameString) ? ""
							: storenameString);
			mFevStroePhone
					.setText(StringUtil.isEmpty(storePhoneString) ? ""
							: storePhoneString);
			mFevPersonName
					.setText(StringUtil.isEmpty(personNameStirng) ? ""
							: personNameStirng);

		}
		mBtnCommit = (Button) findViewById(R.id.but_commit);
		mBtnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attemptCommit();

			}
		});

	}

	public void attemptCommit() {
		mStoreName = mFevStroeName.getText().toString().trim();
		mStorePhone = mFevStroePhone.getText().toString().trim();
		mPersonName = mFevPersonName.getText().toString().trim();
		// Checks run in order and stop at the first failure: store name present and at most 64
		// characters, phone present and a valid mobile number, then person name at most 64
		// characters. The person name may be empty; only its length is limited.
		if (StringUtil.isEmpty(mStoreName)) {
			CustomToast.shortShow(getResources().getString(
					R.string.input_store_name));
		} else if (mStoreName.length() > 64) {
			CustomToast.shortShow(getResources().getString(
					R.string.store_name_length_req));
		} else if (StringUtil.isEmpty(mStorePhone)) {
			CustomToast.shortShow(getResources().getString(
					R.string.input_store_phone));
		} else if (!StringUtil.isMobileNO(mStorePhone)) {
			CustomToast.shortShow(getResources().getString(
					R.string.error_invalid_account));

		} else if (mPersonName.length() > 64) {
			CustomToast.shortShow(getResources().getString(
					R.string.person_name_length_req));
		} else {
			OprSubMerchant params = new OprSubMerchant();
			if (isAddStore) {
				params.setAction("ins");
			} else {
				params.setAction("mod");
			}
			LogUtil.i("IIIIIIII", "mStoreName-->" + mStoreName
					+ ",mPersonName-->" + mPersonName + ",mStorePhone-->" + mStorePhone);
			params.setSubmername(mStoreName);
			// The store phone is sent as the administrator's number, next to the administrator
			// name.
			params.setAdminname(mPersonName);
			params.setAdminnum(mStorePhone);
			// The session's merchant id makes this store a child of the current merchant.
			params.setParentmerchantid(AppSession.getMerchantid());
			if (!isAddStore) {
				params.setSubmerid(submerid);
			}
			doRequest(params, new ApiCallback(this) {
				@Override
				public void onResponseSuccess(
						Response response) {
					super.onResponseSuccess(response);
					if(reqReturnInfo == RETURNSUCCESS){
						if (isAddStore) {
							CustomToast.shortShow(getResources().getString(
									R.string.add_store_successful));
						} else {
							CustomToast.shortShow(getResources().getString(
									R.string.edit_store_successful));
						}
						// RESULT_OK lets the opening screen reload its store list.
						setResult(RESULT_OK);
						finish();
					}

				}
			});
		}
	}

}
