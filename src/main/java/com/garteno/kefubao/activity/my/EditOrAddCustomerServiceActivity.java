/*
 * Adds or edits a customer-service contact, reusing the store form layout with its person-name
 * field hidden. The boolean extra "add" picks the mode. In add mode the title and input hints are
 * for a new contact; in edit mode the fields are prefilled from "customerName" and
 * "customerPhone". The mode also sets the request action to "ins" or "mod", and edit mode includes
 * "custid". When the server returns RETURNSUCCESS, the screen shows a mode-specific toast, sets
 * RESULT_OK and finishes so the caller can reload.
 */
package com.garteno.kefubao.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.OprCust;

import retrofit2.Response;

/**
 * @description：修改或新增客服
 */
public class EditOrAddCustomerServiceActivity extends BaseActivity {

	private FormEditView mFevCustomerServiceName;

	private FormEditView mFevCustomerServicePhone;

	private Button mBtnCommit;

	/**
	 * True in add mode and false in edit mode. It is read from the "add" extra and used for the
	 * title, the hints, the request action and the success message.
	 */
	private boolean isAdd = false;

	private Intent intent = null;

	private String mName;
	private String mPhone;

	private TextView mTvHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_edit_store_activity);
		intent = getIntent();
		// If the "add" extra is missing, the screen opens in edit mode.
		isAdd = intent.getBooleanExtra("add", false);
		if (isAdd) {
			setCenterTitle(getResources().getString(
					R.string.prompt_title_activity_add_customer_service));
		} else {
			setCenterTitle(getResources().getString(
					R.string.prompt_title_activity_edit_customer_service));
		}
		initView();
	}

	private void initView() {
		mFevCustomerServiceName = (FormEditView) findViewById(R.id.fev_store_name);
		mFevCustomerServicePhone = (FormEditView) findViewById(R.id.fev_store_phone);
		// The shared layout also serves stores, and customer-service entries have no person name.
		findViewById(R.id.fev_store_person_name).setVisibility(View.GONE);
		mTvHint = (TextView) findViewById(R.id.tv_hint);
		mTvHint.setText(getResources().getString(R.string.nice_tips_customer));
		mFevCustomerServiceName.setHint(getResources().getString(
				R.string.customer_service_name));
		// 11 characters fits the mobile numbers that isMobileNO checks later.
		mFevCustomerServicePhone.setMaxLength(11);
		mFevCustomerServicePhone.setHint(getString(R.string.customer_phone));
		if (isAdd) {
			mFevCustomerServiceName.setEtHint(getResources().getString(
					R.string.input_customer_service_name));
			mFevCustomerServicePhone.setEtHint(getResources().getString(
					R.string.input_customer_phone));

		} else {
			String customerNameString = intent.getStringExtra("customerName");
			String customerPhoneString = intent.getStringExtra("customerPhone");
			// A null or empty extra is shown as an empty field.
			mFevCustomerServiceName
					.setText(StringUtil.isEmpty(customerNameString) ? ""
							: customerNameString);
			mFevCustomerServicePhone
					.setText(StringUtil.isEmpty(customerPhoneString) ? ""
							: customerPhoneString);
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
		mName = mFevCustomerServiceName.getText().toString().trim();
		mPhone = mFevCustomerServicePhone.getText().toString().trim();
		// Trimmed input is checked in this order: name present, name at most 64 characters (65 is
		// rejected), phone present, and phone accepted by isMobileNO. Only the first failing check
		// shows a toast.
		if (StringUtil.isEmpty(mName)) {
			CustomToast.shortShow(getResources().getString(
					R.string.input_customer_service_name));
		} else if (mName.length() > 64) {
			CustomToast.shortShow(getResources().getString(
					R.string.customer_service_name_length_req));
		} else if (StringUtil.isEmpty(mPhone)) {
			CustomToast.shortShow(getResources().getString(
					R.string.input_customer_phone));
		} else if (!StringUtil.isMobileNO(mPhone)) {
			CustomToast.shortShow(getResources().getString(
					R.string.error_invalid_account));
		} else {
			OprCust params = new OprCust();
			if (isAdd) {
				params.setAction("ins");
			} else {
				params.setAction("mod");
			}
			// Only edits carry custid, which identifies the existing contact. Inserts leave it
			// unset.
			if (!isAdd) {
				params.setCustid(intent.getStringExtra("custid"));
			}

			params.setMerchantid(AppSession.getMerchantid());
			params.setCustname(mName);
			params.setCustnum(mPhone);
			LogUtil.i("IIIIIIII", "action-->" + params.getAction()
					+ "merchantid-->" + params.getMerchantid()
					+ "custname-->" + params.getCustname()
					+ "custid-->" + params.getCustid()
					+ "CustNum-->" + params.getCustnum());
			doRequest(params, new ApiCallback(this) {
				@Override
				public void onResponseSuccess(
						Response response) {
					super.onResponseSuccess(response);
					if (reqReturnInfo == RETURNSUCCESS) {
						if (isAdd) {
							CustomToast.shortShow(getResources().getString(
									R.string.add_customer_successful));
						} else {
							CustomToast.shortShow(getResources().getString(
									R.string.edit_customer_successful));
						}
						// RESULT_OK tells the opening screen that the contact list changed.
						setResult(RESULT_OK);
						finish();
					}

				}
			});
		}
	}

}
