/*
 * Reuses the store-management flow for customer-service staff by swapping in
 * CustomerServiceFragment, EditOrAddCustomerServiceActivity and a refresh call on that fragment.
 */
package com.garteno.kefubao.activity.my;

import android.support.v4.app.Fragment;

import com.garteno.kefubao.fragment.CustomerServiceFragment;

/**
 * 客服管理：客服列表，标题栏“添加”新增客服
 */
public class CustomerServiceManageActivity extends BranchStoreManageActivity {

    @Override
    protected Fragment newListFragment() {
        return new CustomerServiceFragment();
    }

    @Override
    protected Class<?> getEditActivity() {
        return EditOrAddCustomerServiceActivity.class;
    }

    @Override
    protected void refresh(Fragment listFragment) {
        ((CustomerServiceFragment) listFragment).doRefresh();
    }
}
