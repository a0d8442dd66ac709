package com.elterel.base.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elterel.base.upgrade.UpgradeHelper;

/**
 * 接收下载结束的广播(ACTION)，交给 UpgradeHelper 登记的回调的 onUpgradeComplete
 */
public class DownloadReceiver extends BroadcastReceiver {

    public static final String ACTION = "elterel.download.action.complete";
    /**
     * boolean：是否下载成功
     */
    public static final String EXTRA_SUCCESS = "success";
    /**
     * String：下载到的文件路径
     */
    public static final String EXTRA_FILEPATH = "filepath";

    @Override
    public void onReceive(Context context, Intent intent) {
        UpgradeHelper.getInstance().getUpgradeCallback().onUpgradeComplete(
                intent.getBooleanExtra(EXTRA_SUCCESS, false), intent.getStringExtra(EXTRA_FILEPATH));
    }
}
