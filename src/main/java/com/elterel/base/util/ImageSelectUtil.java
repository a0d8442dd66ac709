/*
 * Builds ImageConfig objects for the image selector. Both public overloads start from a shared
 * builder, which returns null when no more images can be chosen. That builder sets the toolbar
 * colors, a Glide loader and single or multiple selection, and each overload may then add
 * cropping.
 */
package com.elterel.base.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.base.R;
import com.elterel.base.activity.OnImageSelectListener;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成图片选择器(ImageSelector)的配置
 */
public class ImageSelectUtil {

    /**
     * @param maxCount    最多可选张数，1 为单选；小于 1 时不能再选，返回 null
     * @param selected    已选图片的路径
     * @param isCrop      单选时是否裁剪
     * @param requestCode 选择结果回到 onActivityResult 的 requestCode
     */
    public static ImageConfig imageSelect(Activity activity, int maxCount, List<String> selected,
            OnImageSelectListener listener, boolean isCrop, int requestCode) {
        ImageConfig.Builder builder = builder(activity, maxCount, selected, requestCode);
        if (builder == null) {
            return null;
        }
        if (isCrop) {
            builder.crop();
        }
        return builder.build();
    }

    /**
     * 同上，裁剪时按 aspectX:aspectY 的比例
     */
    public static ImageConfig imageSelect(Activity activity, int maxCount, List<String> selected,
            OnImageSelectListener listener, boolean isCrop, int requestCode, int aspectX, int aspectY) {
        ImageConfig.Builder builder = builder(activity, maxCount, selected, requestCode);
        if (builder == null) {
            return null;
        }
        if (isCrop) {
            // The last two arguments are the ratio scaled by 100, so a 4:3 ratio passes 400 and
            // 300.
            builder.crop(aspectX, aspectY, aspectX * 100, aspectY * 100);
        }
        return builder.build();
    }

    private static ImageConfig.Builder builder(Activity activity, int maxCount, List<String> selected, int requestCode) {
        // A count of zero or less means the limit is reached, so no config is built.
        if (maxCount < 1) {
            return null;
        }
        ImageConfig.Builder builder = new ImageConfig.Builder(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                // Thumbnails load through Glide, center-cropped to fill the view.
                Glide.with(context).load(path).centerCrop().into(imageView);
            }
        })
                .steepToolBarColor(activity.getResources().getColor(R.color.status_bar))
                .titleBgColor(activity.getResources().getColor(R.color.primary))
                .titleSubmitTextColor(activity.getResources().getColor(R.color.white))
                .titleTextColor(activity.getResources().getColor(R.color.white));
        // A limit of exactly 1 switches to single selection. The maximum is still passed in both
        // modes.
        if (maxCount == 1) {
            builder.singleSelect();
        } else {
            builder.mutiSelect();
        }
        // The selected paths are copied into a new list, so later changes to the caller's list do
        // not reach the builder.
        return builder.mutiSelectMaxSize(maxCount)
                .pathList(new ArrayList<String>(selected))
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .requestCode(requestCode);
    }
}
