/*
 * Renders chat history from the server as left and right bubbles in a RecyclerView. addAll wraps
 * each server message in a ModelHistoryChat. The side comes from the sender type ("1" goes right,
 * anything else left), and the content kind comes from msgtype. The side is also the view type,
 * choosing history_item_right or history_item_left. initItem binds the avatar, text or picture,
 * plus a click handler that forwards to the listener set by setItemClickListener. clear empties
 * the list.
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
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.StringUtil;
import com.elterel.base.view.ViewHolder;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.meta.resp.QryServChatResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<ModelHistoryChat> dataList;
    private final LayoutInflater mLayoutInflater;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public HistoryChatAdapter(Context context)
    {
        this.context = context;
        this.dataList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return dataList.get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ModelHistoryChat.TYPE_ITEM_LEFT)
        {
            View view = mLayoutInflater.inflate(R.layout.history_item_left, null, false);
            // Empty anonymous subclass because RecyclerView.ViewHolder is abstract; views are
            // found by id in initItem.
            holder = new RecyclerView.ViewHolder(view)
            {
            };
        }
        else
        {
            View view = mLayoutInflater.inflate(R.layout.history_item_right, parent, false);
            holder = new RecyclerView.ViewHolder(view)
            {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        initItem(holder.itemView, position);
    }

    private void initItem(View parentView, final int position)
    {
        final ModelHistoryChat modelHistoryChat = dataList.get(position);
        ImageView imgvAvatar = ViewHolder.get(parentView, R.id.img_avatar);
        ImageView imgvPicture = ViewHolder.get(parentView, R.id.imgv_picture);
        TextView tvName = ViewHolder.get(parentView, R.id.tv_name);
        TextView tvMsg = ViewHolder.get(parentView, R.id.tv_message);

        // Set on every bind, so a recycled view's handler is replaced and always reports the model
        // now shown in it.
        initItemClickListener(parentView, modelHistoryChat, position);


        String avatarUrl = modelHistoryChat.bizmessage.getSenderpicurl();
        // Avatar rules: a right-side row always loads the current user's avatar, whether
        // senderpicurl is set or not. A left-side row shows the default photo when the URL is
        // empty, and otherwise loads the URL cropped to a circle, with the default photo on error.
        if (StringUtil.isEmpty(avatarUrl))
        {
            if (modelHistoryChat.itemType == ModelHistoryChat.TYPE_ITEM_RIGHT)
            {
                Glide.with(context).load(DemoHelper.getInstance().getCurrentUserAvatar())
                        .error(R.drawable.icon_photo_default)
                        .transform(new GlideCircleTransform(parentView.getContext()))
                        .into(imgvAvatar);
            }
            else
            {
                imgvAvatar.setImageResource(R.drawable.icon_photo_default);
            }
        }
        else
        {
            if (modelHistoryChat.itemType == ModelHistoryChat.TYPE_ITEM_RIGHT)
            {
                Glide.with(context).load(DemoHelper.getInstance().getCurrentUserAvatar())
                        .error(R.drawable.icon_photo_default)
                        .transform(new GlideCircleTransform(parentView.getContext()))
                        .into(imgvAvatar);
            }
            else
            {
                Glide.with(context).load(avatarUrl)
                        .error(R.drawable.icon_photo_default)
                        .transform(new GlideCircleTransform(parentView.getContext()))
                        .into(imgvAvatar);
            }
        }
        // The sender id is written but the name view is then hidden.
        tvName.setText(modelHistoryChat.bizmessage.getSenderid());
        tvName.setVisibility(View.GONE);
        if (modelHistoryChat.msgType == ModelHistoryChat.TYPE_MSG_TEXT)
        {
            // Every branch sets both views' visibility because a recycled view may still carry the
            // previous row's state.
            tvMsg.setVisibility(View.VISIBLE);
            imgvPicture.setVisibility(View.GONE);
            tvMsg.setText(modelHistoryChat.bizmessage.getContent());
        }
        else if (modelHistoryChat.msgType == ModelHistoryChat.TYPE_MSG_PICTURE)
        {
            tvMsg.setVisibility(View.GONE);
            imgvPicture.setVisibility(View.VISIBLE);
            String pictureUrl = modelHistoryChat.bizmessage.getContent();
            // An empty picture URL hides the picture view instead of starting a load.
            if (StringUtil.isEmpty(pictureUrl))
            {
                imgvPicture.setVisibility(View.GONE);
            }
            else
            {
                Glide.with(context).load(pictureUrl).into(imgvPicture);
            }
        }
        else if (modelHistoryChat.msgType == ModelHistoryChat.TYPE_MSG_AD)
        {
            tvMsg.setVisibility(View.GONE);
            imgvPicture.setVisibility(View.VISIBLE);
            try
            {
                // Ad content is JSON with the image URL under "pic"; on a parse error the picture
                // view is hidden.
                JSONObject json = new JSONObject(modelHistoryChat.bizmessage.getContent());
                // optString returns an empty string when "pic" is missing, which hides the view
                // just like an empty URL.
                String adPictureUrl = json.optString("pic");
                if (StringUtil.isEmpty(adPictureUrl))
                {
                    imgvPicture.setVisibility(View.GONE);
                }
                else
                {
                    Glide.with(context).load(adPictureUrl).into(imgvPicture);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                imgvPicture.setVisibility(View.GONE);
            }
        }
        else
        {
            // Reached only for msgType values that addAll never sets, such as TYPE_MSG_VOICE or
            // TYPE_MSG_VIDEO; content is shown as text.
            tvMsg.setVisibility(View.VISIBLE);
            imgvPicture.setVisibility(View.GONE);
            tvMsg.setText(modelHistoryChat.bizmessage.getContent());
        }

    }

    private void initItemClickListener(View itemView, final ModelHistoryChat modelHistoryChat, final int position)
    {
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemClickListener != null)
                {
                    itemClickListener.onHistoryItemClickListener(v, modelHistoryChat, position);
                }
            }
        });
    }

    /**
     * 添加List
     *
     * @param bizmessages
     */
    public void addAll(List<QryServChatResp.Response_Body.Bizmessage> bizmessages)
    {
        // Example: sendertype "1" with msgtype "picture" becomes a right-side picture row.
        // Sendertype "2" with msgtype "voice" becomes a left-side row that keeps the default
        // TYPE_MSG_TEXT. Rows are appended after existing ones, with one refresh for the whole
        // batch.
        for (QryServChatResp.Response_Body.Bizmessage bizmessage : bizmessages)
        {
            ModelHistoryChat model = new ModelHistoryChat(bizmessage);
            if ("1".equals(bizmessage.getSendertype()))
            {
                model.itemType = ModelHistoryChat.TYPE_ITEM_RIGHT;
            }
            else
            {
                model.itemType = ModelHistoryChat.TYPE_ITEM_LEFT;
            }

            if ("text".equals(bizmessage.getMsgtype()))
            {
                model.msgType = ModelHistoryChat.TYPE_MSG_TEXT;
            }
            else if ("picture".equals(bizmessage.getMsgtype()))
            {
                model.msgType = ModelHistoryChat.TYPE_MSG_PICTURE;
            }
            else if ("ad".equals(bizmessage.getMsgtype()))
            {
                model.msgType = ModelHistoryChat.TYPE_MSG_AD;
            }
            dataList.add(model);
        }

        notifyDataSetChanged();
    }

    public void clear()
    {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Holds two independent codes: itemType picks the bubble side and view type (0 or 1), and
     * msgType picks how content is drawn (2 to 6); the ranges do not overlap. New instances
     * default to a left-side text row.
     */
    public static class ModelHistoryChat
    {
        //item 类型定义

        public static final int TYPE_ITEM_LEFT = 0;
        public static final int TYPE_ITEM_RIGHT = 1;

        //消息类型定义
        public static final int TYPE_MSG_TEXT = 2;
        public static final int TYPE_MSG_PICTURE = 3;
        public static final int TYPE_MSG_VOICE = 4;
        public static final int TYPE_MSG_VIDEO = 5;
        public static final int TYPE_MSG_AD = 6;

        public int itemType = TYPE_ITEM_LEFT;
        public int msgType = TYPE_MSG_TEXT;
        public QryServChatResp.Response_Body.Bizmessage bizmessage;

        public ModelHistoryChat(QryServChatResp.Response_Body.Bizmessage bizmessage)
        {
            this.bizmessage = bizmessage;
        }

    }

    /**
     * Receives the clicked item view, its model and the position captured when the row was bound.
     */
    public interface OnItemClickListener
    {
        void onHistoryItemClickListener(View view, ModelHistoryChat model, int position);
    }
}
