/*
 * Holds the entry type for the title-bar popup menu: ActionItem pairs an icon Drawable with a
 * title in two public fields set by its constructor.
 */
package com.elterel.base.view;

import android.graphics.drawable.Drawable;

/**
 * 标题栏弹出菜单
 */
public class TitleMenu {

    /**
     * 弹出菜单的一项：图标和标题
     */
    public static class ActionItem {
        // 图标
        public Drawable mDrawable;
        // 标题
        public CharSequence mTitle;

        public ActionItem(Drawable drawable, CharSequence title) {
            this.mDrawable = drawable;
            this.mTitle = title;
        }
    }
}
