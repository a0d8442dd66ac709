package com.elterel.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.R;

/**
 * Material风格的对话框：标题、内容、两个按钮，内容可换成自定义View。
 * 按钮只回调监听，关闭对话框由调用方决定。
 */
public class MaterialDialog {

    private AppCompatDialog mDialog;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private ViewGroup mContent;
    private Button mBtnPositive;
    private Button mBtnNegative;

    public MaterialDialog(Context context) {
        mDialog = new AppCompatDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_material, null);
        mTvTitle = (TextView) view.findViewById(R.id.base_dialog_title);
        mTvMessage = (TextView) view.findViewById(R.id.base_dialog_message);
        mContent = (ViewGroup) view.findViewById(R.id.base_dialog_content);
        mBtnPositive = (Button) view.findViewById(R.id.base_dialog_positive);
        mBtnNegative = (Button) view.findViewById(R.id.base_dialog_negative);
        mDialog.setContentView(view);
    }

    public MaterialDialog setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setTitle(int resId) {
        mTvTitle.setText(resId);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(String message) {
        mTvMessage.setText(message);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        mBtnPositive.setText(text);
        mBtnPositive.setOnClickListener(listener);
        mBtnPositive.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        mBtnNegative.setText(text);
        mBtnNegative.setOnClickListener(listener);
        mBtnNegative.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 用自定义View替换内容区域，标题和按钮保留
     */
    public MaterialDialog setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
        return this;
    }

    /**
     * 用自定义View作为整个对话框，不带标题和按钮
     */
    public void setView(View view) {
        mDialog.setContentView(view);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
