package com.garteno.kefubao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.GlideCircleTransform;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.my.BranchStoreManageActivity;
import com.garteno.kefubao.activity.my.EditOrAddStoreActivity;
import com.garteno.kefubao.base.adapter.BaseAdapter;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import java.util.List;

/**
 * 门店列表：门店名称、负责人和手机号，点击进入编辑门店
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
        final QryMerchantResp.Response_Body.Merchant store = getItem(position);
        Glide.with(getContext())
                .load(store.getCover())
                .placeholder(R.drawable.icon_photo_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(imgCover);
        tvStoreName.setText(store.getMername());
        tvPersonName.setText(store.getAdminname());
        tvPhone.setText(store.getAdminnum());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditOrAddStoreActivity.class);
                intent.putExtra("add", false);
                intent.putExtra("storeName", store.getMername());
                intent.putExtra("storePhone", store.getAdminnum());
                intent.putExtra("personName", store.getAdminname());
                intent.putExtra("submerid", store.getMerchantid());
                ((Activity) getContext()).startActivityForResult(intent, BranchStoreManageActivity.REQUEST_CODE_EDIT);
            }
        });
    }
}
