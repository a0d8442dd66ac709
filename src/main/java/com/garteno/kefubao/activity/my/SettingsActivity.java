/*
 * Settings screen with rows for clearing the cache, checking for updates, about, and voice and
 * vibration switches. Each row is routed through onClick. The update check registers this activity
 * as the UpgradeHelper callback, so the result comes back through onCheckResult, onUpgradeComplete
 * or onUpgradeBack. The switch rows open a two-choice dialog that writes the choice to AppSession
 * and to the row.
 */
package com.garteno.kefubao.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elterel.base.Dictitem;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.upgrade.IUpgradeCallback;
import com.elterel.base.upgrade.OpenUpgradeDialog;
import com.elterel.base.upgrade.UpgradeHelper;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CacheUtil;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.SystemManage;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.dialog.SingleChoiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, IUpgradeCallback {
    private FormEditView mFevClearCache;
    private FormEditView mFevVersionUpdate;
    private FormEditView mFevAbout;
    private FormEditView mFevVoiceSwitch;
    private FormEditView mFevVibrationSwitch;

    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
    }

    public void initViews() {
        mFevClearCache = (FormEditView) findViewById(R.id.clear_cache);
        mFevVersionUpdate = (FormEditView) findViewById(R.id.version_update);
        mFevAbout = (FormEditView) findViewById(R.id.about);
        mFevVoiceSwitch = (FormEditView) findViewById(R.id.voice_switch);
        mFevVibrationSwitch = (FormEditView) findViewById(R.id.vibration_switch);

        mFevClearCache.setOnClickListener(this);
        mFevVersionUpdate.setOnClickListener(this);
        mFevAbout.setOnClickListener(this);
        mFevVoiceSwitch.setOnClickListener(this);
        mFevVibrationSwitch.setOnClickListener(this);

        // The row texts are filled from the current cache size and the saved AppSession switch
        // values each time the screen opens.
        mFevClearCache.setText(CacheUtil.getCacheSize());
        mFevVersionUpdate.setText("当前版本：v1.3");
        mFevVoiceSwitch.setText(AppSession.getVoiceSwitch() ? "开" : "关");
        mFevVibrationSwitch.setText(AppSession.getVibrationSwitch() ? "开" : "关");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.version_update:
                // The callback is registered before the manual check starts, so this activity
                // receives the result.
                UpgradeHelper.getInstance().setUpgradeCallback(this);
                UpgradeHelper.getInstance().checkUpdateManual(this);
                break;
            case R.id.voice_switch:
                showSwitchDialog(mFevVoiceSwitch);
                break;
            case R.id.vibration_switch:
                showSwitchDialog(mFevVibrationSwitch);
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    public void clearCache() {
        // A zero-size cache folder only shows a toast; otherwise confirmation is required before
        // anything is deleted.
        if (CacheUtil.getDirSize(new File(FileUtil.FILE_ROOT)) == 0) {
            CustomToast.shortShow("暂无缓存");
        } else {
            mMaterialDialog = new MaterialDialog(this)
                    .setTitle(R.string.title_activity_clear_cache)
                    .setMessage("确认 " + getResources().getString(R.string.title_activity_clear_cache) + " ？")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mMaterialDialog.dismiss();
                            // Deletes the folder files first, then reads the size again so the row
                            // shows the new value, then clears ACache.
                            CacheUtil.deleteFile(new File(FileUtil.FILE_ROOT));
                            mFevClearCache.setText(CacheUtil.getCacheSize());
                            ACache.get().clear();
                            CustomToast.shortShow("缓存清除成功");
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });

            mMaterialDialog.show();
        }
    }

    @Override
    public void onCheckResult(boolean success, UpgradeHelper.UpgradeResp upgradeInfo) {
        // A null result ends the method without any message. When the server version code is
        // higher than the installed one, e.g. 6 against 5, the guide version is reset to 0 and the
        // upgrade dialog opens; otherwise "latest version" is shown.
        if (upgradeInfo != null) {
            int versioncode = upgradeInfo.getUpgradeInfo().getVersioncode();
            if (SystemManage.getVersionCode(this) < versioncode) {
                AppSession.setGuideVersion(0);
            }

            if (SystemManage.getVersionCode(this) < versioncode) {
                new OpenUpgradeDialog(this, upgradeInfo).execute(true);
            } else {
                CustomToast.shortShow("当前为最新版本");
            }
        }
    }

    @Override
    public void onUpgradeComplete(boolean success, String filepath) {
        if (success) {
            SystemManage.installPackageViaIntent(this, filepath);
        } else {
            CustomToast.shortShow("更新失败，请稍后重试");
        }
    }

    @Override
    public void onUpgradeBack(boolean force) {
        CustomToast.shortShow("正在更新中...");
    }

    /**
     * Offers "0" (off) and "1" (on). The chosen position indexes dicts, and the row's view ID
     * decides which AppSession switch stores a true value for code "1".
     */
    private void showSwitchDialog(final FormEditView feView) {
        final List<Dictitem> dicts = new ArrayList<>();
        dicts.add(new Dictitem("0", "关"));
        dicts.add(new Dictitem("1", "开"));
        new SingleChoiceDialog(this, "状态", dicts, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (feView.getId()) {
                    case R.id.voice_switch:
                        AppSession.setVoiceSwitch("1".equals(dicts.get(position).getItemcode()));
                        break;
                    case R.id.vibration_switch:
                        AppSession.setVibrationSwitch("1".equals(dicts.get(position).getItemcode()));
                        break;

                }
                // Updates the row text to the chosen label and stores its code as the view tag.
                feView.setText(dicts.get(position).getItemname());
                feView.setTag(dicts.get(position).getItemcode());
            }
        });

    }
}
