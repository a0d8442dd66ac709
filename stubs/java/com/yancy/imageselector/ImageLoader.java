// Stand-in for Yancy ImageSelector's com.yancy.imageselector.ImageLoader (the library isn't
// served): how the picker shows an image file; the app supplies it (with Glide).
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
