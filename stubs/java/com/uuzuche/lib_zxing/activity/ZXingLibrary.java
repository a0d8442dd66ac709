// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.ZXingLibrary (not served). The real
// one records the screen size for the library's scanning screen, which the app never opens, so
// there is nothing to set up; QR codes are made by CodeUtils with com.google.zxing:core.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
