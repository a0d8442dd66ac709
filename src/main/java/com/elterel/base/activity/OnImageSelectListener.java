package com.elterel.base.activity;

import java.util.List;

/**
 * 图片选择结果的回传监听
 */
public interface OnImageSelectListener {

    /**
     * @param results 选中的图片路径
     */
    void onResults(List<String> results);
}
