/*
 * Pages through ListBizcusts results, filter flag "1", for the logged-in user and merchant, and
 * shows them in a CustomerServiceAdapter. The first load is posted to the recycler view's queue
 * after setup. onRefresh replaces the list and onPageUpdate appends to it. Edits are started from
 * the host activity, which receives the result and can call doRefresh.
 */
package com.garteno.kefubao.fragment;

import android.content.Intent;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.garteno.kefubao.activity.my.BranchStoreManageActivity;
import com.garteno.kefubao.activity.my.EditOrAddCustomerServiceActivity;
import com.garteno.kefubao.adapter.CustomerServiceAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.fragment.BasePageListFragment;
import com.garteno.kefubao.meta.req.ListBizcusts;
import com.garteno.kefubao.meta.resp.ListBizcustsResp;

import java.util.ArrayList;

/**
 * 客服Fragment
 */
public class CustomerServiceFragment extends BasePageListFragment {
    private CustomerServiceAdapter mCustomerServiceAdapter;

    @Override
    protected void initRecyclerView()
    {
        super.initRecyclerView();
        // Lists the other customer service staff. Tapping an item opens it for editing.
        mCustomerServiceAdapter = new CustomerServiceAdapter(getActivity(), new ArrayList<ListBizcustsResp.Response_Body.Bizcust>());
        getRecyclerView().setAdapter(mCustomerServiceAdapter);
        mCustomerServiceAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener(){
            @Override
            public void onItemClick( View view, int position ){
                ListBizcustsResp.Response_Body.Bizcust cust = mCustomerServiceAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), EditOrAddCustomerServiceActivity.class);
                // "add" set to false opens the editor in edit mode, prefilled with the item's
                // nickname, service number and bizcustid.
                intent.putExtra("add", false);
                intent.putExtra("customerName", cust.getNickname());
                intent.putExtra("customerPhone", cust.getServnum());
                intent.putExtra("custid", cust.getBizcustid());
                // Uses the same request code as the branch-store edit in BranchStoreFragment, and
                // the result goes to the host activity, not this fragment.
                getActivity().startActivityForResult(intent, BranchStoreManageActivity.REQUEST_CODE_EDIT);
            }
        });

        //通过post在视图消息队列中发起首次请求
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                // Deferred through post so the adapter and click listener are in place before the
                // first response arrives.
                launchRequest();
            }
        });
    }

    @Override
    protected BaseRequest initPageRequest()
    {
        ListBizcusts params = new ListBizcusts();
        params.setPagesize("20");
        params.setPagenum("1");
        // The current user's id is sent as bizcustid alongside the merchant id, so the query is
        // made on that user's behalf.
        params.setBizcustid(AppSession.getUserid());
        params.setMerchantid(AppSession.getMerchantid());
        params.setFilterflag("1");
        return params;
    }

    @Override
    public String getCacheKey()
    {
        return null;
    }


    @Override
    protected void onRefresh(Object object){
        super.onRefresh(object);
        ListBizcustsResp mListBizcustsResp = (ListBizcustsResp)object;
        // setList swaps in the first response's list wholesale.
        mCustomerServiceAdapter.setList(mListBizcustsResp.getList());
        mCustomerServiceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPageUpdate(Object object){
        super.onPageUpdate(object);
        ListBizcustsResp mListBizcustsResp = (ListBizcustsResp)object;
        // Later pages are appended after rows already shown.
        mCustomerServiceAdapter.addAll(mListBizcustsResp.getList());
        mCustomerServiceAdapter.notifyDataSetChanged();
    }

    public void doRefresh() {
        // Lets the host activity reload the list, for example after an edit returns.
        launchRequest();
    }
}
