/*
 * Base screen that shows fragments in a ViewPager under a sliding tab strip. onCreate sets a fixed
 * layout and builds the tabs once: getTabTitles provides the labels, addFragments fills the list
 * the pager adapter serves, and the strip is bound to the pager with those titles. The tab and
 * page listeners only log. showDot, setMsgMargin and hideDot change the badge of one tab by index.
 */
package com.garteno.kefubao.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.garteno.kefubao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout基Activity
 */
public abstract class BaseSlidingTabActivity extends BaseActivity {

    private String[] mTitles;
    private SlidingTabLayout mStlMain;
    private List<Fragment> mListFragment;
    private BaseFragmentPagerAdapter mFragmentAdapter;
    private ViewPager mVpMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_slidingtab);
        initTabLayout();
    }

    private void initTabLayout() {
        mStlMain = (SlidingTabLayout) findViewById(R.id.stl_main);
        mVpMain = (ViewPager) findViewById(R.id.vp_main);
        // Title i labels fragment i, so the title array and the fragment list are paired by index.
        mTitles = getTabTitles();
        mListFragment = new ArrayList<>();
        // Both hooks run from super.onCreate, so a subclass can only use state that is ready
        // before its own onCreate body continues.
        addFragments(mListFragment);
        mFragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mListFragment);
        mVpMain.setAdapter(mFragmentAdapter);
        mStlMain.setViewPager(mVpMain, mTitles);
        mStlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e("mie", "onTabSelect:  ========== >> " + position);
            }

            @Override
            public void onTabReselect(int position) {
                Log.e("mie", "onTabReselect:  ========== >> " + position);
            }
        });
        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("mie", "onPageScrolled:  ========== >> " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("mie", "onPageSelected:  ========== >> " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("mie", "onPageScrollStateChanged:  ========== >> " + state);
            }
        });
    }

    /**
     * pos is a tab index; mStlMain is assigned only in onCreate, so these badge helpers work only
     * after it has run.
     */
    protected void showDot(int pos) {
        mStlMain.showDot(pos);
    }

    protected void setMsgMargin(int pos, float leftPadding, float bottomPadding) {
        mStlMain.setMsgMargin(pos, leftPadding, bottomPadding);
    }

    protected void hideDot(int pos) {
        mStlMain.hideMsg(pos);
    }

    protected abstract String[] getTabTitles();

    protected abstract void addFragments(List<Fragment> listFragment);

}
