/*
 * Reuses HelpersChatFragment to show the messages of a single event, with the input menu hidden
 * and the query selection limited to eventId.
 */
package com.garteno.kefubao.fragment;

import android.view.View;

/**
 * 咨询历史专家记录
 */
public class HelpersChatHistoryFragment extends HelpersChatFragment {

    @Override
    protected void initView() {
        super.initView();
        inputMenu.setVisibility(View.GONE);
    }

    @Override
    protected String getSelection() {
        return "event_id='" + eventId + "'";
    }
}
