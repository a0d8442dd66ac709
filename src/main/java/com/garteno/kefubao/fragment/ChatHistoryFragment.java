/*
 * Loads the chat history of one consultation page by page, taking the consultation from a
 * ConsultObject extra in the host activity's intent. The first request starts in initView.
 * getPageCallback routes responses through ListBizcustsCallback, which clears the adapter when
 * isTOP is set, appends the new rows and stops the refresh animation. doTranServ hands the same
 * consultation to another service user; on success TranServCallback shows a message and closes the
 * host activity.
 */
package com.garteno.kefubao.fragment;

import android.app.Activity;
import android.view.View;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.CustomToast;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.ChatHistoryActivity;
import com.garteno.kefubao.adapter.HistoryChatAdapter;
import com.garteno.kefubao.adapter.TransferServiceAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.fragment.BasePageListFragment;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.QryServChat;
import com.garteno.kefubao.meta.req.TranServ;
import com.garteno.kefubao.meta.resp.ListBizcustsResp;
import com.garteno.kefubao.meta.resp.QryServChatResp;
import com.garteno.kefubao.meta.resp.TranServResp;

import retrofit2.Callback;
import retrofit2.Response;

public class ChatHistoryFragment extends BasePageListFragment implements TransferServiceAdapter.OnTransferClickListener, HistoryChatAdapter.OnItemClickListener {

    /**
     * Created without an initial list; rows arrive only through addAll.
     */
    private HistoryChatAdapter historyChatAdapter;
    /**
     * Assigned in initPageRequest and read by doTranServ, so a transfer relies on a page request
     * having been built first.
     */
    private ConsultObject mConsultObject;

    @Override
    protected void initView() {
        super.initView();
        launchRequest();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        historyChatAdapter = new HistoryChatAdapter(getActivity());
        historyChatAdapter.setItemClickListener(this);
        getRecyclerView().setAdapter(historyChatAdapter);
        // Applies the default background to the list itself so the history area matches the rest
        // of the screen.
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.default_bg));
    }

    @Override
    public void onHistoryItemClickListener(View itemView, HistoryChatAdapter.ModelHistoryChat modelHistoryChat, int position) {

    }

    @Override
    protected BaseRequest initPageRequest() {
        // Read again each time a request is built. If the intent has no such extra, the calls on
        // mConsultObject below throw a NullPointerException.
        mConsultObject = (ConsultObject) getActivity().getIntent().getSerializableExtra(ChatHistoryActivity.KEY_CONSULTOBJECT);
        QryServChat req = new QryServChat();
        req.setMerchantid(AppSession.getMerchantid());
        // The consulting user's id is sent as cusulterid and the consultation event id as
        // bizservid.
        req.setCusulterid(mConsultObject.getConsultuserid());
        req.setBizservid(mConsultObject.getConsulteventid());
        req.setPagenum("1");
        req.setPagesize("20");

        return req;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public void onTransferClick(int position, ListBizcustsResp.Response_Body.Bizcust data) {
    }

    @Override
    protected void onPageUpdate(Object object) {
        super.onPageUpdate(object);
        QryServChatResp resp = (QryServChatResp) object;
        historyChatAdapter.addAll(resp.getList());
        historyChatAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object object) {
        super.onRefresh(object);
        // Clearing before addAll leaves only this response's rows.
        historyChatAdapter.clear();
        QryServChatResp resp = (QryServChatResp) object;
        historyChatAdapter.addAll(resp.getList());
    }

    @Override
    protected Callback getPageCallback() {
        // Replaces the base callback, so page responses are handled by ListBizcustsCallback below.
        return new ListBizcustsCallback(getActivity());
    }

    /**
     * Transfers the consultation from the logged-in user (curbizcustid) to bizcustid
     * (nextbizcustid), within the same merchant and event.
     */
    private void doTranServ(String bizcustid) {
        TranServ req = new TranServ();
        req.setBizservid(mConsultObject.getConsulteventid());
        req.setConsulterid(mConsultObject.getConsultuserid());
        req.setMerchantid(AppSession.getMerchantid());
        req.setCurbizcustid(AppSession.getUserid());
        req.setNextbizcustid(bizcustid);
        doRequest(req, new TranServCallback(getActivity()));
    }

    private class TranServCallback extends ApiCallback<TranServResp> {

        public TranServCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // Reports success through the error-toast helper, then finishes the host activity,
            // which closes the history screen.
            CustomToast.showErrorToast("转接成功");
            ChatHistoryFragment.this.getActivity().finish();
        }
    }


    private class ListBizcustsCallback extends ApiCallback<ListBizcustsResp> {

        public ListBizcustsCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);

            // isTOP marks a load from the top, so old rows are dropped before the first page is
            // added; later pages just append.
            if (isTOP) {
                historyChatAdapter.clear();
            }
            QryServChatResp resp = (QryServChatResp) response.body();
            historyChatAdapter.addAll(resp.getList());
            refreshAnimationStop();
        }

        @Override
        public void onResponseFailure(String errorCode, String errorMsg) {
            super.onResponseFailure(errorCode, errorMsg);

            // Stopping the animation on failure as well as on success keeps the refresh indicator
            // from spinning indefinitely.
            refreshAnimationStop();
        }
    }
}
