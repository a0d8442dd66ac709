/*
 * Edits one field of the merchant record and saves the whole record back. doSubmit gets the
 * current merchant, from the ACache JSON if present or else through a QryMerchant request. setReq
 * then copies every field into an OprMerchant "mod" request, and addInput overwrites the field
 * being edited with the typed text. Subclasses choose the field by overriding addInput, as
 * CompanyPhoneActivity does for the phone number.
 */
package com.garteno.kefubao.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.base.activity.BaseModifyActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.callbak.QryMerchantCallback;
import com.garteno.kefubao.meta.req.OprMerchant;
import com.garteno.kefubao.meta.req.QryMerchant;
import com.garteno.kefubao.meta.resp.OprMerchantResp;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import retrofit2.Response;

public class CompanyNameActivity extends BaseModifyActivity {

    /**
     * Built anew by setReq on each submit; addInput writes into it, so it must exist before
     * addInput runs.
     */
    protected OprMerchant req;
    protected QryMerchantResp.Response_Body.Merchant mMerchantInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToast() {

        return "请输入公司名称";
    }

    @Override
    protected void doSubmit() {
        LogUtil.i("IIIIIIIIII", "time to submit");
        hideSoftInput();
        // The 64-character limit applies only when the screen title is "公司名称", so screens with
        // another title skip it.
        if ("公司名称".equals(getCenterTitle())) {
            if (getInputText().length() > 64) {
                CustomToast.shortShow(R.string.company_name_length_req);
                return;
            }
            LogUtil.w("IIIIIIII", "centertitle---------->" + getCenterTitle());

        }
        if (StringUtil.isEmpty(ACache.get().getAsString(CacheKey.KEY_MERCHANT))) {
            doQryMerchant();
        } else {
            // Takes the first merchant from the cached QryMerchantResp JSON.
            mMerchantInfo = GsonUtil.fromJson(ACache.get().getAsString(CacheKey.KEY_MERCHANT), QryMerchantResp.class).getList().get(0);
            setReq();
        }
    }

    private void setReq() {
        req = new OprMerchant();
        req.setAction("mod");
        req.setMerchantid(mMerchantInfo.getMerchantid());
        req.setMername(mMerchantInfo.getMername());
        req.setLevel(mMerchantInfo.getLevel());
        req.setPhone(mMerchantInfo.getPhone());
        req.setTel(mMerchantInfo.getTel());
        req.setBusihours(mMerchantInfo.getBusihours());
        req.setProfile(mMerchantInfo.getProfile());
        req.setLocation(mMerchantInfo.getLocation());
        req.setLocatname(mMerchantInfo.getLocatname());
        req.setAddress(mMerchantInfo.getAddress());
        req.setLongitude(mMerchantInfo.getLongitude());
        req.setLatitude(mMerchantInfo.getLatitude());
        req.setMerpic(mMerchantInfo.getMerpic());
        // Runs after every field is copied, so the edited value replaces the old one while the
        // other fields are sent again unchanged.
        addInput();
        LogUtil.w("IIIIIIIII", "Merpic-->" + req.getMerpic());
        LogUtil.w("IIIIIIIII", "Merpic-->" + req.getCoverpic());

        doRequest(req, new OprMerchantCallback(this));
    }

    private void doQryMerchant() {
        QryMerchant qryMerchantReq = new QryMerchant();
        // Looks up the merchant by the session user id with query type "3". MyQryMerchantCallback
        // then goes on into setReq.
        qryMerchantReq.setQrytype("3");
        qryMerchantReq.setBizcustid(AppSession.getUserid());
        doRequest(qryMerchantReq, new MyQryMerchantCallback(this));
    }

    protected void addInput() {
        req.setMername(getInputText());
    }

    private class OprMerchantCallback extends ApiCallback<OprMerchantResp> {
        public OprMerchantCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // On success the typed text is returned to the caller under INTENT_DATA. Otherwise the
            // screen stays open and the progress dialog is dismissed.
            if (reqReturnInfo == RETURNSUCCESS) {
                Intent intent = new Intent(CompanyNameActivity.this, MainActivity.class);
                intent.putExtra(INTENT_DATA, getInputText());
                setResult(RESULT_OK, intent);
                finish();
                CustomToast.shortShow("修改成功");
            } else {
                CustomToast.shortShow("修改失败");
                dismissProgressDialog();
            }

        }
    }

    private class MyQryMerchantCallback extends QryMerchantCallback {
        public MyQryMerchantCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QryMerchantResp resp = (QryMerchantResp) response.body();
            mMerchantInfo = resp.getList().get(0);
            setReq();
        }
    }
}
