/*
 * Edits the user's nickname: the input is checked, then sent as a ManageUser request carrying the
 * session's user, merchant and head values. On success the nickname is saved to AppSession and the
 * screen finishes with RESULT_OK.
 */
package com.garteno.kefubao.activity.my;

import android.app.Activity;
import android.os.Bundle;

import com.elterel.base.util.CustomToast;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseModifyActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ManageUser;
import com.garteno.kefubao.meta.resp.ManageUserResp;

import retrofit2.Response;

public class NickNameActivity extends BaseModifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToast() {
        return "请输入昵称";
    }

    @Override
    protected void doSubmit() {

        String nickName = getInputText();
        // The checks run in order: empty, then longer than 128 characters, then spaces only. For
        // example, "   " fails only the third check and shows the spaces message.
        if(nickName.length() == 0){
            CustomToast.shortShow("请输入昵称");
        }else if(nickName.length() > 128){
            CustomToast.shortShow("昵称长度要求128字以内");
        }else if(nickName.trim().length() == 0){
            CustomToast.shortShow("昵称不能为空格");
        }else{

            hideSoftInput();
            showProgressDialog();
            ManageUser req = new ManageUser();

            // Action "2" is sent together with the session's consulter, merchant and head values,
            // so the request carries the current profile and the new nickname.
            req.setAction("2");
            req.setConsulterid(AppSession.getUserid());
            req.setMerchantid(AppSession.getMerchantid());
            req.setHeadid(AppSession.getHeadurl());
            req.setNickname(getInputText());

            doRequest(req, new ManageUserCallback(this));
        }
    }

    private class ManageUserCallback extends ApiCallback<ManageUserResp> {

        public ManageUserCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // The input is read again here, so the saved nickname is whatever the field holds when
            // the response arrives.
            AppSession.setNickname(NickNameActivity.this.getInputText());
            NickNameActivity.this.setResult(RESULT_OK);
            CustomToast.shortShow("修改成功");
            NickNameActivity.this.finish();
        }
    }
}
