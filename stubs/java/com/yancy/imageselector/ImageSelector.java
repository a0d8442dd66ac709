// Stand-in for Yancy ImageSelector's com.yancy.imageselector.ImageSelector (the library isn't
// served): opens the stand-in's picker, ImageSelectorActivity, for a result with the config's
// request code. The result (RESULT_OK) carries the chosen paths as the ArrayList<String> extra
// "select_result".
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ImageSelector {

    /** The config of the picker being opened; like the library, kept statically for it. */
    static ImageConfig config;

    public static void open(Activity activity, ImageConfig config) {
        ImageSelector.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }

    public static void open(Fragment fragment, ImageConfig config) {
        ImageSelector.config = config;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageSelectorActivity.class),
                config.requestCode);
    }
}
