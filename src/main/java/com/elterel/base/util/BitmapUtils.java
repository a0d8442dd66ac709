/*
 * Decodes encoded image bytes into a Bitmap, asking BitmapFactory for a mutable one on request.
 * Data that cannot be decoded yields null.
 */
package com.elterel.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 由图片数据生成 Bitmap，mutable 为 true 时可修改
     */
    public static Bitmap createBitmap(byte[] data, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
