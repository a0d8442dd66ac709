/*
 * Shows a progress dialog during an upload started from AddActivityActivity or
 * ModifyProfileActivity. If the user dismisses that dialog, it is turned into a
 * cancel-confirmation prompt. On such a dismissal, when dismissDialog has not been called, the
 * host's pause flag is set and showDialog opens the prompt. Confirming cancels the stored retrofit
 * Call and finishes the host. Declining clears the pause flag and reshows the progress dialog with
 * its last text. showUploadDialog blocks progress updates while the prompt is open, and
 * isAutoDismiss marks dismissals made by the code itself.
 */
package com.garteno.kefubao.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.AddActivityActivity;
import com.garteno.kefubao.activity.my.ModifyProfileActivity;

import retrofit2.Call;

public class UploadDialog {
    private MaterialDialog mProgressDialog;
    /**
     * Set to false while the confirmation prompt is up. While false, setAndShowDialogIfNot does
     * nothing.
     */
    private boolean showUploadDialog = true;
    /**
     * Once dismissDialog sets this, nothing shown resets it. Any later dismissal of the progress
     * dialog then no longer opens the prompt.
     */
    private boolean isAutoDismiss = false;
    private TextView mTextView;
    private Call call;
    private AddActivityActivity mAddActivity;
    private ModifyProfileActivity mModActivity;
    /**
     * Any Activity that is not an AddActivityActivity is cast to ModifyProfileActivity, so other
     * activity types throw ClassCastException here. Exactly one of the two host fields is set.
     */
    public UploadDialog(Activity context) {
        if (context instanceof AddActivityActivity) {
            LogUtil.w("IIIIIIIIII", "context  addActivity");
            mAddActivity = (AddActivityActivity) context;
        }else{
            mModActivity = (ModifyProfileActivity) context;
            LogUtil.w("IIIIIIIIII", "context  ModifyProfileActivity");
        }
        mProgressDialog = new MaterialDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        mTextView = (TextView) view.findViewById(R.id.tv_progress);
        mProgressDialog.setView(view);
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reached when the dialog closes some other way, such as a touch outside, while
                // dismissDialog has not run. The pause flag is set before the prompt opens.
                if(!isAutoDismiss ) {
                    Log.e("XXXXXXXXXXXXXXXXXXXXX","onDismiss");
                    if(mAddActivity != null){
                        mAddActivity.setPauseFlag(true);
                    }
                    if(mModActivity != null){
                        mModActivity.setPauseFlag(true);
                    }

                    showDialog();
                }
            }
        });
    }

    /**
     * The text and the touch-outside setting are applied on every call, but show is called only
     * when the dialog is hidden. All of this is skipped while the prompt is open.
     */
    public void setAndShowDialogIfNot(String text,boolean isCancel) {
        if (showUploadDialog) {
            if(mProgressDialog != null) {
                mTextView.setText(text);
                mProgressDialog.setCanceledOnTouchOutside(isCancel);
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        }
    }

    public boolean isDialogShowing(){
        return mProgressDialog.isShowing();
    }

    public void dismissDialog() {
        // The flag is set before dismiss so the dismiss listener sees it and does not open the
        // prompt.
        isAutoDismiss = true;
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The stored call is cancelled if the user confirms. It may remain null, in which case
     * confirming only finishes the host.
     */
    public void setCurrentCall(Call currentCall) {
        call = currentCall;
    }
    /**
     * Built on the first showDialog call and reused, along with its button handlers, on every
     * later call.
     */
    private MaterialDialog mMaterialDialog;
    public void showDialog() {
        LogUtil.w("IIIIIIII","now can not show");
        // Cleared first so that progress updates arriving while the prompt is open do not bring
        // the progress dialog back.
        showUploadDialog = false;
        mProgressDialog.dismiss();
        if(mMaterialDialog == null ) {
            // Uses mAddActivity when it is set; when mAddActivity is null, mModActivity is used.
            Activity ac = mAddActivity != null ? mAddActivity : mModActivity;
            mMaterialDialog = new MaterialDialog(ac)
                    .setTitle("删除")
                    .setMessage("是否确定取消上传？")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();

                            // The upload is cancelled before the host activity is finished.
                            if (call != null){
                                call.cancel();
                            }
                            if(mAddActivity != null){
                                mAddActivity.finish();
                            }
                            if(mModActivity != null){
                                mModActivity.finish();
                            }
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            // Re-enabled before the call below, because setAndShowDialogIfNot
                            // checks this flag.
                            showUploadDialog = true;
                            if (mAddActivity != null) {
                                mAddActivity.setPauseFlag(false);
                            }
                            if (mModActivity != null) {
                                mModActivity.setPauseFlag(false);
                            }
                            // Reshows the last progress text. Passing true lets a later touch
                            // outside dismiss the dialog again, which reopens the prompt.
                            setAndShowDialogIfNot(mTextView.getText().toString(), true);
                        }
                    });
        }
        mMaterialDialog.show();
    }
}
