/*
 * Shows chat history in a ViewPager that holds a single ChatHistoryFragment page, titled with the
 * same string as the activity.
 */
package com.garteno.kefubao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.garteno.kefubao.R;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.fragment.ChatHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class ChatHistoryActivity extends BaseActivity {

    /**
     * Extra key under which ChatActivity passes the ConsultObject when it opens this screen.
     */
    public static final String KEY_CONSULTOBJECT = "KEY_CONSULTOBJECT";
    private ViewPager mViewPager;
    private BaseFragmentPagerAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        setCenterTitle(R.string.title_activity_chat_history);
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new ChatHistoryFragment());
        // The titles array lines up with listFragment, one title per page.
        String[] titles = {getString(R.string.title_activity_chat_history)};
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        fragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), listFragment, titles);
        mViewPager.setAdapter(fragmentAdapter);
    }
    /**
     * Returns true without calling super or inflating a menu, so this screen adds no toolbar
     * items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 不加载菜单
        return true;
    }
}
