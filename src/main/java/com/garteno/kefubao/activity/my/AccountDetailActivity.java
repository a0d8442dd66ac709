/*
 * Shows the session user's avatar and nickname and lets the user change both. Tapping the avatar
 * opens an image selector, and the chosen file is uploaded. The upload's response headers give a
 * file id and a URL, and a ManageUser request then saves that id. After that the avatar is redrawn
 * and the session and IM avatar are updated. Nickname edits go to NickNameActivity and are read
 * back from AppSession on return. Both paths call setResult(RESULT_OK) so the caller can tell the
 * profile changed.
 */
package com.garteno.kefubao.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.log.LogUtil;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.base.activity.BaseModifyActivity;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ManageUser;
import com.garteno.kefubao.meta.resp.ManageUserResp;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mLayout;
    private ImageView mImg_avatar;
    private FormEditView mFev_nickname;
    private FormEditView mFev_status;
    /**
     * Selection list handed to the image selector config; it is cleared and refilled with the
     * latest pick before uploading.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Request codes let onActivityResult tell the image selector's result (1000) from the nickname
     * screen's (1001).
     */
    public static final int REQUEST_CODE = 1000;
    public static final int NICKNAME_REQUEST_CODE = 1001;
    public static final int STATUS_REQUEST_CODE = 1002;
    /**
     * Set by UploadPicCallback from the upload headers and read later by ManageUserCallback, so
     * they hold the pending avatar between the two network calls.
     */
    private String avatarHeadId;
    private String avatarHeadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        initView();
    }

    private void initView() {
        mLayout = (RelativeLayout) findViewById(R.id.my_layout);
        mImg_avatar = (ImageView) findViewById(R.id.img_avatar);
        mFev_nickname = (FormEditView) findViewById(R.id.nickname);
        mFev_status = (FormEditView) findViewById(R.id.status);
        mLayout.setOnClickListener(this);
        mImg_avatar.setOnClickListener(this);
        mFev_nickname.setOnClickListener(this);
        mFev_status.setOnClickListener(this);
        findViewById(R.id.create_child_account).setOnClickListener(this);

        // Keeps a long nickname on one line, cut with an ellipsis at the end.
        mFev_nickname.getEditText().setSingleLine();
        mFev_nickname.getEditText().setEllipsize(TextUtils.TruncateAt.END); //ellipsize

        mFev_nickname.setText(AppSession.getNickname());
        // Draws the session avatar URL as a circle, with a default icon while it loads.
        Glide.with(this).load(AppSession.getHeadurl()).
                transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.icon_photo_default)
                .into(mImg_avatar);

        // 隐藏个性签名
        mFev_status.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The my_layout view and the avatar image both open the picker.
            case R.id.my_layout:
            case R.id.img_avatar:
                // 选择头像
                chooseAvatar();
                break;
            case R.id.nickname:
                // 跳转到昵称设置界面
                Intent nicknameIntent = new Intent(AccountDetailActivity.this, NickNameActivity.class);
                // Passes the current nickname as the starting text for the edit screen.
                nicknameIntent.putExtra(BaseModifyActivity.DEFAULT_TEXT, AppSession.getNickname());
                startActivityForResult(nicknameIntent, NICKNAME_REQUEST_CODE);
                break;
            case R.id.create_child_account:
                startActivity(new Intent(this, CreateChildAccountActivity.class));
                break;
            default:
                break;
        }
    }

    private void doManageUser(String headId) {
        ManageUser req = new ManageUser();
        // Sends the new head id under action "2", together with the session's user id, merchant id
        // and unchanged nickname.
        req.setAction("2");
        req.setConsulterid(AppSession.getUserid());
        req.setMerchantid(AppSession.getMerchantid());
        req.setHeadid(headId);
        req.setNickname(AppSession.getNickname());
        doRequest(req,new ManageUserCallback(this));
    }

    private class ManageUserCallback extends ApiCallback<ManageUserResp> {

        public ManageUserCallback(Activity activity) {
            super(activity);
        }

        /**
         * Runs after the profile save succeeds. It closes the progress dialog opened by upload.
         * Only now are the pending avatar id and URL written to the session and the IM avatar, so
         * until this point the old avatar stays in place.
         */
        @Override
        public void onResponseSuccess(Response response){
            super.onResponseSuccess(response);
            dismissProgressDialog();

            Glide.with(AccountDetailActivity.this)
                    .load(avatarHeadUrl)
                    .transform(new GlideCircleTransform(AccountDetailActivity.this))
                    .into(mImg_avatar);

            AppSession.setHeadid(avatarHeadId);
            AppSession.setHeadurl(avatarHeadUrl);
            // IM中替换头像
            DemoHelper.getInstance().setCurrentUserAvatar(avatarHeadUrl);
            setResult(RESULT_OK);
            CustomToast.shortShow("修改成功");
        }
    }
    private void chooseAvatar() {
        // Configures a single-image picker with cropping and a camera option. mutiSelectMaxSize(1)
        // matches singleSelect. The result comes back to onActivityResult under REQUEST_CODE.
        ImageConfig imageConfig
                = new ImageConfig.Builder(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).centerCrop().into(imageView);
            }
        })
                .steepToolBarColor(getResources().getColor(R.color.status_bar))
                .titleBgColor(getResources().getColor(R.color.primary))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .crop()
                .mutiSelectMaxSize(1)
                .pathList(path)
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .requestCode(REQUEST_CODE)
                .build();

        ImageSelector.open(AccountDetailActivity.this, imageConfig);   // 开启图片选择器
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first selected path is uploaded, in line with the single-select picker.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                path.clear();
                path.addAll(pathList);
                upload(path.get(0));
            }
        }
        // 修改用户昵称返回
        if (requestCode == NICKNAME_REQUEST_CODE && resultCode == RESULT_OK) {
            mFev_nickname.setText(AppSession.getNickname());
            setResult(RESULT_OK);
        }
    }

    private void upload(String filePath){
        // The progress dialog stays up through the upload and the ManageUser call that follows. It
        // is dismissed on upload failure or on save success.
        showProgressDialog("正在上传...");
        UploadHelper.doUploadImage(this,filePath,"9001",new UploadPicCallback(),0.5f);
    }


    /**
     * Receives the upload result and on success chains straight into doManageUser, so the avatar
     * only changes once both requests succeed.
     */
    public class UploadPicCallback extends UploadCallback {
        @Override
        public void onResponse(Call call, Response response) {
            // 成功返回：文件id、图片地址
            avatarHeadId= response.headers().get("attachmentid");
            avatarHeadUrl= response.headers().get("attchurl");
            doManageUser(avatarHeadId);
            // Logs every response header name and value.
            for (int i = 0; i < response.headers().size(); i++) {
                LogUtil.w("IIIIIIIII", response.headers().name(i) + "------->" + response.headers().get(response.headers().name(i)));
            }
        }
        @Override
        public void onFailure(Call call, Throwable t) {
            super.onFailure(call, t);
            dismissProgressDialog();
            CustomToast.shortShow("头像修改失败，请重试");
        }
    }


}
