/*
 * Lists customer-service staff of the current merchant in a paged list and transfers the
 * consultation passed in by the host activity to the one the user taps. The consultation is read
 * from the host intent in initView, before the first page request, and doTranServ depends on it. A
 * tap stores the chosen nickname and then sends a transfer request. On success, the consultation's
 * unread messages are marked read, a toast names the recipient, and the host finishes with
 * RESULT_OK.
 */
package com.garteno.kefubao.fragment;

import android.app.Activity;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.CustomToast;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.TransferServiceActivity;
import com.garteno.kefubao.adapter.TransferServiceAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.fragment.BasePageListFragment;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ListBizcusts;
import com.garteno.kefubao.meta.req.TranServ;
import com.garteno.kefubao.meta.resp.ListBizcustsResp;
import com.garteno.kefubao.meta.resp.TranServResp;
import com.garteno.kefubao.util.ChatUtil;

import retrofit2.Callback;
import retrofit2.Response;

public class TransferServiceFragment extends BasePageListFragment implements TransferServiceAdapter.OnTransferClickListener {
	private TransferServiceAdapter mTransferServiceAdapter;
	private ConsultObject mConsultObject; 
	/**
	 * Set on each tap before the transfer request so the success toast can name the recipient; a
	 * later tap overwrites it.
	 */
	private String nickName = "";
	
	@Override
	protected void initView() {
		super.initView();
		// Read before launchRequest so it is in place before any row can be tapped.
		mConsultObject = (ConsultObject) getActivity().getIntent()
				.getSerializableExtra(TransferServiceActivity.KEY_CONSULTOBJECT);
		launchRequest();
	}
	
	@Override
	protected void initRecyclerView() {
		super.initRecyclerView();
		mTransferServiceAdapter = new TransferServiceAdapter(getActivity());
		mTransferServiceAdapter.setOnTransferClickListener(this);
		getRecyclerView().setAdapter(mTransferServiceAdapter);
		getRecyclerView().setBackgroundColor(getResources().getColor(R.color.default_bg));
	}

	/**
	 * Asks for the first page of 20 staff of the current merchant, with filterflag "1" and the
	 * current user id.
	 */
	@Override
	protected BaseRequest initPageRequest() {
		ListBizcusts req = new ListBizcusts();
        req.setMerchantid(AppSession.getMerchantid());
        req.setBizcustid(AppSession.getUserid());
		req.setFilterflag("1");
		req.setPagenum("1");
		req.setPagesize("20");
		return req;
	}

	@Override
	public String getCacheKey() {
		// Returns null, so the base list gets no cache key for this screen.
		return null;
	}

	@Override
	public void onTransferClick(int position, ListBizcustsResp.Response_Body.Bizcust bizcust) {
		nickName = bizcust.getNickname();
		doTranServ(bizcust.bizcustid);
	}
	
	@Override
	protected void onPageUpdate(Object object) {
		// A next page appends to the rows already shown.
		super.onPageUpdate(object);
		ListBizcustsResp resp = (ListBizcustsResp) object;
		mTransferServiceAdapter.addAll(resp.getList());
		mTransferServiceAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onRefresh(Object object) {
		// A refresh empties the adapter and replaces its list with the response's list.
		super.onRefresh(object);
		mTransferServiceAdapter.clear();
		ListBizcustsResp resp = (ListBizcustsResp) object;
		mTransferServiceAdapter.setList(resp.getList());
		mTransferServiceAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected Callback getPageCallback() {
		return new ListBizcustsCallback(getActivity());
	}
	
	private class ListBizcustsCallback extends ApiCallback<ListBizcustsResp> {

		public ListBizcustsCallback(Activity activity) {
			super(activity);
		}

		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			// When isTOP is set, old rows are cleared before the response is appended, so a
			// refresh from the top replaces the list instead of duplicating it.
			if (isTOP) {
				mTransferServiceAdapter.clear();
				CustomToast.shortShow("已刷新");
			}
			ListBizcustsResp resp = (ListBizcustsResp) response.body();
			mTransferServiceAdapter.addAll(resp.getList());
			mTransferServiceAdapter.notifyDataSetChanged();
			// Stops the refresh animation only on success.
			refreshAnimationStop();			
		}
	}
	
	private void doTranServ(String bizcustid) {
		TranServ req = new TranServ();
        // The consultation event id goes into the bizservid field; the current user is the handler
        // giving up the consultation, and bizcustid is the one receiving it.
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
			// Runs only after the server reports the transfer as successful. The toast names the
			// recipient stored by the last tap.
			ChatUtil.markAsRead(getActivity(), mConsultObject.getConsulteventid()); //将该咨询的未读消息设为已读
			CustomToast.showErrorToast("问题已成功转交给：" + nickName);

			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

	}
}
