/*
 * Binds merchant records to item_list_stores_customer rows. Each row shows a circular cover loaded
 * by Glide, the store name, the admin name and the admin number. The delete button in the row
 * layout is hidden for every row. Child views are looked up through holder.get.
 */
package com.garteno.kefubao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.GlideCircleTransform;
import com.garteno.kefubao.R;
import com.garteno.kefubao.base.adapter.BaseAdapter;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import java.util.List;

/**
 * 门店列表：门店名称、负责人和手机号
 */
public class StoreManagerAdapter extends BaseAdapter<QryMerchantResp.Response_Body.Merchant> {

    public StoreManagerAdapter(Context context, List<QryMerchantResp.Response_Body.Merchant> list) {
        super(context, list);
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_list_stores_customer;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;
        TextView tvStoreName = holder.get(itemView, R.id.tv_title);
        TextView tvPhone = holder.get(itemView, R.id.tv_phone);
        TextView tvPersonName = holder.get(itemView, R.id.tv_name);
        ImageView imgCover = holder.get(itemView, R.id.img_cover);
        // 门店列表不提供删除
        holder.get(itemView, R.id.btn_delete).setVisibility(View.GONE);
        QryMerchantResp.Response_Body.Merchant store = getItem(position);
        // The placeholder shows until the cover loads, and GlideCircleTransform crops the image to
        // a circle.
        Glide.with(getContext())
                .load(store.getCover())
                .placeholder(R.drawable.icon_photo_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(imgCover);
        tvStoreName.setText(store.getMername());
        tvPersonName.setText(store.getAdminname());
        // The admin number is displayed in the tv_phone field.
        tvPhone.setText(store.getAdminnum());
    }
}
