/*
 * Binds Bizservice consultation entries to item_service rows, showing a circular consulter avatar,
 * name, ask time and question. The grab button reports its row position to the ButtonClickListener
 * set through setButtonClick. The list starts empty. ServiceAdapter extends this class, runs this
 * binding first and then overwrites some of the fields.
 */
package com.garteno.kefubao.adapter.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.GlideCircleTransform;
import com.garteno.kefubao.R;
import com.garteno.kefubao.meta.resp.ListServResp;

import java.util.ArrayList;

/**
 * 未服务的咨询列表：咨询用户、问题、咨询时间和抢单按钮
 */
public class UnserviceAdapter extends BaseAdapter<ListServResp.Response_Body.Bizservice> {

    /**
     * Set through setButtonClick. The grab button calls it directly, so it must be assigned before
     * rows are shown.
     */
    private ButtonClickListener mButtonClickListener;

    public UnserviceAdapter(Context context) {
        super(context, new ArrayList<ListServResp.Response_Body.Bizservice>());
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_service;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        ImageView imgAvatar = holder.get(itemView, R.id.img_avatar);
        TextView tvName = holder.get(itemView, R.id.tv_name);
        TextView tvTime = holder.get(itemView, R.id.tv_time);
        TextView tvContent = holder.get(itemView, R.id.tv_content);
        // btn_grab in item_service must be a TextView or a subclass of it, such as Button, for
        // this assignment to work.
        TextView btnGrab = holder.get(itemView, R.id.btn_grab);
        ListServResp.Response_Body.Bizservice item = getItem(position);
        Glide.with(getContext())
                .load(item.getConsulteravar())
                .placeholder(R.drawable.icon_default_my)
                .transform(new GlideCircleTransform(getContext()))
                .into(imgAvatar);
        tvName.setText(item.getConsultername());
        tvTime.setText(item.getAsktime());
        tvContent.setText(item.getQuestion());
        // The listener is reattached on every bind and captures the position as it was bound.
        btnGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonClickListener.btnClick(v, position);
            }
        });
    }

    public void setButtonClick(ButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public interface ButtonClickListener {
        void btnClick(View v, int position);
    }
}
