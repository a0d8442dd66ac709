/*
 * Shows a paged list of discovery entries requested with QryDiscovery, query type "1", for the
 * session's merchant. The base page-list fragment sends the request built by initPageRequest and
 * passes each response to onRefresh, which replaces the list, or to onPageUpdate, which appends to
 * it. Each response is also cached as JSON under KEY_ACTIVITY_LIST. A load starts from initView
 * and again from refreshActivity on every onResume. Tapping an entry opens either a native detail
 * screen or a web page, depending on its original link.
 */
package com.garteno.kefubao.fragment;

import android.content.Intent;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.ActivityDetailActivity;
import com.garteno.kefubao.activity.WebActivity;
import com.garteno.kefubao.adapter.ActivityAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.base.fragment.BasePageListFragment;
import com.garteno.kefubao.meta.req.QryDiscovery;
import com.garteno.kefubao.meta.resp.QryDiscoveryResp;

import java.util.ArrayList;

/**
 * 活动
 */
public class ActivityFragment extends BasePageListFragment {
    /**
     * Created in initRecyclerView; both response callbacks use it, so they depend on that setup
     * having run first.
     */
    private ActivityAdapter mListAdapter;


    @Override
    protected void onPageUpdate(Object object) {
        super.onPageUpdate(object);
        QryDiscoveryResp resp = (QryDiscoveryResp) object;
        // The cache entry is overwritten by every page, so it holds only the most recent response,
        // not the whole accumulated list.
        ACache.get().put(CacheKey.KEY_ACTIVITY_LIST, GsonUtil.toJson(object));
        LogUtil.e("IIIIIIIIII", "-------------------------->onPageUpdate------" + GsonUtil.toJson(object));
        // addAll appends, so rows from earlier pages stay visible below the new ones.
        mListAdapter.addAll(resp.getList());
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object object) {
        super.onRefresh(object);
        // Clearing before setList means the list shows only this response's entries.
        mListAdapter.clear();
        LogUtil.e("IIIIIIIIII", "-------------------------->onRefesh-----" + GsonUtil.toJson(object));
        QryDiscoveryResp resp = (QryDiscoveryResp) object;
        // Uses the same key as onPageUpdate, so whichever response arrives last is what stays
        // cached.
        ACache.get().put(CacheKey.KEY_ACTIVITY_LIST, GsonUtil.toJson(object));
        mListAdapter.setList(resp.getList());
        mListAdapter.notifyDataSetChanged();
    }


    @Override
    protected BaseRequest initPageRequest() {
        QryDiscovery qry = new QryDiscovery();
        qry.setMerchantid(AppSession.getMerchantid());
        // The page fields are strings; "1" and "20" ask for the first page of twenty entries.
        qry.setQrytype("1");
        qry.setPagenum("1");
        qry.setPagesize("20");
        return qry;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mListAdapter = new ActivityAdapter(new ArrayList<QryDiscoveryResp.Response_Body.Discovery>(), getActivity());
        getRecyclerView().setAdapter(mListAdapter);
        mListAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                QryDiscoveryResp.Response_Body.Discovery data = mListAdapter.getItem(position);
                // With an empty original link, the whole Discovery object goes to
                // ActivityDetailActivity as the "discovery" extra. Otherwise WebActivity loads the
                // entry's service URL, not the original link, under the activity-detail title.
                if (StringUtil.isEmpty(data.getOriginallink())) {
                    Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                    intent.putExtra("discovery", data);
                    startActivity(intent);
                } else {
                    LogUtil.w("IIIIIIIIIII", "SecuryUrl----->" + data.getServiceurl() + "        Originallink----->" + data.getOriginallink());
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", data.getServiceurl());
                    intent.putExtra("title", getString(R.string.title_activity_activity_detail));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, so the list reflects server
        // changes made while it was hidden.
        refreshActivity();
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        launchRequest();
    }

    public void refreshActivity() {
        // Sets the base class's isTOP flag before launching, marking this load as starting from
        // the top of the list.
        isTOP = true;
        launchRequest();
    }

}
