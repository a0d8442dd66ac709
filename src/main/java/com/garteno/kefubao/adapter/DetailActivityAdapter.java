/*
 * Shows a detail page as a mix of text paragraphs and images in a RecyclerView. Each entry is a
 * ModelDetailActivity whose itemType is also its view type. onCreateViewHolder inflates the text
 * layout for TYPE_TXT and the image layout for any other type. onBindViewHolder puts the text into
 * tv_content or loads imageUrl into imgv with Glide.
 */
package com.garteno.kefubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;

import java.util.ArrayList;
import java.util.List;

public class DetailActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<ModelDetailActivity> dataList;
    private final LayoutInflater mLayoutInflater;

    public DetailActivityAdapter(Context context, List list)
    {
        this.context = context;
        // The caller's list is copied, so later changes to it are not seen here; its elements must
        // be ModelDetailActivity or reading an item throws ClassCastException.
        this.dataList = new ArrayList<ModelDetailActivity>(list);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position)
    {
        return dataList.get(position).itemType;
    }

    @Override
    public int getItemCount()
    {
        LogUtil.w("IIIIIIIIII", "size------->" + dataList.size());
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ModelDetailActivity.TYPE_TXT)
        {
            View view = mLayoutInflater.inflate(R.layout.item_detailactivity_txt, null, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the adapter
            // finds child views itself at bind time.
            holder = new RecyclerView.ViewHolder(view)
            {
            };
        }
        else
        {
            View view = mLayoutInflater.inflate(R.layout.item_detailactivity_imge, null, false);
            holder = new RecyclerView.ViewHolder(view)
            {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ModelDetailActivity model = dataList.get(position);
        LogUtil.w("IIIIIIII", "adapter positon----->" + position);
        if (model.itemType == ModelDetailActivity.TYPE_TXT)
        {
            TextView tv = (TextView)holder.itemView.findViewById(R.id.tv_content);
            tv.setText(model.txt);
            LogUtil.w("IIIIIIII", "adapter text----->" + model.txt);
        }
        else if (ModelDetailActivity.TYPE_IMGE == model.itemType)
        {
            ImageView imgv = (ImageView)holder.itemView.findViewById(R.id.imgv);
            LogUtil.w("IIIIIIII", "adapter----->" + model.imageUrl);
            Glide.with(context).load(model.imageUrl).into(imgv);
        }
    }

    public static class ModelDetailActivity
    {
        public int itemType;
        public static final int TYPE_TXT = 0;
        public static final int TYPE_IMGE = 1;
        public String txt;
        public String imageUrl;

        /**
         * data becomes txt for TYPE_TXT or imageUrl for TYPE_IMGE; any other type leaves both
         * null.
         */
        public ModelDetailActivity(int type, String data)
        {
            itemType = type;
            if (itemType == TYPE_TXT)
            {
                txt = data;
            }
            else if (itemType == TYPE_IMGE)
            {
                imageUrl = data;
            }
        }
    }
}
