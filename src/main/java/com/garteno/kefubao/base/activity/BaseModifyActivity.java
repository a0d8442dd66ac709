/*
 * Base screen for editing one text value supplied through intent extras: the initial text, hint,
 * tip, and an optional length rule with its own error tip. Subclasses supply the empty-input toast
 * and doSubmit, and may replace the layout through getResID. When the done action is tapped, empty
 * input shows the subclass toast, input equal to the original text submits directly, and changed
 * input is first checked against the length rule.
 */
package com.garteno.kefubao.base.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;

/**
 * Base Modify Activity
 */
public abstract class BaseModifyActivity extends BaseActivity {

    public static final String INTENT_DATA = "intentData";

    public static final String DEFAULT_TEXT = "defaultText";

    public static final String DEFAULT_HINT = "defaultHint";

    public static final String DEFAULT_TIP = "defaultTip";

    public static final String DEFAULT_PARAM = "param";

    public static final String DEFAULT_PARAM_TIP = "paramTip";

    public EditText mEditText;
    public String mHint = "";
    public String mText = "";
    public String mTip = "";
    public String mParam = "";
    public String mParamTip = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResID());
        initView();
    }

    protected int getResID() {
        return R.layout.activity_base_modify;
    }

    /**
     * Trimmed, so leading and trailing spaces count neither toward emptiness nor toward the length
     * limits.
     */
    protected String getInputText() {
        return mEditText.getText().toString().trim();
    }

    protected EditText getEditText() {
        return mEditText;
    }

    protected void initView() {

        // A layout without R.id.edit leaves this null; the setup below checks for that, but
        // getInputText does not.
        mEditText = (EditText) findViewById(R.id.edit);
        mHint = getIntent().getStringExtra(DEFAULT_HINT);
        mText = getIntent().getStringExtra(DEFAULT_TEXT);
        mTip = getIntent().getStringExtra(DEFAULT_TIP);
        mParam = getIntent().getStringExtra(DEFAULT_PARAM);
        mParamTip = getIntent().getStringExtra(DEFAULT_PARAM_TIP);

        if (mEditText != null) {
            mEditText.setHint(StringUtil.isEmpty(mHint) ? "请输入..." : mHint);
            mEditText.setText(StringUtil.isEmpty(mText) ? "" : mText);
            // Moves the cursor to the end of the prefilled text.
            mEditText.setSelection(mEditText.getText().toString().length());
        }

        if (StringUtil.isNotEmpty(mTip)) {
            // Looked up only when a tip is given, so any layout that receives a tip extra must
            // contain tv_tip.
            TextView tvTip = (TextView) findViewById(R.id.tv_tip);
            tvTip.setText(mTip);
        }

        if (mEditText != null) {
            mEditText.setFocusable(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base_modify, menu);
        return true;
    }

    private void dispatchControl() {
        CustomToast.shortShow(getToast());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.w("IIIIIIIII", "getInputText->" + getInputText().trim() + "-----" + mText);
        if (item.getItemId() == R.id.action_done) {
            if (StringUtil.isEmpty(getInputText())) {
                dispatchControl();
                LogUtil.w("IIIIIIIII", "is finish??");
            } else if (getInputText().trim().equals(mText)) {
                doSubmit();
                LogUtil.w("IIIIIIIII", "is finish end??");
            } else {
                // Without a param extra there is no length rule and any non-empty input submits.
                if (mParam == null) {
                    doSubmit();
                } else {
                    // The param is "min-max" or "max", and its parts must be integers or
                    // Integer.valueOf throws. For "2-10", "abc" (length 3) submits and "a" shows
                    // the tip; for "20", inputs of up to 20 characters submit.
                    String[] arr = mParam.split("-");
                    if (arr.length > 1) {//字符长度区间
                        int min = Integer.valueOf(arr[0]);
                        int max = Integer.valueOf(arr[1]);
                        if (min <= getInputText().length() && getInputText().length() <= max) {
                            doSubmit();

                        } else {
                            CustomToast.shortShow(StringUtil.isEmpty(mParamTip) ? "请输入正确的长度" : mParamTip);
                            return true;
                        }
                    } else if (arr.length == 1) {//字符最大长度
                        int len = Integer.valueOf(arr[0]);
                        if (getInputText().length() <= len) {
                            doSubmit();
                        } else {
                            CustomToast.shortShow(StringUtil.isEmpty(mParamTip) ? "请输入正确的长度" : mParamTip);
                            return true;
                        }
                    } else {
                        doSubmit();
                    }
                }
            }
        }
        // Returns true for every item, including ids other than action_done, so the menu event
        // always counts as handled here.
        return true;
    }

    /**
     * 获取Toast提示
     *
     * @return toast string
     */
    public abstract String getToast();

    /**
     * 提交数据
     */
    protected abstract void doSubmit();
}
