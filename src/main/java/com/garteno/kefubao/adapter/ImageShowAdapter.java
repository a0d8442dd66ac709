/*
 * Displays a list of image paths or URLs as center-cropped thumbnails. Each string is loaded with
 * Glide into the img view of item_image_select, with a camera placeholder shown until the image
 * arrives.
 */
package com.garteno.kefubao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;

import java.util.List;

public class ImageShowAdapter extends BaseAdapter<String>
{
    public ImageShowAdapter(Context context, List list)
    {
        super(context, list);
    }

    @Override
    public int getItemViewId()
    {
        return R.layout.item_image_select;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        LogUtil.w("IIIIIIIII", "ImageshowAdapter------->" + position);
        ImageView img = (ImageView)holder.itemView.findViewById(R.id.img);
        Glide.with(getContext())
                .load(getList().get(position))
                .placeholder(R.drawable.comm_attach_camera_default)
                .centerCrop()
                .into(img);
    }
}
