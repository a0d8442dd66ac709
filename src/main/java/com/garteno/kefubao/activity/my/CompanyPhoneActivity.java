/*
 * Reuses the company-name edit flow to change the merchant's phone field. Input must be all
 * digits; the inherited doSubmit then runs, and addInput writes the text into tel instead of the
 * name.
 */
package com.garteno.kefubao.activity.my;

import android.os.Bundle;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;

public class CompanyPhoneActivity extends CompanyNameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addInput() {
        req.setTel(getInputText());
    }

    @Override
    protected void doSubmit() {
        if (!StringUtil.isDigit(getInputText())) {
            CustomToast.shortShow("请输入正确的联系方式");
            return;
        } else {
            super.doSubmit();
        }
    }

    @Override
    public String getToast() {
        return "请输入联系方式";
    }
}
