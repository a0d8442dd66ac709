/*
 * Shows the logged-in user's merchant name, profile text and a three-column grid of images. The
 * merchant is first read from the cached merchant JSON if there is one, or else fetched with a
 * merchant query. The toolbar's modify item opens ModifyProfileActivity with request code 999, and
 * a RESULT_OK reply triggers a new query. mMerchantInfo is set both by the cache read and by the
 * query callback, and initData redraws the views from it. mImagesUrl is the one list the adapter
 * shows; initData refills it in place.
 */
package com.garteno.kefubao.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.adapter.ImageShowAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.base.activity.BaseModifyActivity;
import com.garteno.kefubao.meta.callbak.QryMerchantCallback;
import com.garteno.kefubao.meta.req.QryMerchant;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * @description： 我的界面-商家主页
 */
public class CompanyProfileActivity extends BaseActivity {

	private TextView mTv_name;
	private TextView mTv_profile;
	private RecyclerView mRecyclerViewImage;
	private ArrayList<String> mImagesUrl = new ArrayList<String>();
	private ImageShowAdapter mImageShowAdapter;
	private QryMerchantResp.Response_Body.Merchant mMerchantInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_company_profile);

		// Hands the current merchant fields to the editor as extras, so mMerchantInfo must already
		// be set by the cache read or a finished query.
		getToolbar().setOnMenuItemClickListener(
				new Toolbar.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						int id = item.getItemId();
						if (id == R.id.action_modify) {
							Intent intent = new Intent(
									CompanyProfileActivity.this,
									ModifyProfileActivity.class);
							intent.putExtra("company_name",
									mMerchantInfo.getMername());
							intent.putExtra("company_imgurl",
									mMerchantInfo.getMerpicurl());
							intent.putExtra("company_imgid",
									mMerchantInfo.getMerpic());
							intent.putExtra(BaseModifyActivity.DEFAULT_TEXT,
									mMerchantInfo.getProfile());
							startActivityForResult(intent, 999);
						}
						return false;
					}
				});

		initView();
		showProgressDialog();
		// Runs after initView whatever the cache held, so cached values shown first are replaced
		// by the server's answer.
		doQryMerchant();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 999, the code used when opening the editor,
		// reloads the merchant.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 999:
				doQryMerchant();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_company_profile, menu);
		return true;
	}

	private void initView() {
		mTv_name = (TextView) findViewById(R.id.company_name);
		mTv_profile = (TextView) findViewById(R.id.company_profile);

		mRecyclerViewImage = (RecyclerView) findViewById(R.id.recycler_image_detail);
		// Three images per row.
		mRecyclerViewImage.setLayoutManager(new GridLayoutManager(this, 3));
		mRecyclerViewImage.setItemAnimator(new DefaultItemAnimator());
		mRecyclerViewImage.setHasFixedSize(true);

		// An empty cached string means nothing usable is cached, so a query is sent instead.
		// Otherwise the cached text is parsed as a QryMerchantResp and its first list entry is
		// taken.
		if (StringUtil.isEmpty(ACache.get().getAsString(CacheKey.KEY_MERCHANT))) {
			doQryMerchant();
		} else {
			mMerchantInfo = GsonUtil.fromJson(ACache.get()
					.getAsString(CacheKey.KEY_MERCHANT),
					QryMerchantResp.class).getList().get(0);
			LogUtil.w("IIIIIIIIII", "==========" + ACache.get().getAsString(CacheKey.KEY_MERCHANT));
			initData();
		}
		// The adapter wraps mImagesUrl itself. Because initData edits that same list,
		// notifyDataSetChanged is enough to refresh it.
		if (mImageShowAdapter == null) {
			mImageShowAdapter = new ImageShowAdapter(this, mImagesUrl);
		}
		mRecyclerViewImage.setAdapter(mImageShowAdapter);
	}

	private void initData() {
		mTv_name.setText(mMerchantInfo.getMername());
		mTv_profile.setText(mMerchantInfo.getProfile());
		
		// merpicurl holds comma-separated URLs; for example "a.jpg,b.jpg" gives two entries.
		// Clearing first makes a reload replace the images rather than append to them. A null
		// value leaves the previous images in place.
		if (mMerchantInfo.getMerpicurl() != null) {
			mImagesUrl.clear();
			for (String imgurl : mMerchantInfo.getMerpicurl().split(",")) {
				mImagesUrl.add(imgurl);
				LogUtil.w("IIIIIIIII", "imgurl----->" + imgurl);
			}
		}

		// initView can call initData before it creates the adapter, so the adapter is created and
		// attached here too. initView's own null check then skips a second one.
		if (mImageShowAdapter == null) {
			mImageShowAdapter = new ImageShowAdapter(this, mImagesUrl);
			mRecyclerViewImage.setAdapter(mImageShowAdapter);
		}

		mImageShowAdapter.notifyDataSetChanged();
	}

	private void doQryMerchant() {
		QryMerchant qryMerchantReq = new QryMerchant();
		// The merchant is looked up by the session's user id, with query type "3".
		qryMerchantReq.setQrytype("3");
		qryMerchantReq.setBizcustid(AppSession.getUserid());
		doRequest(qryMerchantReq, new MyQryMerchantCallback(this));
	}

	private class MyQryMerchantCallback extends QryMerchantCallback {

		public MyQryMerchantCallback(Activity activity) {
			super(activity);
		}

		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			// The first merchant in the reply replaces the shared mMerchantInfo, and initData then
			// redraws from it.
			mMerchantInfo = ((QryMerchantResp) response.body()).getList()
					.get(0);
			LogUtil.w("IIIIIIII", "json----->" + GsonUtil.toJson(response.body()));
			initData();
		}

	}

}
