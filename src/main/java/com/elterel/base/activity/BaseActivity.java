package com.elterel.base.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.R;
import com.elterel.base.util.ImageSelectUtil;
import com.jaeger.library.StatusBarUtil;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.List;

/**
 * Activity基类：标题栏(layout/toolbar)、居中标题、状态栏颜色、等待窗口、大图、图片选择
 */
public class BaseActivity extends AppCompatActivity {

    // 图片选择的requestCode
    private static final int REQUEST_CODE_IMAGE_SELECT = 1002;

    private Toolbar mToolbar;
    private TextView mTvCenterTitle;
    // 等待窗口
    private ProgressDialog mProgressDialog;
    // 标题栏菜单是否显示
    private boolean mEditMenuVisible = true;
    // 图片选择结果的回传监听
    private OnImageSelectListener imageSelectListener;

    /**
     * 布局中有R.id.toolbar时把它设为ActionBar：隐藏默认标题，在toolbar_title中居中显示页面标题
     * (manifest中的label)，点击返回箭头关闭页面
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mTvCenterTitle = (TextView) findViewById(R.id.toolbar_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mTvCenterTitle.setText(getTitle());
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initStatusBar();
    }

    /**
     * 设置状态栏颜色，子类可重写
     */
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar), 0);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setCenterTitle(String title) {
        mTvCenterTitle.setText(title);
    }

    public void setCenterTitle(int resId) {
        mTvCenterTitle.setText(resId);
    }

    public String getCenterTitle() {
        return mTvCenterTitle.getText().toString();
    }

    /**
     * 显示标题栏菜单
     */
    public void showEditMenu() {
        mEditMenuVisible = true;
        invalidateOptionsMenu();
    }

    /**
     * 隐藏标题栏菜单
     */
    public void hiddenEditMenu() {
        mEditMenuVisible = false;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(mEditMenuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 显示等待窗口
     */
    public void showProgressDialog() {
        showProgressDialog(getString(R.string.base_loading));
    }

    /**
     * 显示等待窗口
     *
     * @param loadMsg 显示的提示信息
     */
    public void showProgressDialog(String loadMsg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(loadMsg);
        mProgressDialog.show();
    }

    /**
     * 取消等待窗口
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示大图
     */
    public void showBigPictureDialog(ImageView iv) {
        openBigPictureDialog().setImageDrawable(iv.getDrawable());
    }

    /**
     * 显示大图
     */
    public void showBigPictureDialog(Bitmap bm) {
        openBigPictureDialog().setImageBitmap(bm);
    }

    /**
     * 显示大图
     */
    public void showBigPictureDialog(String url) {
        Glide.with(this).load(url).into(openBigPictureDialog());
    }

    /**
     * 打开全屏的黑底窗口，点击关闭
     *
     * @return 显示图片的ImageView
     */
    private ImageView openBigPictureDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
        return imageView;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 打开图片选择器，结果在onActivityResult中交给imageSelectListener
     *
     * @param maxCount              最多可选的张数
     * @param imageSelectResultList 已选的图片
     */
    protected void imageSelect(int maxCount, List<String> imageSelectResultList, OnImageSelectListener imageSelectListener) {
        ImageConfig imageConfig = ImageSelectUtil.imageSelect(this, maxCount, imageSelectResultList,
                imageSelectListener, false, REQUEST_CODE_IMAGE_SELECT);

        if (imageConfig != null) {
            ImageSelector.open(this, imageConfig);
            this.imageSelectListener = imageSelectListener;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_SELECT && data != null
                && data.getStringArrayListExtra("select_result") != null && imageSelectListener != null) {
            imageSelectListener.onResults(data.getStringArrayListExtra("select_result"));
        }
    }
}
