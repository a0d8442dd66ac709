/*
 * Shows a fixed-width popup list of ActionItem entries, aligned to the right edge of an anchor
 * view and placed below it. addAction appends items to one list, and the inner adapter reads that
 * list on every getCount and getView call. A tap first dismisses the popup and then passes the
 * tapped item and its position to the listener set through setItemOnClickListener. The popup takes
 * focus and closes when the user touches outside it.
 */
package com.garteno.kefubao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.base.view.TitleMenu.ActionItem;
import com.garteno.kefubao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏弹出菜单：在锚点视图下方右侧列出菜单项
 */
public class MenuPopup {

    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * Backs the adapter in display order, and duplicate items show as separate rows.
     */
    private List<ActionItem> mActionItems = new ArrayList<>();
    private OnItemOnClickListener mItemOnClickListener;

    public MenuPopup(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_menu);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, so a listener that opens another
                // screen does not leave it showing. setItemOnClickListener must be called before
                // the first tap.
                mPopupWindow.dismiss();
                mItemOnClickListener.onItemClick(mActionItems.get(position), position);
            }
        });
        // Converts 160 density-independent pixels to pixels. At density 2.0 this gives 320 px.
        int width = (int) (160 * context.getResources().getDisplayMetrics().density);
        mPopupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void addAction(ActionItem action) {
        mActionItems.add(action);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * 在anchor下方靠右显示
     */
    public void show(View anchor) {
        // The negative x offset moves the popup left so that its right edge lines up with the
        // anchor's right edge. A 100 px anchor and a 320 px popup give an offset of -220.
        mPopupWindow.showAsDropDown(anchor, anchor.getWidth() - mPopupWindow.getWidth(), 0);
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list offers one. A new row is inflated only when
            // none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_popup, parent, false);
            }
            ActionItem item = mActionItems.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.mDrawable);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.mTitle);
            return convertView;
        }
    }
}
