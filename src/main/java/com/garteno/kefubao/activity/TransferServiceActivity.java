/*
 * Hosts a single TransferServiceFragment in a ViewPager, with the screen title as its page title.
 * The fragment list and the title array are built in parallel, one title per fragment, and handed
 * to BaseFragmentPagerAdapter through the support fragment manager.
 */
package com.garteno.kefubao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.garteno.kefubao.R;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.fragment.TransferServiceFragment;

import java.util.ArrayList;
import java.util.List;

public class TransferServiceActivity extends BaseActivity {

    public static final String KEY_CONSULTOBJECT = "KEY_CONSULTOBJECT";
    private ViewPager mViewPager;
    private BaseFragmentPagerAdapter fragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_service);
        setCenterTitle(R.string.title_activity_transfer_service);
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new TransferServiceFragment());

        // Index i of titles labels fragment i, so adding a page means extending both lists
        // together.
        String[] titles = {getString(R.string.title_activity_transfer_service)};
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        fragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),listFragment,titles);
        mViewPager.setAdapter(fragmentAdapter);

    }
}
