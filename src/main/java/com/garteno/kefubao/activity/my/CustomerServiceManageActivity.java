package com.garteno.kefubao.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garteno.kefubao.R;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.fragment.CustomerServiceFragment;

/**
 * 客服管理：客服列表，标题栏“添加”新增客服
 */
public class CustomerServiceManageActivity extends BaseActivity {

    private static final int REQUEST_CODE_ADD = 1;

    private CustomerServiceFragment mCustomerServiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        mCustomerServiceFragment = new CustomerServiceFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, mCustomerServiceFragment).commit();
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(CustomerServiceManageActivity.this, EditOrAddCustomerServiceActivity.class);
                intent.putExtra("add", true);
                startActivityForResult(intent, REQUEST_CODE_ADD);
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add("添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD) {
            mCustomerServiceFragment.doRefresh();
        }
    }
}
