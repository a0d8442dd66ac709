/*
 * Lists the consultations still waiting for an agent (status "0") and lets the agent grab one, by
 * tapping a row or pressing its button. A grab copies the row into a ConsultObject, remembers the
 * row's position and sends a confirm request. On success it marks the event in service in the
 * local chats provider, stores the question as a received chat message and saves the customer as a
 * contact. It then drops the row and opens the chat. The list reloads in onStart, after a failure
 * with code "1200", and on a type-101 message while registered with EventBus between onStart and
 * onStop.
 */
package com.garteno.kefubao.fragment.service;

import android.app.Activity;
import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.StringUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.garteno.kefubao.R;
import com.garteno.kefubao.adapter.service.UnserviceAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.base.fragment.BasePageListFragment;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.event.MessageEvent;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ConfirmServ;
import com.garteno.kefubao.meta.req.ListServ;
import com.garteno.kefubao.meta.resp.ConfirmServResp;
import com.garteno.kefubao.meta.resp.ListServResp;
import com.garteno.kefubao.util.ChatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

public class ChildUnserviceFragment extends BasePageListFragment
        implements BaseAdapter.OnRecyclerItemClickListener, UnserviceAdapter.ButtonClickListener {

    /**
     * Public so subclasses can use it; it is assigned in initRecyclerView and stays null until
     * then.
     */
    public UnserviceAdapter mListAdapter;
    /**
     * Set when a row is clicked and read when the confirm response arrives, so it carries the
     * grabbed row's data across the asynchronous request.
     */
    private ConsultObject mGraboneoObject;
    /**
     * -1 means no grab is pending; it is reset after each successful confirm.
     */
    private int mGrabonePos = -1;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onPageUpdate(Object object) {
        super.onPageUpdate(object);
        ListServResp resp = (ListServResp) object;
        // Appends the next page to the rows already shown.
        mListAdapter.addAll(resp.getList());
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object object) {
        super.onRefresh(object);
        // The list is cleared first so a refresh replaces the rows instead of appending to them.
        mListAdapter.clear();
        ListServResp resp = (ListServResp) object;
        mListAdapter.addAll(resp.getList());
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected BaseRequest initPageRequest() {
        ListServ qry = new ListServ();
        qry.setMerchantid(AppSession.getMerchantid());
        qry.setBizcustid(AppSession.getUserid());
        qry.setStatus("0");//0 未服务列表查询
        qry.setPagenum("1");
        qry.setPagesize("20");
        return qry;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Calls the overridable factory so subclasses supply their own adapter; it must run before
        // the listener and setAdapter calls below.
        mListAdapter = initServiceAdapter();
        mListAdapter.setButtonClick(this);
        getRecyclerView().setAdapter(mListAdapter);
        mListAdapter.setItemClickLister(this);
    }

    @NonNull
    protected UnserviceAdapter initServiceAdapter() {
        return new UnserviceAdapter(getActivity());
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    private void doConfirmServReq(String bizservid, String consulterid, String merchantid, String bizcustid) {
        ConfirmServ req = new ConfirmServ();//作为坐席人员 确认服务(抢单)
        req.setBizservid(bizservid);//服务请求标识
        req.setConsulterid(consulterid);//咨询人id
        req.setMerchantid(merchantid);//商户标识
        req.setBizcustid(bizcustid);//客户id(坐席人员id)
        doRequest(req, new ConfirmServCallback(getActivity()));
    }

    public class ConfirmServCallback extends ApiCallback<ConfirmServResp> {

        public ConfirmServCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            ConfirmServResp resp = (ConfirmServResp) response.body();
            // The agent's own id and head picture fill the service side of the consultation.
            mGraboneoObject.setServuserid(AppSession.getUserid());
            mGraboneoObject.setServuserheadpic(AppSession.getHeadurl());
            ContentValues values = new ContentValues();
            values.put("event_id", mGraboneoObject.getConsulteventid());//咨询事件ID
            values.put("description", mGraboneoObject.getConsultcontent());
            values.put("time", mGraboneoObject.getConsulttime());
            values.put("type", mGraboneoObject.getConsulttype());
            values.put("userid", mGraboneoObject.getConsultuserid());
            values.put("channel", mGraboneoObject.getChanneltype());//channeltype
            values.put("ser_event_id", mGraboneoObject.getServiceeventid());
            values.put("ser_userid", mGraboneoObject.getServuserid());
            values.put("status", "20");//status（状态码） //咨询事件状态：0 未接洽 10 排队中 20 服务中 30 服务结束 40 已归档
            // Only rows whose event_id matches are changed; this call is an update, so it adds no
            // new row.
            getActivity().getContentResolver().update(ChatProvider.EVENT_URI, values, "event_id=?", new String[]{mGraboneoObject.getConsulteventid()});
            // Created as a received message from the customer, so the question appears as the
            // customer's first message in the local chat history.
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setAttribute("msgtype", "text");
            // The question is quoted as a JSON string.
            message.setAttribute("em_apns_ext", "{\"em_push_title\":" + JSONObject.quote(mGraboneoObject.getConsultcontent()) + "}");
            message.addBody(new EMTextMessageBody(mGraboneoObject.getConsultcontent()));
            message.setAttribute("biz_serv_id", mGraboneoObject.getConsulteventid());
            message.setAttribute("CHANNEL", "android");
            message.setAttribute("SerEventId", "");
            message.setFrom(mGraboneoObject.getConsultuserid());
            ChatProvider.addChatMessageToDB(getActivity().getContentResolver(), message);
            EaseUser easeUser = new EaseUser(mGraboneoObject.getConsultuserid());//用户的环信id
            // Overwrites the contact saved in getInChat, this time with the default drawable when
            // no picture is set.
            if (StringUtil.isEmpty(mGraboneoObject.getConsultheadpic())) {
                easeUser.setAvatar(String.valueOf(R.drawable.icon_default_my));
            } else {
                easeUser.setAvatar(mGraboneoObject.getConsultheadpic());//用户的图像URL
            }
            DemoHelper.getInstance().saveContact(easeUser);//保存用户
            // Removes the grabbed row by its stored index, if a reload has not moved it since the
            // click (onStart reloads the list on the way back from the chat).
            if (-1 != mGrabonePos && mGrabonePos < mListAdapter.getList().size()
                    && mGraboneoObject.getConsulteventid().equals(mListAdapter.getItem(mGrabonePos).getBizservid())) {
                // Example: if the grab was clicked at position 2 and the list still has that id at
                // index 2, that row is removed; if a reload moved the row, nothing is removed.
                mListAdapter.getList().remove(mGrabonePos);
                mListAdapter.notifyDataSetChanged();
            }
            // Reset whether or not a row was removed, so a later response cannot reuse a stale
            // index.
            mGrabonePos = -1;
            ChatUtil.toChat(getActivity(), mGraboneoObject.getConsultuserid(), mGraboneoObject);
        }

        @Override
        public void onResponseFailure(String errorCode, String errorMsg) {
            super.onResponseFailure(errorCode, errorMsg);
            // Only code "1200" reloads the list; other failures leave the rows as they are.
            if ("1200".equals(errorCode)) {
                launchRequest();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        getInChat(view, position);
    }

    private void getInChat(View view, int position) {
        ListServResp.Response_Body.Bizservice item = mListAdapter.getItem(position);
        // A null item, for example from an out-of-range position, is ignored and nothing is sent.
        if (null != item) {
            mGraboneoObject = new ConsultObject();//该咨询对象承载未服务列表里的全部数据以便后面的逻辑
            mGraboneoObject.setConsulteventid(item.getBizservid());//咨询事件id，也就是服务请求id
            mGraboneoObject.setConsultuserid(item.getConsulterid());//咨询客户id
            mGraboneoObject.setChanneltype(item.getChanneltype());//来源渠道：APP
            mGraboneoObject.setConsultheadpic(item.getConsulteravar());//咨询客户头像
            mGraboneoObject.setConsultcontent(item.getQuestion());//问题描述，第一条要发给坐席的消息
            EaseUser easeUser = new EaseUser(item.getConsulterid());//用户的环信id
            easeUser.setAvatar(item.getConsulteravar());
            DemoHelper.getInstance().saveContact(easeUser);//保存用户
            // Stored so the callback can remove this row; the callback checks the id again because
            // the list can change before the response arrives.
            mGrabonePos = position;
            // The merchant id comes from the row, while the agent id comes from the session.
            doConfirmServReq(mListAdapter.getItem(position).getBizservid(),
                    mListAdapter.getItem(position).getConsulterid(),
                    mListAdapter.getItem(position).getMerchantid(),
                    AppSession.getUserid());
        }
    }

    @Override
    public void btnClick(View v, int position) {
        // The row's button grabs the consultation just as a row tap does.
        getInChat(v, position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, including when it returns from a chat opened by a
        // grab.
        launchRequest();
        // 注册object为广播事件订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // 取消注册object为广播事件订阅者
        EventBus.getDefault().unregister(this);
        // Unregistering before super pairs with the register call in onStart, so the fragment is
        // registered at most once per start.
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent message) {
        // A missing type reads as -1 and is ignored; only new service requests (101) reload this
        // list.
        if (101 == Integer.parseInt(message.getMessage().getStringAttribute("type", "-1"))) {//坐席新服务请求
            launchRequest();
        }
    }

}
