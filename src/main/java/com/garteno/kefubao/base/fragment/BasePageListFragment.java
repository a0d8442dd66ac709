/*
 * Paged, swipe-refresh list fragment that sends requests through RequestHelper and supplies the
 * callbacks its page loads use.
 */
package com.garteno.kefubao.base.fragment;

import com.elterel.base.fragment.SwipeRefreshFragment;
import com.elterel.base.net.request.BaseRequest;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.RequestHelper;

import retrofit2.Callback;

public abstract class BasePageListFragment extends SwipeRefreshFragment {
    @Override
    public void doRequest(BaseRequest req, Callback callback) {
        RequestHelper.getInstance().doRequest(getActivity(), req, callback);
    }

    @Override
    protected Callback getPageCallback() {
        // Builds a new ApiCallback on every call, bound to the host activity and this fragment, so
        // each page request gets its own callback.
        return new ApiCallback<>(getActivity(), this);
    }

}
