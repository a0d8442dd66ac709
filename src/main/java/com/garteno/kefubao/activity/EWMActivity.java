/*
 * Shows a QR code that encodes the current merchant id from AppSession. CodeUtils renders it once,
 * in onCreate, as a square bitmap with no centre logo.
 */
package com.garteno.kefubao.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 二维码名片：商户编号的二维码
 */
public class EWMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewm);
        // The 240dp side is converted to pixels with the screen density. At density 3.0 this gives
        // a 720x720 bitmap.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        ImageView imgQrcode = (ImageView) findViewById(R.id.img_qrcode);
        imgQrcode.setImageBitmap(CodeUtils.createImage(AppSession.getMerchantid(), size, size, null));
    }
}
