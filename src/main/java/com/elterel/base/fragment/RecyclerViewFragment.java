package com.elterel.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.R;

/**
 * 显示一个RecyclerView列表的Fragment
 */
public abstract class RecyclerViewFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * @return 布局id，布局中须有R.id.base_recycler_view
     */
    protected int getLayoutId() {
        return R.layout.base_fragment_recycler_view;
    }

    /**
     * 初始化视图，子类重写时先调用super
     */
    protected void initView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.base_recycler_view);
        initRecyclerView();
    }

    /**
     * 初始化列表(纵向)，子类重写时先调用super再设置adapter
     */
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
