/*
 * Lists the messages exchanged with one consulting user from the local chats provider and sends
 * text messages to that user. initView reads the user's IM id and an optional consult object from
 * the fragment arguments. It then binds a cursor adapter to a query ordered by date and registers
 * an observer that re-runs that query whenever the chats URI changes. Subclasses can replace the
 * filter through getSelection. Pausing marks the consult's received messages as read;
 * onDestroyView unregisters the observer and drops the cursor.
 */
package com.garteno.kefubao.fragment;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.garteno.kefubao.R;
import com.garteno.kefubao.adapter.ChatAdapter;
import com.garteno.kefubao.base.fragment.BaseFragment;
import com.garteno.kefubao.bean.ConsultObject;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.db.ChatProvider.ChatConstants;
import com.garteno.kefubao.util.ChatUtil;

/**
 * 咨询聊天界面：显示与咨询用户的消息（chats表），并发送文本消息
 */
public class HelpersChatFragment extends BaseFragment {

    /** 与咨询用户往来的消息，两个参数都是咨询用户的IM账号 */
    private static final String SELECTION_CONSULTER = ChatConstants.FROM + " = ? OR " + ChatConstants.TO + " = ?";

    /**
     * Protected and only looked up in initView; nothing in this class acts on it.
     */
    protected View inputMenu;
    /**
     * Stays an empty string rather than null when no consult object was passed in the arguments.
     */
    protected String eventId = "";

    private String userId;
    private ConsultObject mConsultObject;
    private ListView mListView;
    private EditText mEtMessage;
    private ChatAdapter mChatAdapter;

    /** chats表变化（收到或发出消息）时重新查询 */
    private ContentObserver mChatObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // 注销前已排队的通知可能在onDestroyView之后才到
            if (getView() != null) {
                // Re-runs the whole query instead of applying the change, so the list always
                // reflects the current selection and its order.
                mChatAdapter.changeCursor(queryChats());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_helpers_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {
        // The fragment must be created with arguments. userId is both the query argument and the
        // recipient of sent messages.
        userId = getArguments().getString("userId");
        mConsultObject = (ConsultObject) getArguments().getSerializable("ConsultObject");
        if (mConsultObject != null) {
            eventId = mConsultObject.getConsulteventid();
        }
        // getView() is non-null here because initView is called from onViewCreated, after the view
        // has been inflated.
        mListView = (ListView) getView().findViewById(R.id.list_chat);
        inputMenu = getView().findViewById(R.id.input_menu);
        mEtMessage = (EditText) getView().findViewById(R.id.et_message);
        getView().findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(mEtMessage.getText().toString());
            }
        });
        mChatAdapter = new ChatAdapter(getActivity(), queryChats(), new String[]{ChatConstants.MESSAGE});
        mListView.setAdapter(mChatAdapter);
        // Passing true for descendants means changes to any URI under CONTENT_URI also trigger a
        // requery.
        getActivity().getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, mChatObserver);
    }

    /**
     * 查询条件，默认为与咨询用户往来的消息
     */
    protected String getSelection() {
        return SELECTION_CONSULTER;
    }

    /**
     * Supplies the two arguments only when the selection equals the default; for example, both
     * placeholders become userId, giving messages from or to that user. A subclass selection that
     * differs gets null arguments, so it must not contain placeholders.
     */
    private Cursor queryChats() {
        String selection = getSelection();
        // 子类返回的查询条件不带参数
        String[] selectionArgs = SELECTION_CONSULTER.equals(selection) ? new String[]{userId, userId} : null;
        // A null projection returns every column, and ascending date puts the oldest message
        // first.
        return getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, null, selection,
                selectionArgs, ChatConstants.DATE + " ASC");
    }

    private void sendTextMessage(String content) {
        // Null or empty input is ignored, but whitespace-only text is still sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        message.setAttribute("biz_serv_id", eventId);
        if (mConsultObject != null) {
            // The consulter attribute is added only when a consult object was passed; biz_serv_id
            // is always set, possibly to the empty eventId.
            message.setAttribute("consulter", mConsultObject.getConsultuserid());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The local copy goes into the same provider the list queries, which is how sent messages
        // reach this screen's store.
        ChatProvider.addChatMessageToDB(getActivity().getContentResolver(), message);
        // The input is cleared only after both the send and the local write have been issued.
        mEtMessage.setText("");
    }

    /** 离开聊天时，该咨询收到的消息都已显示过，设为已读 */
    @Override
    public void onPause() {
        // Runs on every pause, including when another screen merely covers this one, not only on
        // final exit.
        ChatUtil.markAsRead(getActivity(), eventId);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The observer is unregistered before the cursor is released, so a later change cannot
        // requery into a torn-down adapter.
        getActivity().getContentResolver().unregisterContentObserver(mChatObserver);
        mChatAdapter.changeCursor(null);
        super.onDestroyView();
    }
}
