/*
 * Shows the agent's finished consultations (status "2") using the unserved-list parent's paging
 * and a ServiceAdapter. Tapping a row opens the chat history rather than a live chat, and it saves
 * no contact. Of the incoming messages, only transfers (types 105 and 106) cause a reload. This
 * override replaces the parent's handler, so type 101 is ignored here.
 */
package com.garteno.kefubao.fragment.service;

import android.view.View;

import com.elterel.base.net.request.BaseRequest;
import com.garteno.kefubao.adapter.service.ServiceAdapter;
import com.garteno.kefubao.adapter.service.UnserviceAdapter;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.event.MessageEvent;
import com.garteno.kefubao.meta.req.ListServ;
import com.garteno.kefubao.meta.resp.ListServResp;
import com.garteno.kefubao.util.ChatUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildServicedFragment extends ChildUnserviceFragment {

    @Override
    protected BaseRequest initPageRequest() {
        ListServ qry = new ListServ();
        qry.setMerchantid(AppSession.getMerchantid());
        qry.setBizcustid(AppSession.getUserid());
        qry.setStatus("2");//2 服务完成列表查询
        qry.setPagenum("1");
        qry.setPagesize("20");
        return qry;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // super already registered this listener on the same adapter, so this call repeats it.
        mListAdapter.setItemClickLister(this);
    }

    @Override
    protected UnserviceAdapter initServiceAdapter() {
        return new ServiceAdapter(getActivity());
    }

    @Override
    public void onItemClick(View view, int position) {
        ConsultObject object = new ConsultObject();
        ListServResp.Response_Body.Bizservice item = mListAdapter.getItem(position);
        object.setConsulteventid(item.getBizservid());
        object.setConsultuserid(item.getConsulterid());
        object.setChanneltype(item.getChanneltype());
        object.setConsultheadpic(item.getConsulteravar());
        // Opens the read-only history; no confirm request is sent and no contact is saved.
        ChatUtil.toChatHistory(getActivity(), item.getConsulterid(), object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    //接收新消息
    public void onReceiveNewMessage(MessageEvent message) {
        //105 咨询(客户)转移到其他坐席
        //106 咨询(客户)转移到其他服务组
        String msgtype = message.getMessage().getStringAttribute("type", "-1");
        // A missing type reads as -1 and is ignored, like every type other than 105 and 106.
        if (105 == Integer.valueOf(msgtype) || 106 == Integer.valueOf(msgtype)) {
            launchRequest();
        }
    }
}
