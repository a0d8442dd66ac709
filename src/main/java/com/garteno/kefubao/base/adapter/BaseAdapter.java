/*
 * Gives adapters a doRequest that sends requests through the RequestHelper singleton, using the
 * adapter's context.
 */
package com.garteno.kefubao.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.elterel.base.net.request.BaseRequest;
import com.garteno.kefubao.meta.RequestHelper;

import java.util.List;

import retrofit2.Callback;

public abstract class BaseAdapter<T> extends com.elterel.base.adapter.BaseAdapter<T> {
    public BaseAdapter(Context context, List datas) {
        super(context, datas);
    }

    public void doRequest(BaseRequest req, Callback callback) {
        // This cast throws ClassCastException unless the adapter was built with an Activity
        // context.
        Activity activity = (Activity) getContext();
        RequestHelper.getInstance().doRequest(activity, req, callback);
    }
}
