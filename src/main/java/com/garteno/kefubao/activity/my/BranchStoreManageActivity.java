/*
 * A list-management screen that hosts a list fragment in frame_layout. It adds an always-visible
 * "添加" toolbar action that opens the editor with extra add=true and waits for a result. A
 * RESULT_OK result refreshes the list. Three protected hooks, newListFragment, getEditActivity and
 * refresh, choose the fragment, the editor and the refresh call. CustomerServiceManageActivity
 * overrides all three to reuse this flow.
 */
package com.garteno.kefubao.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garteno.kefubao.R;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.fragment.BranchStoreFragment;

/**
 * 门店管理：门店列表，标题栏“添加”新增门店；客服管理换用它的列表和编辑页
 */
public class BranchStoreManageActivity extends BaseActivity {

    /**
     * onActivityResult ignores the request code, so every RESULT_OK result delivered to this
     * activity triggers a refresh.
     */
    public static final int REQUEST_CODE_ADD = 1;
    public static final int REQUEST_CODE_EDIT = 2;

    /**
     * The added fragment instance is kept so that refresh acts on the same object that was
     * committed.
     */
    private Fragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        mListFragment = newListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, mListFragment).commit();
        // One listener serves the whole toolbar. The only item this activity adds is "添加", so a
        // click from it opens the editor in add mode.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(BranchStoreManageActivity.this, getEditActivity());
                intent.putExtra("add", true);
                startActivityForResult(intent, REQUEST_CODE_ADD);
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // SHOW_AS_ACTION_ALWAYS places the item on the toolbar itself rather than in the overflow
        // menu.
        menu.add("添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refresh(mListFragment);
        }
    }

    protected Fragment newListFragment() {
        return new BranchStoreFragment();
    }

    protected Class<?> getEditActivity() {
        return EditOrAddStoreActivity.class;
    }

    /**
     * An override must cast to the fragment type that its own newListFragment returns.
     */
    protected void refresh(Fragment listFragment) {
        ((BranchStoreFragment) listFragment).doRefresh();
    }
}
