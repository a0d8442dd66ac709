package com.elterel.base.upgrade;

/**
 * 版本检查与升级的回调
 */
public interface IUpgradeCallback {

    /**
     * 检查结果；失败时 upgradeResp 为 null
     */
    void onCheckResult(boolean success, UpgradeHelper.UpgradeResp upgradeResp);

    /**
     * 新版本下载结束；成功时 filepath 为安装包路径
     */
    void onUpgradeComplete(boolean success, String filepath);

    /**
     * 升级窗口关闭，新版本转入后台下载
     */
    void onUpgradeBack(boolean isBackgroundDownloading);
}
