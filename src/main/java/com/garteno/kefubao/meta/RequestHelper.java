/*
 * Sends requests to the backend through one lazily created RequestHelper that holds a Retrofit
 * proxy of ApiRequest. A caller passes a BaseRequest and a Callback. The request's simple class
 * name selects the ApiRequest method by reflection, MyRequestParams turns the request into the
 * form content, and the call is enqueued so the callback runs when the reply arrives. Without a
 * network connection no request is sent, and a dialog offers to open the Wi-Fi settings instead.
 */
package com.garteno.kefubao.meta;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elterel.base.BaseConfig;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.request.RequestParams;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestHelper {
    private static RequestHelper instance = null;

    public static RequestHelper getInstance() {
        if (null == instance) {
            instance = new RequestHelper();
        }
        return instance;
    }

    protected ApiRequest service;
    private MaterialDialog dialog;

    private RequestHelper() {
        service = createApi(ApiRequest.class);
    }

    /**
     * Each call builds a new OkHttp client and Retrofit instance with a 20 second connect timeout
     * and BaseConfig.URL as the base URL; the constructor uses it once, for ApiRequest.
     */
    public <T> T createApi(Class<T> mClass) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("MyTAG", "OkHttp: " + message);
                    }
                });
        // 只记录请求行，避免把密码、token等请求内容写入日志
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logging).build();

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BaseConfig.URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(mClass);
    }

    private void doRequest(final Activity context, String reqName, String reqContent, Callback callback) {

        if (!SystemManage.checkNetWorkStatue(context)) {
            // The dialog field is shared by all calls and is rebuilt only when none is showing, so
            // repeated requests while offline show a single dialog. The callback is never called
            // in this branch.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new MaterialDialog(context);
                dialog.setMessage("当前网络不可用，请检查网络设置");
                dialog.setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }

        } else {
            try {
                // 按请求类名找到ApiRequest中同名(小写)的接口方法
                Class cls  = service.getClass();
                // service is the Retrofit proxy, whose class declares the interface methods, so
                // getDeclaredMethod finds them. The name is the lowercased request class name, and
                // both parameters must be String.
                Method m = cls.getDeclaredMethod(reqName.toLowerCase(),
                        String.class, String.class);
                // BaseConfig.API_URL fills {API_URL}, and reqContent becomes the data field.
                Object callObj = m.invoke(service, BaseConfig.API_URL,
                        reqContent);
                if (callObj instanceof Call) {
                    ((Call) callObj).enqueue(callback);
                }
            } catch (NoSuchMethodException e1) {
                // Lookup and invocation errors are only logged; the callback receives nothing.
                LogUtil.e("XXXXXXXXXXXXXXXX --- RequestHelper", e1.getMessage() + "");
            } catch (InvocationTargetException e1) {
                LogUtil.e("XXXXXXXXXXXXXXXX --- RequestHelper", e1.getMessage() + "");
            } catch (IllegalAccessException e1) {
                LogUtil.e("XXXXXXXXXXXXXXXX --- RequestHelper", e1.getMessage() + "");
            }
        }
    }

    public void doRequest(final Activity context, BaseRequest req,
                          Callback callback) {
        // The simple class name picks the ApiRequest method, and MyRequestParams produces the data
        // string from req.
        doRequest(context, req.getClass().getSimpleName(),
                new MyRequestParams(req).getReqContent(), callback);
    }
}
