/*
 * Makes the back key walk back through the web view's history; only when no earlier page remains
 * does back finish the activity, and then the key also goes to the base class.
 */
package com.garteno.kefubao.activity;

import android.view.KeyEvent;

import com.garteno.kefubao.base.activity.BaseWebViewActivity;

public class WebActivity extends BaseWebViewActivity {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvDetail != null && mWvDetail.canGoBack()) {
            //返回上一页面
            mWvDetail.goBack();
            flag = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
