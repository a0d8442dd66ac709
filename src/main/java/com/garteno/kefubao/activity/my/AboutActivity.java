/*
 * Displays the about layout with this package's versionName read from PackageManager.
 */
package com.garteno.kefubao.activity.my;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.garteno.kefubao.R;
import com.garteno.kefubao.base.activity.BaseActivity;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            // The name is prefixed with "版本 ". For example, a versionName of "1.2.0" shows as "版本
            // 1.2.0".
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // 本应用的包总能找到
        }
    }
}
