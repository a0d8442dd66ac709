package com.elterel.base.entity;

/**
 * 图片选择列表中的一张图片
 */
public class ImageSelect {

    // 图片路径(本地路径或网络地址)
    private String imagePath;
    // 上传状态
    private int uploadStatus;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
