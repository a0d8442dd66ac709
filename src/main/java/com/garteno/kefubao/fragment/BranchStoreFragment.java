/*
 * Pages through QryMerchant results, query type "4", for the current user and merchant, and feeds
 * them to a StoreManagerAdapter. The first load is posted to the recycler view's queue once the
 * view is set up. onRefresh then replaces the list and onPageUpdate appends to it. Edits start
 * from the host activity, so their result reaches that activity, which can call doRefresh to
 * reload.
 */
package com.garteno.kefubao.fragment;

import android.content.Intent;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.activity.my.BranchStoreManageActivity;
import com.garteno.kefubao.activity.my.EditOrAddStoreActivity;
import com.garteno.kefubao.adapter.StoreManagerAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.fragment.BasePageListFragment;
import com.garteno.kefubao.meta.req.QryMerchant;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import java.util.ArrayList;

/**
 * Lists the merchant's branch stores page by page. Tapping an item opens it for editing.
 */
public class BranchStoreFragment extends BasePageListFragment {
    /**
     * Built in initRecyclerView before the first request is posted, so the response callbacks
     * always find it set.
     */
    private StoreManagerAdapter mStoreManagerAdapter;

    @Override
    protected void initRecyclerView()
    {
        super.initRecyclerView();
        mStoreManagerAdapter = new StoreManagerAdapter(getActivity(), new ArrayList<QryMerchantResp.Response_Body.Merchant>());
        getRecyclerView().setAdapter(mStoreManagerAdapter);
        mStoreManagerAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener(){
            @Override
            public void onItemClick( View view, int position ){
                QryMerchantResp.Response_Body.Merchant store = mStoreManagerAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), EditOrAddStoreActivity.class);
                // "add" set to false opens EditOrAddStoreActivity in edit mode. The store's name,
                // admin number and admin name go as separate extras, and its merchant id goes as
                // "submerid".
                intent.putExtra("add", false);
                intent.putExtra("storeName", store.getMername());
                intent.putExtra("storePhone", store.getAdminnum());
                intent.putExtra("personName", store.getAdminname());
                intent.putExtra("submerid", store.getMerchantid());
                // Started through the host activity rather than the fragment, so onActivityResult
                // for REQUEST_CODE_EDIT is delivered to the activity.
                getActivity().startActivityForResult(intent, BranchStoreManageActivity.REQUEST_CODE_EDIT);
            }
        });

        //通过post在视图消息队列中发起首次请求
        LogUtil.i("IIIIIIII" , "initRecyclerView in BranchManagerAdapter");
        // Posting defers launchRequest until initRecyclerView and the current setup have returned,
        // so the adapter and view are ready when results arrive.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });
    }


    @Override
    protected BaseRequest initPageRequest()
    {
        LogUtil.w("IIIIIIII" , "initPageRequest in StoreManager");
        QryMerchant params = new QryMerchant();
        // The request is scoped both to the logged-in user, as bizcustid, and to that user's
        // merchant.
        params.setBizcustid(AppSession.getUserid());
        params.setMerchantid(AppSession.getMerchantid());
        params.setQrytype("4");
        params.setPagenum("1");
        params.setPagesize("20");
        return params;
    }

    @Override
    public String getCacheKey()
    {
        return null;
    }

    @Override
    protected void onPageUpdate(Object object){
        super.onPageUpdate(object);
        LogUtil.w("IIIIIIII" , "refresh by hand");
        QryMerchantResp mQryMerchantResp = (QryMerchantResp)object;
        mStoreManagerAdapter.addAll(mQryMerchantResp.getList());
        mStoreManagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object object){
        super.onRefresh(object);
        LogUtil.w("IIIIIIII" , "frist time to refresh");
        QryMerchantResp mQryMerchantResp = (QryMerchantResp)object;
        // setList replaces the adapter contents, unlike onPageUpdate, which appends.
        mStoreManagerAdapter.setList(mQryMerchantResp.getList());
        mStoreManagerAdapter.notifyDataSetChanged();
    }

    public void doRefresh() {
        // Relaunches the request without touching isTOP, unlike ActivityFragment.refreshActivity.
        launchRequest();
    }
}
