/*
 * Gives fragments access to the progress dialog, the big-picture dialog and image picking by
 * forwarding to the hosting activity, cast to BaseActivity. Image picking builds an ImageConfig
 * through ImageSelectUtil and opens ImageSelector with this fragment as the caller, so the
 * picker's result returns to onActivityResult here. The listener and the imagePath list are stored
 * in fields and shared between the launch and the result: launching clears imagePath, and the
 * result appends to it and passes it to the listener. getRequestCode ties the launch to the
 * result, so both must use the same value.
 */
package com.elterel.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.elterel.base.activity.BaseActivity;
import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.base.util.ImageSelectUtil;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    // 图片选择结果的回传监听
    private OnImageSelectListener imageSelectListener;
    // 选中的图片路径
    private List<String> imagePath = new ArrayList<String>();

    /**
     * 显示等待窗口
     */
    public void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    /**
     * 显示等待窗口
     *
     * @param loadMsg 显示的提示信息
     */
    public void showProgressDialog(String loadMsg) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgressDialog(loadMsg);
        }
    }

    /**
     * 取消等待窗口
     */
    public void dismissProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    /**
     * 显示大图
     */
    public void showBigPictureDialog(ImageView iv) {
        ((BaseActivity) getActivity()).showBigPictureDialog(iv);
    }

    /**
     * 显示大图
     */
    public void showBigPictureDialog(Bitmap bm) {
        ((BaseActivity) getActivity()).showBigPictureDialog(bm);
    }

    /**
     * 显示大图
     */
    public void showBigPictureDialog(String url) {
        ((BaseActivity) getActivity()).showBigPictureDialog(url);
    }

    /**
     * Without a crop flag, cropping is off. It delegates to the four-argument overload with isCrop
     * set to false.
     */
    protected void imageSelect(int maxCount, List<String> imageSelectResultList, OnImageSelectListener imageSelectListener) {
        this.imageSelect(maxCount, imageSelectResultList, imageSelectListener, false);
    }

    protected void imageSelect(int maxCount, List<String> imageSelectResultList, OnImageSelectListener imageSelectListener,
            boolean isCrop) {
        ImageConfig imageConfig = ImageSelectUtil.imageSelect(getActivity(), maxCount, imageSelectResultList,
                imageSelectListener, isCrop, getRequestCode());

        // Fields change only when ImageSelectUtil returns a config; on null the picker is not
        // opened and the earlier listener and paths are kept. A null listener does not replace the
        // stored one, so an earlier caller's listener still gets the next result.
        if (imageConfig != null) {
            ImageSelector.open(this, imageConfig);
            if (imageSelectListener != null) {
                this.imageSelectListener = imageSelectListener;
            }
            imagePath.clear();
        }
    }

    protected void imageSelect(int maxCount, List<String> imageSelectResultList, OnImageSelectListener imageSelectListener,
            boolean isCrop, int aspectX, int aspectY) {
        ImageConfig imageConfig = ImageSelectUtil.imageSelect(getActivity(), maxCount, imageSelectResultList,
                imageSelectListener, isCrop, getRequestCode(), aspectX, aspectY);

        if (imageConfig != null) {
            ImageSelector.open(this, imageConfig);
            if (imageSelectListener != null) {
                this.imageSelectListener = imageSelectListener;
            }
            imagePath.clear();
        }
    }

    /**
     * 子类可重写
     *
     * @return requestCode
     */
    protected int getRequestCode() {
        // Used both when the picker is opened and when the result is matched. A subclass that
        // overrides it changes both sides together.
        return 1002;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are accepted only when all four checks pass. For example, RESULT_OK with request
        // code 1002 and "select_result" holding two paths adds both to imagePath, which was
        // cleared at launch, and hands that same list to the listener.
        if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode() && data != null
                && data.getStringArrayListExtra("select_result") != null) {
            imagePath.addAll(data.getStringArrayListExtra("select_result"));
            if (imageSelectListener != null) {
                imageSelectListener.onResults(imagePath);
            }
        }
    }
}
