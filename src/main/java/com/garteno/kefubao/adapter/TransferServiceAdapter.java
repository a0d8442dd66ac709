/*
 * Lists Bizcust staff entries, each with a circular avatar, nickname and servnum. Tapping a row
 * reports its position and entry to the OnTransferClickListener that the screen sets. The adapter
 * starts with an empty list and receives data later through the base adapter. The listener has to
 * be set before the rows can be tapped.
 */
package com.garteno.kefubao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.GlideCircleTransform;
import com.garteno.kefubao.R;
import com.garteno.kefubao.meta.resp.ListBizcustsResp;

import java.util.ArrayList;

/**
 * 可转接的客服列表，点选一位客服即转接
 */
public class TransferServiceAdapter extends BaseAdapter<ListBizcustsResp.Response_Body.Bizcust> {

    /**
     * Set through setOnTransferClickListener. The row click calls it directly, so it must be
     * assigned before the list is shown.
     */
    private OnTransferClickListener mOnTransferClickListener;

    public TransferServiceAdapter(Context context) {
        super(context, new ArrayList<ListBizcustsResp.Response_Body.Bizcust>());
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_transfer_service;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        ImageView imgAvatar = holder.get(itemView, R.id.img_avatar);
        TextView tvName = holder.get(itemView, R.id.tv_name);
        TextView tvPhone = holder.get(itemView, R.id.tv_phone);
        // The entry is final so the click listener below captures the entry bound to this row.
        final ListBizcustsResp.Response_Body.Bizcust bizcust = getItem(position);
        Glide.with(getContext())
                .load(bizcust.getHeadurl())
                .placeholder(R.drawable.icon_photo_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(imgAvatar);
        tvName.setText(bizcust.getNickname());
        tvPhone.setText(bizcust.getServnum());
        // The click listener is replaced on every bind, so a recycled row reports the entry it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnTransferClickListener.onTransferClick(position, bizcust);
            }
        });
    }

    public void setOnTransferClickListener(OnTransferClickListener listener) {
        mOnTransferClickListener = listener;
    }

    public interface OnTransferClickListener {
        void onTransferClick(int position, ListBizcustsResp.Response_Body.Bizcust bizcust);
    }
}
