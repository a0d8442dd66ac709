/*
 * Caches child-view lookups for each list item in a SparseArray stored as the item view's tag, so
 * repeated binds skip findViewById.
 */
package com.elterel.base.view;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的控件缓存，缓存存放在列表项的tag中
 */
public class ViewHolder {

    /**
     * 取列表项中的控件，第一次查找后缓存
     *
     * @param view 列表项
     * @param id   控件id
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The item view's tag must be either unset or this SparseArray. Any other object stored
        // there makes this cast throw ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id missing from the item makes findViewById return null, and that null is cached. A
        // null entry counts as a miss, so the lookup repeats on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
