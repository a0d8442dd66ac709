/*
 * Puts three consult-list child fragments in a ViewPager with a sliding tab strip above it. The
 * same mTitles array labels both the pager adapter and the tab strip, so the order of listFragment
 * must match it index for index. Fresh child fragments are created each time the view is created.
 */
package com.garteno.kefubao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.garteno.kefubao.R;
import com.garteno.kefubao.base.fragment.BaseFragment;
import com.garteno.kefubao.fragment.service.ChildServiceFragment;
import com.garteno.kefubao.fragment.service.ChildServicedFragment;
import com.garteno.kefubao.fragment.service.ChildUnserviceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务：未服务、服务中、已完成三个咨询列表
 */
public class ServiceFragment extends BaseFragment {

    /**
     * Indexes 0, 1 and 2 label the unserved, in-service and finished lists added in onViewCreated;
     * a new page needs a title here in the same position.
     */
    private final String[] mTitles = {"未服务", "服务中", "已完成"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new ChildUnserviceFragment());
        listFragment.add(new ChildServiceFragment());
        listFragment.add(new ChildServicedFragment());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_service);
        // The child fragment manager keeps the pages scoped to this fragment rather than to the
        // host activity.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), listFragment, mTitles));
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.stl_service);
        // The tab strip is bound only after the pager has its adapter, and it is given the same
        // titles.
        slidingTabLayout.setViewPager(viewPager, mTitles);
    }
}
