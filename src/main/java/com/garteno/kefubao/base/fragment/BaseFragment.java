/*
 * Adds doRequest to the library fragment base, sending each request through the RequestHelper
 * singleton with this fragment's host activity.
 */
package com.garteno.kefubao.base.fragment;

import com.elterel.base.net.request.BaseRequest;
import com.garteno.kefubao.meta.RequestHelper;

import retrofit2.Callback;

public abstract class BaseFragment extends com.elterel.base.fragment.BaseFragment{

    public void doRequest(BaseRequest req, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(),req,callback);
    }
}
