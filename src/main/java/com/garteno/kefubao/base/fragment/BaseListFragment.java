/*
 * Same doRequest routing as BaseFragment, built on the library's RecyclerViewFragment list base,
 * passing the host activity to RequestHelper.
 */
package com.garteno.kefubao.base.fragment;

import com.elterel.base.fragment.RecyclerViewFragment;
import com.elterel.base.net.request.BaseRequest;
import com.garteno.kefubao.meta.RequestHelper;

import retrofit2.Callback;

public abstract class BaseListFragment extends RecyclerViewFragment {
    public void doRequest(BaseRequest req, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(),req,callback);
    }
}
