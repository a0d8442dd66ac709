/*
 * Shows a consultation chat screen whose message view is a HelpersChatFragment added into
 * frame_layout, set up from the ConsultObject and userId extras of the launching intent. A toolbar
 * menu click opens a popup with three actions, each of which uses mConsultObject. Invite
 * evaluation sends an InviteEval request, transfer opens TransferServiceActivity for a result, and
 * history opens ChatHistoryActivity. A static field tracks the live instance. The screen finishes
 * itself after a successful transfer, either from its own TranServ callback or when
 * TransferServiceActivity returns RESULT_OK.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.CustomToast;
import com.elterel.base.view.TitleMenu.ActionItem;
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
import com.garteno.kefubao.meta.resp.TranServResp;
import com.garteno.kefubao.widget.MenuPopup;

import java.util.List;

import retrofit2.Response;

/**
 * 顾问聊天界面
 * 
 */
public class ChatActivity extends BaseActivity {
    /**
     * Points at the most recently created chat screen. It is set in onCreate and cleared in
     * onDestroy only while it still points at this instance.
     */
    public static ChatActivity activityInstance;
    private HelpersChatFragment chatFragment;
    /**
     * Chat partner id read from the userId extra. onNewIntent compares incoming intents against
     * it, so it must be set before any new intent arrives.
     */
    private String toChatUsername;

    /**
     * Consultation read from the ConsultObject extra. Its consult user id and event id feed the
     * invite and transfer requests, and the whole object is forwarded to the transfer and history
     * screens.
     */
    protected ConsultObject mConsultObject;

