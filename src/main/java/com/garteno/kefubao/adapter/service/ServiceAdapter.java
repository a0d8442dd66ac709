/*
 * Reuses UnserviceAdapter's layout and binding for consultations already being served. After the
 * base binding it hides the grab button and replaces the question with the last chat message. It
 * also replaces the ask time with acktime, formatted when acktime holds milliseconds.
 */
package com.garteno.kefubao.adapter.service;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garteno.kefubao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务中的咨询列表：显示最后一条消息和时间，没有抢单按钮
 */
public class ServiceAdapter extends UnserviceAdapter {

    public ServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base call binds the avatar, name, time, question and grab listener first. The lines
        // below then overwrite the time and content and hide the button.
        super.onBindViewHolder(holder, position);
        View itemView = holder.itemView;
        TextView tvTime = holder.get(itemView, R.id.tv_time);
        TextView tvContent = holder.get(itemView, R.id.tv_content);
        holder.get(itemView, R.id.btn_grab).setVisibility(View.GONE);
        tvContent.setText(getItem(position).getLastchatmsg());
        tvTime.setText(formatTime(getItem(position).getAcktime()));
    }

    /**
     * 新消息到达时ChildServiceFragment把时间记为毫秒数，显示为日期时间
     */
    private String formatTime(String acktime) {
        // An all-digit string is taken as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss
        // in the device time zone. Anything else, including null or an already formatted time, is
        // returned unchanged.
        if (acktime != null && acktime.matches("\\d+")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(acktime)));
        }
        return acktime;
    }
}
