/*
 * A horizontal form row inflated from base_form_edit_view, with a label, an EditText and an arrow.
 * The constructor reads the fev_editable attribute once, and that flag decides two things: whether
 * the EditText can take focus, and whether the row intercepts touches. A read-only row therefore
 * behaves as one clickable unit with an arrow, while an editable row passes touches to its input.
 * The public setters and getters forward straight to the label or the EditText.
 */
package com.elterel.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.R;

/**
 * 表单的一行：左边标签，右边文字或输入框。
 * app:fev_editable为false(默认)时右边只显示文字并带箭头，整行接收点击；为true时可输入。
 */
public class FormEditView extends LinearLayout {

    private TextView mTvLabel;
    private EditText mEditText;
    private boolean mEditable;

    public FormEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted with the screen density. At density 2.0, the 48dp
        // minimum height becomes 96px and the 16dp side padding becomes 32px.
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below can find them. The layout must contain base_fev_label,
        // base_fev_edit and base_fev_arrow.
        LayoutInflater.from(context).inflate(R.layout.base_form_edit_view, this);
        mTvLabel = (TextView) findViewById(R.id.base_fev_label);
        mEditText = (EditText) findViewById(R.id.base_fev_edit);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormEditView);
        mTvLabel.setText(a.getString(R.styleable.FormEditView_fev_label));
        mEditable = a.getBoolean(R.styleable.FormEditView_fev_editable, false);
        // The TypedArray is released here, so every attribute has to be read before this line.
        a.recycle();

        // A read-only row is not focusable, so it never opens the keyboard. Its background is also
        // removed, so the value looks like plain text.
        if (!mEditable) {
            mEditText.setFocusable(false);
            mEditText.setBackground(null);
        }
        findViewById(R.id.base_fev_arrow).setVisibility(mEditable ? GONE : VISIBLE);
    }

    /**
     * 不可输入时触摸交给整行处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch of a read-only row to the row's own onTouchEvent, so
        // click listeners set on the row fire and the EditText never sees the touch. Editable rows
        // return false and let touches reach the input.
        return !mEditable;
    }

    /**
     * 设置左边的标签
     */
    public void setHint(String label) {
        mTvLabel.setText(label);
    }

    /**
     * 设置输入框的提示
     */
    public void setEtHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    /**
     * This returns the EditText's live Editable, which keeps changing as the user types. Call
     * toString on it to get a snapshot.
     */
    public CharSequence getText() {
        return mEditText.getText();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setMaxLength(int maxLength) {
        // setFilters replaces every existing filter, including any set in layout XML. LengthFilter
        // then cuts off typed or pasted input beyond maxLength.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
