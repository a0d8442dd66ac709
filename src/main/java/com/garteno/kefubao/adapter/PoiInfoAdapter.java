/*
 * Lists Baidu map points of interest, showing each one's name and address in the item_poi_info
 * layout.
 */
package com.garteno.kefubao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.elterel.base.adapter.BaseAdapter;
import com.garteno.kefubao.R;

import java.util.List;

public class PoiInfoAdapter extends BaseAdapter<PoiInfo>
{
    //item view
    private TextView mTvAddress;
    /**
     * These fields hold the views of the most recently bound row only; each bind overwrites them.
     */
    private View mVDivider;
    private TextView mTvName;

    public PoiInfoAdapter(Context context, List list)
    {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        mVDivider = holder.get(holder.itemView, R.id.v_divider);
        mTvName = holder.get(holder.itemView, R.id.tv_name);
        mTvAddress = holder.get(holder.itemView, R.id.tv_address);
        mTvName.setText(getList().get(position).name);
        mTvAddress.setText(getList().get(position).address);
        // Only the last row hides its divider, e.g. with 5 items position 4 has none and positions
        // 0 to 3 show one.
        mVDivider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemViewId()
    {
        return R.layout.item_poi_info;
    }
}
