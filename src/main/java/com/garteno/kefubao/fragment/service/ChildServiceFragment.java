/*
 * Shows the agent's in-service consultations and keeps that list current as chat messages arrive.
 * It reuses the unserved-list parent's paging, adapter field and EventBus registration, and
 * changes the request, the adapter and the message handler. Tapping a row saves the customer as a
 * contact and opens the live chat without a confirm request. Each incoming message is matched to a
 * row by its biz_serv_id attribute and then handled by its type. Depending on the type, the list
 * is reloaded, the row is dropped, moved to the top or updated in place, or a new row is added
 * from the local chats provider or from a one-item server query.
 */
package com.garteno.kefubao.fragment.service;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.hyphenate.easeui.domain.EaseUser;
import com.garteno.kefubao.R;
import com.garteno.kefubao.adapter.service.ServiceAdapter;
import com.garteno.kefubao.adapter.service.UnserviceAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.event.MessageEvent;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.ListServ;
import com.garteno.kefubao.meta.resp.ListServResp;
import com.garteno.kefubao.util.ChatUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ChildServiceFragment extends ChildUnserviceFragment {

    @Override
    protected BaseRequest initPageRequest() {
        // Uses the same merchant and agent filters as the parent's request; only the status
        // differs.
        ListServ qry = new ListServ();
        qry.setMerchantid(AppSession.getMerchantid());
        qry.setBizcustid(AppSession.getUserid());
        qry.setStatus("1");//1 服务请求列表查询
        qry.setPagenum("1");
        qry.setPagesize("20");
        return qry;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // super already set mListAdapter from the overridden initServiceAdapter() and registered
        // this listener, so this sets the same listener on the same ServiceAdapter again.
        mListAdapter.setItemClickLister(this);
    }

    @Override
    protected UnserviceAdapter initServiceAdapter() {
        // The parent's initRecyclerView calls this override, so this list is drawn by a
        // ServiceAdapter, which must subclass UnserviceAdapter to be returned here.
        return new ServiceAdapter(getActivity());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row is already in service, so no confirm request is sent and the chat opens
        // directly.
        ConsultObject object = new ConsultObject();
        ListServResp.Response_Body.Bizservice item = mListAdapter.getItem(position);
        object.setConsulteventid(item.getBizservid());
        object.setConsultuserid(item.getConsulterid());
        object.setChanneltype(item.getChanneltype());
        object.setConsultheadpic(item.getConsulteravar());
        EaseUser easeUser = new EaseUser(object.getConsultuserid());//用户的环信id
        if (StringUtil.isEmpty(object.getConsultheadpic())) {
            // With no picture, the avatar is set to the default drawable's resource id written as
            // a string.
            easeUser.setAvatar(String.valueOf(R.drawable.icon_default_my));
        } else {
            easeUser.setAvatar(object.getConsultheadpic());//用户的图像URL
        }
        DemoHelper.getInstance().saveContact(easeUser);//保存用户
        ChatUtil.toChat(getActivity(), item.getConsulterid(), object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    //接收新消息
    public void onReceiveNewMessage(MessageEvent message) {
        // This override does not call super, so the parent's reload on type 101 does not happen
        // for this list.
        reSetList(message);
    }

    private synchronized void reSetList(MessageEvent message) {
        String eventId = message.getMessage().getStringAttribute("biz_serv_id", "");
        List<ListServResp.Response_Body.Bizservice> consultList = mListAdapter.getList();
        int theNewMessageConsultPos = -1;
        // When no row matches, this fresh object is the one filled from the database and inserted.
        ListServResp.Response_Body.Bizservice consult = new ListServResp.Response_Body.Bizservice();//咨询对象
        // The first match wins; the position stays -1 when no row has this id.
        for (int i = 0; i < consultList.size(); i++) {//列表中该eventid位置
            if (consultList.get(i).getBizservid().equals(eventId)) {
                theNewMessageConsultPos = i;
                consult = consultList.get(i);
                break;
            }
        }
        // A message without a "type" attribute reads as "-1" and falls through to the final else
        // branch, as an ordinary chat message.
        String msgType = message.getMessage().getStringAttribute("type", "-1");
        if (101 == Integer.valueOf(msgType)) {////坐席新服务请求 不收
        } else if (103 == Integer.valueOf(msgType)) {////刷新列表重新下拉
            // Example: a type-103 message discards local edits and fetches page one again.
            launchRequest();
        } else if (105 == Integer.valueOf(msgType) || 106 == Integer.valueOf(msgType)) {
            //105 咨询(客户)转移到其他坐席
            //106 咨询(客户)转移到其他服务组
            if (-1 != theNewMessageConsultPos) {
                // Only a found row is removed, but the adapter is notified either way.
                consultList.remove(theNewMessageConsultPos);
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            // Reached for type -1, 102 and any type not named above.
            if (-1 == theNewMessageConsultPos) {//添加第一条
                // This consultation is not in the list yet. The local chats provider is checked
                // for a row with this event id, and the consultation is inserted at the top.
                ContentResolver cr = getActivity().getContentResolver();
                // The parent's ConfirmServCallback writes rows under this URI keyed by event_id
                // when a request is grabbed.
                Uri uri = Uri.parse(ChatProvider.EVENT_URI + "/" + eventId);
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {//db中有数据
                    consult.setQuestion(cursor.getString(cursor.getColumnIndex("description")));
                    consult.setBizservid(eventId);
                    consult.setConsulterid(cursor.getString(cursor.getColumnIndex("userid")));
                    consult.setChanneltype(cursor.getString(cursor.getColumnIndex("channel")));
                    // asktime gets a formatted current time, while acktime gets epoch milliseconds
                    // as text.
                    consult.setAsktime(DateUtil.getCurrentTime());
                    consult.setAcktime(String.valueOf(new Date().getTime()));
                    // For types other than -1 and 102 the preview text is set to an empty string.
                    consult.setLastchatmsg(getMessageNotFromAdmin(message, msgType));
                    consultList.add(0, consult);
                    mListAdapter.notifyDataSetChanged();
                } else {//db中无数据
                    // With an empty list, a full reload is used; otherwise only this consultation
                    // is fetched and prepended, and the rows already shown are kept.
                    if (mListAdapter.getList().isEmpty()) {
                        launchRequest();
                    } else {
                        doQueryServReq(eventId);//不用重置整个list
                    }
                }
                // The cursor is closed after both branches.
                cursor.close();
            } else if (theNewMessageConsultPos > 0) {//非第一条有填写数据(非请求数据)
                // Example: a match at position 3 is removed and reinserted at 0, so the rows that
                // were at 0 to 2 shift down by one.
                consultList.remove(theNewMessageConsultPos);
                consult.setAcktime(String.valueOf(new Date().getTime()));
                consult.setLastchatmsg(getMessageNotFromAdmin(message, msgType));
                // Marks the row as in service (status 20) now that it has a message.
                consult.setStatus("20");
                consultList.add(0, consult);//移到列表顶部
                mListAdapter.notifyDataSetChanged();
            } else {//第一条有填写数据
                // The match is already at position 0, so consult and getItem(0) are the same
                // object and it is updated in place without moving.
                mListAdapter.getItem(0).setLastchatmsg(getMessageNotFromAdmin(message, msgType));
                mListAdapter.getItem(0).setAcktime(String.valueOf(new Date().getTime()));
                mListAdapter.getItem(0).setStatus("20");
                mListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Only plain chat (no type, read as -1) and type 102 give preview text; any other type returns
     * "", which blanks the row's last message.
     */
    private String getMessageNotFromAdmin(MessageEvent message, String msgType) {
        if (-1 == Integer.valueOf(msgType) || 102 == Integer.valueOf(msgType)) {
            return ChatUtil.getMessage(message.getMessage());
        }
        return "";
    }

    /**
     * The request asks for status "1" (in service) filtered by this bizservid. Only the first
     * result is used.
     */
    private void doQueryServReq(String eventid) {//最新消息非请求事件在数据库中没有记录
        ListServ qry = new ListServ();
        qry.setMerchantid(AppSession.getMerchantid());
        qry.setBizcustid(AppSession.getUserid());
        qry.setBizservid(eventid);
        qry.setStatus("1");//1 服务请求列表查询
        qry.setPagenum("1");
        qry.setPagesize("20");
        // A dedicated callback is used rather than the page refresh, so the existing rows are not
        // replaced.
        doRequest(qry, new NoDataInListCallback(getActivity()));
    }

    /**
     * Inner class, so it can reach the fragment's mListAdapter.
     */
    public class NoDataInListCallback extends ApiCallback<ListServResp> {

        public NoDataInListCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            ListServResp resp = (ListServResp) response.body();
            List<ListServResp.Response_Body.Bizservice> consultList = mListAdapter.getList();
            // An empty result leaves the rows unchanged, but the adapter is still notified.
            if (resp.getResponsebody().getBizservice().size() > 0) {
                consultList.add(0, resp.getResponsebody().getBizservice().get(0));
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

}
