/*
 * Shows the new-version prompt and, if the user accepts, downloads the installer with OkHttp on a
 * background thread. The accept button dismisses the dialog, starts download, and then, if asked,
 * reports onUpgradeBack(true) through UpgradeHelper's callback. download saves the body under
 * FileUtil.FILE_ROOT, and both its success and failure paths end in finish, which clears the
 * downloading flag and broadcasts the result. isShowing reads that flag, so callers can avoid
 * opening a second prompt while a download is running.
 */
package com.elterel.base.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.download.DownloadReceiver;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本提示窗口：用户选择更新后在后台下载安装包到 FileUtil.FILE_ROOT，
 * 结束时发出 DownloadReceiver.ACTION 广播(是否成功、文件路径)
 */
public class OpenUpgradeDialog {

    private Activity activity;
    private UpgradeHelper.UpgradeResp upgradeResp;
    private MaterialDialog dialog;
    /**
     * finish writes this on OkHttp's callback thread and isShowing reads it on the caller's
     * thread; volatile makes the change visible across threads.
     */
    private volatile boolean downloading;

    public OpenUpgradeDialog(Activity activity, UpgradeHelper.UpgradeResp upgradeResp) {
        this.activity = activity;
        this.upgradeResp = upgradeResp;
    }

    /**
     * 窗口显示中或正在下载
     */
    public boolean isShowing() {
        return downloading || (dialog != null && dialog.isShowing());
    }

    public void execute() {
        execute(false);
    }

    /**
     * @param notifyBack 为 true 时，开始下载后以 onUpgradeBack(true) 告知回调已转入后台下载
     */
    public void execute(final boolean notifyBack) {
        UpgradeHelper.UpgradeResp.UpgradeInfo info = upgradeResp.getUpgradeInfo();
        dialog = new MaterialDialog(activity)
                .setTitle("发现新版本 v" + info.getVersionname())
                .setMessage(info.getDescription())
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        download();
                        if (notifyBack) {
                            // This runs after download has queued the request, so the callback
                            // learns the work moved to the background only once it has started.
                            // UpgradeHelper's callback must be set by then.
                            UpgradeHelper.getInstance().getUpgradeCallback().onUpgradeBack(true);
                        }
                    }
                })
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void download() {
        downloading = true;
        // The application context outlives the activity, so finish can still send its broadcast
        // after the activity has closed.
        final Context appContext = activity.getApplicationContext();
        String url = upgradeResp.getUpgradeInfo().getDownloadurl();
        // Names the file after the URL's last path segment: a URL ending in /pkg/app.apk is saved
        // as app.apk. With no slash, lastIndexOf gives -1, so the whole URL becomes the name.
        final File file = new File(FileUtil.FILE_ROOT, url.substring(url.lastIndexOf('/') + 1));
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("OpenUpgradeDialog", "download failed: " + e.getMessage());
                finish(appContext, false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Turns a non-2xx status into an IOException, so it takes the same failure
                        // path as a network error.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Creates FILE_ROOT first in case it does not exist yet, because
                    // FileOutputStream does not create directories.
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    finish(appContext, true, file.getPath());
                } catch (IOException e) {
                    // Passes the error to this callback's own onFailure, which logs it and
                    // broadcasts the failure.
                    onFailure(call, e);
                } finally {
                    // The finally block closes the response on every path through onResponse and
                    // releases the connection.
                    response.close();
                }
            }
        });
    }

    private void finish(Context context, boolean success, String filepath) {
        downloading = false;
        Intent intent = new Intent(DownloadReceiver.ACTION);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(DownloadReceiver.EXTRA_SUCCESS, success);
        intent.putExtra(DownloadReceiver.EXTRA_FILEPATH, filepath);
        context.sendBroadcast(intent);
    }
}
