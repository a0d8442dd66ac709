/*
 * Builds a circular-menu floating button that sits at the bottom right of an activity by default
 * and whose outer margins can be set on all four sides. The Builder reads the action_button_size
 * dimension once and creates square layout params from it. setPosition stores the position
 * constant and writes the margins into those same params. build passes the params, the light
 * theme, the position and the content view to the library constructor, with null for the two
 * remaining arguments.
 */
package com.garteno.kefubao.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.garteno.kefubao.R;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;

/**
 * 悬浮按钮：在FloatingActionButton的位置之外可设置四边外边距
 */
public class CustomFloatingActionButton extends FloatingActionButton {

    public CustomFloatingActionButton(Activity activity, LayoutParams layoutParams, int position, View contentView) {
        super(activity, layoutParams, THEME_LIGHT, null, position, contentView, null);
    }

    public static class Builder {
        private Activity activity;
        private LayoutParams layoutParams;
        private int position = POSITION_BOTTOM_RIGHT;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
            // The params are created once here, so setPosition changes their margins but keeps
            // this size and gravity.
            int size = activity.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            layoutParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * @param position FloatingActionButton.POSITION_*
         * @param left     左外边距（像素），其余同
         */
        public Builder setPosition(int position, int left, int top, int right, int bottom) {
            this.position = position;
            layoutParams.setMargins(left, top, right, bottom);
            return this;
        }

        public CustomFloatingActionButton build() {
            return new CustomFloatingActionButton(activity, layoutParams, position, contentView);
        }
    }
}
