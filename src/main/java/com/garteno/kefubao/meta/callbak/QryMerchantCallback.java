/*
 * After the base class handles a successful merchant query, stores the whole response body as JSON
 * in ACache under CacheKey.KEY_MERCHANT, logs it, saves the body's merchant list to the local
 * database through MerchantDataUtil, and closes the progress dialog when the host is a
 * BaseActivity.
 */
package com.garteno.kefubao.meta.callbak;

import android.app.Activity;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.db.datautil.MerchantDataUtil;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import retrofit2.Response;

/**
 * Description ：查询商户信息，缓存并保存到本地数据库
 */
public class QryMerchantCallback extends ApiCallback<QryMerchantResp> {


    public QryMerchantCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void onResponseSuccess(Response response) {
        super.onResponseSuccess(response);
        // The cache keeps every field of the body, while the database step below receives only
        // getList().
        ACache.get().put(CacheKey.KEY_MERCHANT, GsonUtil.toJson(response.body()));
        LogUtil.e("IIIIIIIIIIII", "----------------------------qryMerchant---------------------------" + GsonUtil.toJson(response.body()));
        QryMerchantResp qryMerchantResp = (QryMerchantResp) response.body();
        MerchantDataUtil.getIntance().saveMerchant(qryMerchantResp.getList());
        // Hosts that are not a BaseActivity get no dialog handling here.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgressDialog();
        }
    }

}