    /**
     * Dispatches popup clicks by comparing the item title with the exact strings used when the
     * actions are added in onCreate. A title changed in one place and not the other makes that
     * action do nothing.
     */
    private MenuPopup.OnItemOnClickListener menuPopItemClickListener = new MenuPopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            if ("邀请评价".equals(item.mTitle)) {
                doInviteEval();
            } else if ("客服转接".equals(item.mTitle)) {
                Intent intent = new Intent(ChatActivity.this, TransferServiceActivity.class);
                intent.putExtra(TransferServiceActivity.KEY_CONSULTOBJECT, mConsultObject);
                startActivityForResult(intent, REQUEST_CODE_TRAN);
            } else if ("历史记录".equals(item.mTitle)) {
                Intent intent = new Intent(ChatActivity.this, ChatHistoryActivity.class);
                intent.putExtra(ChatHistoryActivity.KEY_CONSULTOBJECT, mConsultObject);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        setCenterTitle("咨询");
        activityInstance = this;

        mConsultObject = (ConsultObject) getIntent().getSerializableExtra("ConsultObject");
        toChatUsername = getIntent().getExtras().getString("userId");
        final View view = findViewById(R.id.apl_toolbar);
        // A fresh MenuPopup with the three actions is built on every toolbar menu click and shown
        // against apl_toolbar. Returning false reports the click as not handled.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MenuPopup menuPopup = new MenuPopup(ChatActivity.this);
                Drawable drawableTransfer = getResources().getDrawable(R.drawable.ic_transfer);
                Drawable drawableRecord = getResources().getDrawable(R.drawable.ic_record);
                Drawable drawableEvaluation = getResources().getDrawable(R.drawable.ic_evaluation);
                menuPopup.addAction(new ActionItem(drawableEvaluation, "邀请评价"));
                menuPopup.addAction(new ActionItem(drawableTransfer, "客服转接"));
                menuPopup.addAction(new ActionItem(drawableRecord, "历史记录"));
                menuPopup.setItemOnClickListener(menuPopItemClickListener);
                menuPopup.show(view);
                return false;
            }
        });

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second chat fragment.
        if (savedInstanceState != null) {// 重建时沿用恢复的fragment
            return;
        }
        chatFragment = initChatFrag();
        // 传入参数
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, chatFragment).commit();
    }

    /**
     * Factory hook for the chat fragment. Subclasses override it to put a different
     * HelpersChatFragment type into the same layout and menu flow.
     */
    protected HelpersChatFragment initChatFrag() {
        return new HelpersChatFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An old instance can be destroyed after a newer chat screen has already registered itself
        // in onCreate, so clearing unconditionally would drop the newer reference.
        if (activityInstance == this) {// 新开的聊天界面可能已先登记
            activityInstance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // If the partner is the same, the existing screen handles the intent. Otherwise this
        // screen finishes and the intent is started as a new activity. For example, a screen open
        // for user A that receives an intent for user B closes, and a screen for B opens. A
        // missing userId extra also counts as a different partner.
        if (toChatUsername.equals(username)) super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_invite_eval, menu);
        return true;
    }

    private class InviteEvalCallback extends ApiCallback<InviteEvalResp> {

        public InviteEvalCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response<InviteEvalResp> response) {
            super.onResponseSuccess(response);
            if (reqReturnInfo == RETURNSUCCESS) {
                CustomToast.showErrorToast("邀请评价成功");
            }
        }
    }

    private class ListBizcustsCallback extends ApiCallback<ListBizcustsResp> {

        public ListBizcustsCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response<ListBizcustsResp> response) {
            super.onResponseSuccess(response);
            // A retcode of "0" counts as success; any other code shows the server's retmsg.
            if (response.body().getResponseHead().getRetinfo().getRetcode().equals("0")) {
                showKefuList(response.body().getList());

            } else {
                CustomToast.showErrorToast(response.body().getResponseHead().getRetinfo().getRetmsg());
            }
        }
    }

    private void doInviteEval(){
        InviteEval req = new InviteEval();
        req.setConsulterid(mConsultObject.getConsultuserid());
        req.setBizservid(mConsultObject.getConsulteventid());
        req.setBizcustid(AppSession.getUserid());
        req.setMerchantid(AppSession.getMerchantid());
        req.setChanneltype("1");
        doRequest(req, new InviteEvalCallback(this));
    }
    
    private void doListBizcusts() {
        ListBizcusts req = new ListBizcusts();
        req.setMerchantid(AppSession.getMerchantid());
        req.setBizcustid(AppSession.getUserid());
        req.setFilterflag("1");
        req.setPagenum("1");
        req.setPagesize("99");
        doRequest(req, new ListBizcustsCallback(this));
    }

    /**
     * Rows are added in list order, so a clicked row position indexes straight back into list to
     * get that agent's bizcustid.
     */
    private void showKefuList(final List<ListBizcustsResp.Response_Body.Bizcust> list) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        int size = list.size();
        for (int j = 0; j < size; j++) {
            arrayAdapter.add(list.get(j).getNickname());
        }
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doTranServ(list.get(position).bizcustid);
            }
        });
        // The dialog's only button is a cancel button, wired as its positive button, that
        // dismisses it. Tapping an agent row starts the transfer request instead.
        final MaterialDialog alert = new MaterialDialog(this).setTitle("选择转接客服").setContentView(listView);
        alert.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }
    
    private class TranServCallback extends ApiCallback<TranServResp>{

        public TranServCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response<TranServResp> response) {
            super.onResponseSuccess(response);
            // On success the chat screen closes right after the confirmation toast.
            if (reqReturnInfo == RETURNSUCCESS) {
                CustomToast.showErrorToast("转接成功");
                ChatActivity.this.finish();
            }
        }
        
    }
    
    /**
     * Builds a transfer of this consultation from the logged-in user (curbizcustid) to the chosen
     * agent (nextbizcustid).
     */
    private void doTranServ(String bizcustid) {
        TranServ req = new TranServ();
        req.setBizservid(mConsultObject.getConsulteventid());
        req.setConsulterid(mConsultObject.getConsultuserid());
        req.setMerchantid(AppSession.getMerchantid());
        req.setCurbizcustid(AppSession.getUserid());
        req.setNextbizcustid(bizcustid);
        doRequest(req, new TranServCallback(this));
    }
    
    /**
     * Links startActivityForResult in the popup listener to onActivityResult. A RESULT_OK return
     * with this code finishes the chat screen; any other result leaves it open.
     */
    private static final int REQUEST_CODE_TRAN = 999;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TRAN && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
