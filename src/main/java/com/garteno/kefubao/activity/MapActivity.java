/*
 * Searches places in a city by keyword with Baidu PoiSearch, lists the results, and saves a tapped
 * place as the merchant's company address. Search results arrive asynchronously in onGetPoiResult
 * and replace the adapter list. A tap stores the place in mPoiInfo, then doSubmit sends a "mod"
 * OprMerchant request. Its other fields come from the merchant record, read from the ACache copy
 * or, when that is empty, from a QryMerchant query first. On success the new address goes back as
 * "intentData" with RESULT_OK and the activity finishes.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.adapter.PoiInfoAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.callbak.QryMerchantCallback;
import com.garteno.kefubao.meta.req.OprMerchant;
import com.garteno.kefubao.meta.req.QryMerchant;
import com.garteno.kefubao.meta.resp.OprMerchantResp;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 公司地址：按城市和关键字搜索地点，点选一个保存为公司地址
 */
public class MapActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    private EditText mEtCity;
    private EditText mEtKeyword;
    private PoiInfoAdapter mPoiInfoAdapter;
    private PoiSearch mPoiSearch;
    /**
     * The most recently tapped place. It is read by doOprMerchant and by the success callback,
     * which may run after one or two network round trips, so it has to stay set until the request
     * completes.
     */
    private PoiInfo mPoiInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mEtCity = (EditText) findViewById(R.id.et_city);
        mEtKeyword = (EditText) findViewById(R.id.et_keyword);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is filled only by onGetPoiResult.
        mPoiInfoAdapter = new PoiInfoAdapter(this, new ArrayList<PoiInfo>());
        recyclerView.setAdapter(mPoiInfoAdapter);
        mPoiInfoAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mPoiInfo is set before doSubmit because both the cached path and the query path
                // read it.
                mPoiInfo = mPoiInfoAdapter.getItem(position);
                doSubmit();
            }
        });
        // Created here and released in onDestroy. Results reach this activity through
        // onGetPoiResult.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    private void doSearch() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String city = mEtCity.getText().toString().trim();
        String keyword = mEtKeyword.getText().toString().trim();
        if (StringUtil.isEmpty(city)) {
            CustomToast.shortShow("请输入城市");
            return;
        }
        if (StringUtil.isEmpty(keyword)) {
            CustomToast.shortShow("请输入地址关键字");
            return;
        }
        hideSoftInput();
        // The search is asynchronous, and this method returns before any results arrive.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        List<PoiInfo> list = poiResult.getAllPoi();
        // 没有搜索结果时为null
        if (list == null) {
            // An empty list replaces the previous results, so a failed search clears the old ones
            // rather than leaving them shown.
            list = new ArrayList<>();
            CustomToast.shortShow("未找到相关地址");
        }
        mPoiInfoAdapter.setList(list);
        mPoiInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 其余字段取自缓存的商户信息，缓存为空时先查询
     */
    private void doSubmit() {
        // The cached value is QryMerchantResp JSON. An absent or empty string sends control down
        // the query path.
        String merchantInfo = ACache.get().getAsString(CacheKey.KEY_MERCHANT);
        if (StringUtil.isEmpty(merchantInfo)) {
            QryMerchant qryMerchantReq = new QryMerchant();
            qryMerchantReq.setQrytype("3");
            qryMerchantReq.setBizcustid(AppSession.getUserid());
            // MyQryMerchantCallback continues with doOprMerchant once the response arrives, so a
            // submit without a cache costs two requests.
            doRequest(qryMerchantReq, new MyQryMerchantCallback(this));
        } else {
            // Only the first merchant in the cached list is used.
            doOprMerchant(GsonUtil.fromJson(merchantInfo, QryMerchantResp.class).getList().get(0));
        }
    }

    private void doOprMerchant(QryMerchantResp.Response_Body.Merchant merchant) {
        OprMerchant req = new OprMerchant();
        // The request carries the merchant's existing values for every field except address,
        // location name and coordinates, which come from the tapped place.
        req.setAction("mod");
        req.setMerchantid(merchant.getMerchantid());
        req.setMername(merchant.getMername());
        req.setLevel(merchant.getLevel());
        req.setPhone(merchant.getPhone());
        req.setTel(merchant.getTel());
        req.setBusihours(merchant.getBusihours());
        req.setProfile(merchant.getProfile());
        req.setLocation(merchant.getLocation());
        req.setMerpic(merchant.getMerpic());
        req.setAddress(mPoiInfo.address);
        req.setLocatname(mPoiInfo.name);
        // String.valueOf turns the double coordinates into decimal text; for example, 116.404
        // becomes "116.404".
        req.setLongitude(String.valueOf(mPoiInfo.location.longitude));
        req.setLatitude(String.valueOf(mPoiInfo.location.latitude));
        doRequest(req, new OprMerchantCallback(this));
    }

    @Override
    protected void onDestroy() {
        // The search object is destroyed before super.onDestroy, so no late result is delivered to
        // this activity.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    private class OprMerchantCallback extends ApiCallback<OprMerchantResp> {
        public OprMerchantCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            // The base handling runs first. After it, the address is handed back under
            // "intentData" for the opener to read in onActivityResult.
            super.onResponseSuccess(response);
            Intent intent = new Intent();
            intent.putExtra("intentData", mPoiInfo.address);
            setResult(RESULT_OK, intent);
            finish();
            CustomToast.shortShow("修改成功");
        }
    }

    /**
     * Used only when the merchant cache is empty. It finishes the submit with the first merchant
     * in the query response.
     */
    private class MyQryMerchantCallback extends QryMerchantCallback {
        public MyQryMerchantCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            doOprMerchant(((QryMerchantResp) response.body()).getList().get(0));
        }
    }
}
