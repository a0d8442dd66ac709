/*
 * Asks the server whether a newer version exists and reports the result to the registered
 * IUpgradeCallback. A single lazily created instance holds the callback; it must be set before a
 * check starts, and OpenUpgradeDialog reads it as well. check sends a GET with appid "cu" and the
 * installed version code. A reply counts as success only when it has a body whose retcode is "0".
 * Any other reply, or a network failure, goes to failed, which adds a toast only for manual
 * checks.
 */
package com.elterel.base.upgrade;

import android.content.Context;

import com.elterel.base.BaseConfig;
import com.elterel.base.net.response.ResponseData;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.SystemManage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 版本检查：GET BaseConfig.UPGRADE_URL?appid=cu&versioncode=本机版本号，结果交给 IUpgradeCallback
 */
public class UpgradeHelper {

    private static UpgradeHelper instance;

    /**
     * Shared by the check callbacks and OpenUpgradeDialog. It is null until setUpgradeCallback is
     * called.
     */
    private IUpgradeCallback upgradeCallback;

    interface UpgradeApi {
        @GET
        Call<UpgradeResp> check(@Url String url, @Query("appid") String appid, @Query("versioncode") int versioncode);
    }

    public static UpgradeHelper getInstance() {
        if (instance == null) {
            instance = new UpgradeHelper();
        }
        return instance;
    }

    public void setUpgradeCallback(IUpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
    }

    public IUpgradeCallback getUpgradeCallback() {
        return upgradeCallback;
    }

    /**
     * 自动检查，失败时不提示
     */
    public void checkUpdate(Context context) {
        check(context, false);
    }

    /**
     * 用户手动检查，失败时提示
     */
    public void checkUpdateManual(Context context) {
        check(context, true);
    }

    private void check(Context context, final boolean manual) {
        // Builds a new Retrofit for each check. The Gson converter turns the JSON reply into
        // UpgradeResp.
        UpgradeApi api = new Retrofit.Builder()
                .baseUrl(BaseConfig.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UpgradeApi.class);
        api.check(BaseConfig.UPGRADE_URL, "cu", SystemManage.getVersionCode(context)).enqueue(new Callback<UpgradeResp>() {
            @Override
            public void onResponse(Call<UpgradeResp> call, Response<UpgradeResp> response) {
                UpgradeResp resp = response.body();
                // A reply can parse correctly and still carry a non-zero retcode, for example on a
                // server-side error. That case is treated as a failed check.
                if (resp != null && "0".equals(resp.getResponseHead().getRetinfo().getRetcode())) {
                    upgradeCallback.onCheckResult(true, resp);
                } else {
                    failed(manual);
                }
            }

            @Override
            public void onFailure(Call<UpgradeResp> call, Throwable t) {
                failed(manual);
            }
        });
    }

    private void failed(boolean manual) {
        if (manual) {
            CustomToast.shortShow("检查更新失败，请稍后重试");
        }
        // Failure reaches the callback in both modes, always with a null reply.
        upgradeCallback.onCheckResult(false, null);
    }

    /**
     * 版本检查的应答
     */
    public static class UpgradeResp extends ResponseData {

        /**
         * Named to match the JSON key, because Gson maps fields by name.
         */
        private UpgradeInfo response_body;

        public UpgradeInfo getUpgradeInfo() {
            return response_body;
        }

        /**
         * 最新版本的信息
         */
        public static class UpgradeInfo {
            /**
             * 最新版本号
             */
            private int versioncode;
            /**
             * 字典数据版本号
             */
            private int versiondatacode;
            private String versionname;
            /**
             * 安装包下载地址
             */
            private String downloadurl;
            /**
             * 更新说明
             */
            private String description;

            public int getVersioncode() {
                return versioncode;
            }

            public int getVersiondatacode() {
                return versiondatacode;
            }

            public String getVersionname() {
                return versionname;
            }

            public String getDownloadurl() {
                return downloadurl;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
