/*
 * A chat screen for one service session. The Bizservice is decoded from a JSON extra and its
 * consulterim is passed to an embedded HelpersChatFragment. A floating action menu has three
 * sub-buttons: invite an evaluation, transfer the session to another agent, and open the chat
 * history. The transfer works as a chain: doListBizcusts fetches the agents, ListBizcustsCallback
 * shows them in a dialog, a tap calls doTranServ, and TranServCallback finishes the activity on
 * success. Every request reads its session ids from the bizservice field set in onCreate, so it
 * must be set before any menu action.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.response.ResponseHeadImpl;
import com.elterel.base.util.CustomToast;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.fragment.HelpersChatFragment;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.InviteEval;
import com.garteno.kefubao.meta.req.ListBizcusts;
import com.garteno.kefubao.meta.req.TranServ;
import com.garteno.kefubao.meta.resp.InviteEvalResp;
import com.garteno.kefubao.meta.resp.ListBizcustsResp;
import com.garteno.kefubao.meta.resp.ListServResp;
import com.garteno.kefubao.meta.resp.TranServResp;
import com.garteno.kefubao.util.CustomFloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.List;

import retrofit2.Response;

public class Chat2Activity extends BaseActivity {
    private String im_id;
    private ListServResp.Response_Body.Bizservice bizservice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The extra must hold a JSON-serialized Bizservice. im_id comes from its consulterim and
        // is used only to open the chat fragment.
        bizservice = GsonUtil.fromJson(getIntent().getStringExtra("bizservice"), ListServResp.Response_Body.Bizservice.class);
        im_id=bizservice.getConsulterim();
        initView();
        initMenu();
    }

    public void initView() {
        HelpersChatFragment chatFragment = new HelpersChatFragment();

        Bundle bundle = new Bundle();
        // The fragment receives chatType 1 and the consulter's IM id as "userId" through its
        // arguments bundle. It is added to frame_layout only once, in onCreate.
        bundle.putInt("chatType", 1);
        bundle.putString("userId", im_id);
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, chatFragment).commit();
    }

    private void initMenu() {
        // set some properties of FloatingActionButton
        ImageView fabIconNew = new ImageView(this);
        fabIconNew.setImageResource(R.drawable.icon_photo_default);
        CustomFloatingActionButton rightLowerButton = new CustomFloatingActionButton.Builder(this)
                .setContentView(fabIconNew)
                .setPosition(CustomFloatingActionButton.POSITION_BOTTOM_RIGHT, 0, 0, 192, 0)
                .build();
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        ImageView rlIcon1 = new ImageView(this);
        ImageView rlIcon2 = new ImageView(this);
        ImageView rlIcon3 = new ImageView(this);
        rlIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        rlIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_activity));
        rlIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_my));
        // The same builder is reused. Each setContentView call swaps the icon before build, so the
        // three buttons get the service, activity and "my" icons in that order.
        SubActionButton button1 = rLSubBuilder.setContentView(rlIcon1).build();
        SubActionButton button2 = rLSubBuilder.setContentView(rlIcon2).build();
        SubActionButton button3 = rLSubBuilder.setContentView(rlIcon3).build();
        new FloatingActionMenu.Builder(this)
                .addSubActionView(button1)
                .addSubActionView(button2)
                .addSubActionView(button3)
                .attachTo(rightLowerButton)
                .build();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doInviteEval();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doListBizcusts();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen gets a ConsultObject holding only the consulter id and the
                // session id, passed under ChatHistoryActivity.KEY_CONSULTOBJECT.
                ConsultObject consultObject = new ConsultObject();
                consultObject.setConsultuserid(bizservice.getConsulterid());
                consultObject.setConsulteventid(bizservice.getBizservid());
                startActivity(new Intent(Chat2Activity.this, ChatHistoryActivity.class).putExtra(ChatHistoryActivity.KEY_CONSULTOBJECT, consultObject));
            }
        });
    }

    private void doInviteEval() {
        // The evaluation invite names the consulter, the session, the current user as the agent,
        // the merchant and the channel type of the session.
        InviteEval req = new InviteEval();
        req.setConsulterid(bizservice.getConsulterid());
        req.setBizservid(bizservice.getBizservid());
        req.setBizcustid(AppSession.getUserid());
        req.setMerchantid(AppSession.getMerchantid());
        req.setChanneltype(bizservice.getChanneltype());
        doRequest(req, new InviteEvalCallback(this));
    }

    private void doListBizcusts() {
        ListBizcusts req = new ListBizcusts();
        req.setMerchantid(AppSession.getMerchantid());
        req.setBizcustid(AppSession.getUserid());
        // Asks for page 1 with a page size of 99, so the transfer dialog lists at most one page of
        // agents as returned. The filter flag is sent as "1".
        req.setFilterflag("1");
        req.setPagenum("1");
        req.setPagesize("99");
        doRequest(req, new ListBizcustsCallback(this));
    }

    private void showKefuList(final List<ListBizcustsResp.Response_Body.Bizcust> list) {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        int size = list.size();
        // The adapter rows are added in the same order as list, so a row position maps directly to
        // list.get(position).
        for (int j = 0; j < size; j++) {
            arrayAdapter.add(list.get(j).getNickname());
        }
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(arrayAdapter);
        final MaterialDialog alert = new MaterialDialog(this)
                .setTitle("选择转接客服")
                .setContentView(listView);
        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alert.dismiss();
                // The dialog is dismissed before the request. For example, tapping the third row
                // (position 2) transfers to list.get(2).bizcustid.
                doTranServ(list.get(position).bizcustid);
            }
        });
        // The positive button is labelled as cancel and only closes the dialog, without sending a
        // request.
        alert.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    private void doTranServ(String bizcustid) {
        // The transfer moves the session from the current user (curbizcustid) to the chosen agent
        // (nextbizcustid) for the same consulter and merchant.
        TranServ req = new TranServ();
        req.setBizservid(bizservice.getBizservid());
        req.setConsulterid(bizservice.getConsulterid());
        req.setMerchantid(AppSession.getMerchantid());
        req.setCurbizcustid(AppSession.getUserid());
        req.setNextbizcustid(bizcustid);
        doRequest(req, new TranServCallback(this));
    }

    private class TranServCallback extends ApiCallback<TranServResp> {
        public TranServCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // After the super call, only a reqReturnInfo equal to RETURNSUCCESS shows the toast
            // and closes the chat, because the session now belongs to another agent.
            if (reqReturnInfo == RETURNSUCCESS) {
                CustomToast.showErrorToast("转接成功");
                Chat2Activity.this.finish();
            }
        }
    }

    private class ListBizcustsCallback extends ApiCallback<ListBizcustsResp> {
        public ListBizcustsCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // Success here is decided by the response head's retcode being exactly "0". Any other
            // code shows the server's retmsg and opens no dialog.
            if (((ResponseHeadImpl) response.body())
                    .getResponseHead()
                    .getRetinfo()
                    .getRetcode()
                    .equals("0")) {
                ListBizcustsResp resp = (ListBizcustsResp) response.body();
                showKefuList(resp.getList());
            } else {
                CustomToast.showErrorToast(((ResponseHeadImpl) response.body())
                        .getResponseHead()
                        .getRetinfo()
                        .getRetmsg());
            }
        }
    }

    private class InviteEvalCallback extends ApiCallback<InviteEvalResp> {
        public InviteEvalCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // Only a successful return code gives feedback here. The screen stays open, unlike
            // after a transfer.
            if (reqReturnInfo == RETURNSUCCESS) {
                CustomToast.showErrorToast("邀请评价成功");
            }
        }
    }
}
