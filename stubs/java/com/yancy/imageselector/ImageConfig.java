// Stand-in for Yancy ImageSelector's com.yancy.imageselector.ImageConfig and its Builder (the
// library isn't served): the picker's settings. The stand-in's picker (ImageSelectorActivity)
// has no camera and no cropping, so showCamera(), both crop(...) and filePath() (where camera
// shots would go) are accepted and change nothing.
package com.yancy.imageselector;

import android.graphics.Color;

import java.util.ArrayList;

public class ImageConfig {

    final ImageLoader imageLoader;
    final boolean multiSelect;
    final int maxSize;
    final ArrayList<String> pathList;
    final int requestCode;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleTextColor;
    final int titleSubmitTextColor;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        multiSelect = builder.multiSelect;
        maxSize = builder.maxSize;
        pathList = builder.pathList;
        requestCode = builder.requestCode;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleTextColor = builder.titleTextColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
    }

    public static class Builder {

        private final ImageLoader imageLoader;
        private boolean multiSelect = true;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private int requestCode = 1002;
        private int steepToolBarColor = Color.BLACK;
        private int titleBgColor = Color.BLACK;
        private int titleTextColor = Color.WHITE;
        private int titleSubmitTextColor = Color.WHITE;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /** The status bar's colour while picking. */
        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        /** Tick several images and confirm (the default). */
        public Builder mutiSelect() {
            multiSelect = true;
            return this;
        }

        /** One tap picks one image. */
        public Builder singleSelect() {
            multiSelect = false;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The images already chosen: they start ticked and count towards the maximum. */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder crop() {
            return this;
        }

        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder filePath(String filePath) {
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
