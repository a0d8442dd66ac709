/*
 * Binds a list of activity ("discovery") records into `item_activity` rows and handles delete and
 * edit from each row. On each bind, `initMerchant` first attaches a merchant from the merchant
 * list to records that lack one, then dates, title, merchant name, avatar, poster and status badge
 * are filled in. The edit button opens `AddActivityActivity` with the record as JSON. The delete
 * button asks for confirmation, sends a "del" request, and on success removes the row and empties
 * the cached activity list. The hosting context is cast to `BaseActivity` for the progress dialog
 * and callbacks, so the adapter must be created with a `BaseActivity`.
 */
package com.garteno.kefubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.activity.AddActivityActivity;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.base.adapter.BaseAdapter;
import com.garteno.kefubao.db.datautil.DictitemDataUtil;
import com.garteno.kefubao.db.datautil.MerchantDataUtil;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.OprDiscovery;
import com.garteno.kefubao.meta.resp.OprDiscoveryResp;
import com.garteno.kefubao.meta.resp.QryDiscoveryResp;
import com.garteno.kefubao.meta.resp.QryMerchantResp;

import java.util.List;

import retrofit2.Response;

/**
 * 活动列表适配器
 */
public class ActivityAdapter extends BaseAdapter<QryDiscoveryResp.Response_Body.Discovery> {
    /**
     * Holds the open confirm dialog so its button listeners can dismiss it; each call to
     * `showDialog` replaces it.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Holds the reject-reason dialog so its button can dismiss it; it is replaced on each call to
     * `showInfo`.
     */
    private MaterialDialog mMaterialDialogInfo;
    /**
     * The merchant list is read once, when the adapter is created. Merchants added later are not
     * seen until a new adapter is built.
     */
    private List<QryMerchantResp.Response_Body.Merchant> merchantList = MerchantDataUtil.getIntance().queryMerchantList();


    /**
     * Stores the list and context through the base adapter; `getItem`, `getList` and `getContext`
     * below read them back.
     */
    public ActivityAdapter(List<QryDiscoveryResp.Response_Body.Discovery> list, Activity context) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        TextView mTv_name = holder.get(itemView, R.id.tv_name);
        TextView mTv_start_month = holder.get(itemView, R.id.tv_start_month);
        TextView mTv_start_day = holder.get(itemView, R.id.tv_start_day);
        TextView mTv_end_month = holder.get(itemView, R.id.tv_end_month);
        TextView mTv_end_day = holder.get(itemView, R.id.tv_end_day);
        TextView mTv_title = holder.get(itemView, R.id.tv_title);
        ImageView mImg_avatar = holder.get(itemView, R.id.img_avatar);
        ImageView mImg_poster = holder.get(itemView, R.id.img_poster);
        ImageView mImg_edit = holder.get(itemView, R.id.edit);
        ImageView mImg_delete = holder.get(itemView, R.id.delete);
        TextView mTvApproveinfo = holder.get(itemView, R.id.tv_approveinfo);
        ImageView mIvInfo = holder.get(itemView, R.id.iv_info);

        // Row views are reused, so the info icon is hidden here and shown again only for status
        // "2".
        mIvInfo.setVisibility(View.GONE);

        // `initMerchant` runs before the name is read, so a record missing its merchant gets one
        // from the list when the ids match.
        final QryDiscoveryResp.Response_Body.Discovery discoveryInfo = getItem(position);
        initMerchant(discoveryInfo);
        // Assumes the time strings begin "yyyy-MM-dd": characters 5–6 are the month and 8–9 are
        // the day. A string shorter than 10 characters throws here.
        mTv_start_month.setText(getItem(position).getPubstarttime().substring(5, 7));
        mTv_start_day.setText(getItem(position).getPubstarttime().substring(8, 10));
        mTv_end_month.setText(getItem(position).getPubendtime().substring(5, 7));
        mTv_end_day.setText(getItem(position).getPubendtime().substring(8, 10));
        mTv_title.setText(getItem(position).getTitle());
        //加载商家信息
        if (discoveryInfo.getMerchant() == null) {
            mTv_name.setText("--");
        } else {
            // The avatar comes from the first merchant in the cached `KEY_MERCHANT` JSON, not from
            // the record's own merchant. An empty cache falls back to the default photo.
            if (!StringUtil.isEmpty(ACache.get().getAsString(CacheKey.KEY_MERCHANT))) {
                QryMerchantResp qry = GsonUtil.fromJson(ACache.get().getAsString(CacheKey.KEY_MERCHANT), QryMerchantResp.class);
                LogUtil.w("IIIIIIIIIII", "activity adapter--cover-->" + MerchantDataUtil.getIntance().queryMerchantList().get(0).getCover() + "---" +
                        "merpic---->" + MerchantDataUtil.getIntance().queryMerchantList().get(0).getMerpic() + "----merpicurl--->" + MerchantDataUtil.getIntance().queryMerchantList().get(0).getMerpicurl());
                Glide.with(getContext()).load(qry.getList().get(0).getCover()).crossFade().transform(new GlideCircleTransform(getContext())).placeholder(R.drawable.ease_default_avatar).into(mImg_avatar);
            } else {
                mImg_avatar.setImageResource(R.drawable.icon_photo_default);//默认占位图
            }
            mTv_name.setText(discoveryInfo.getMerchant().getMername());
        }

        // A record with no cover hides the poster; VISIBLE is set back explicitly because the row
        // may be reused from one that hid it.
        if (StringUtil.isEmpty(discoveryInfo.getCover())) {
            mImg_poster.setVisibility(View.GONE);
        } else {
            mImg_poster.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(discoveryInfo.getCover()).crossFade().into(mImg_poster);
        }


        //删除
        mImg_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is clicked rather than bound from
                // `position`, so it reflects earlier removals.
                int p = holder.getAdapterPosition();
                LogUtil.w("IIIIIIIIIII", "adapter delete position ------>" + p);
                showDialog(holder.getAdapterPosition());
            }
        });


        //编辑
        mImg_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                LogUtil.w("IIIIIIIIIII", "adapter edit position ------>" + p);
                Intent intent = new Intent(getContext(), AddActivityActivity.class);
                LogUtil.w("IIIIIIIIIII", "activity------->" + GsonUtil.toJson(getItem(holder.getAdapterPosition())));
                // Passes the whole record as JSON under "discovery_info" for the edit screen to
                // read.
                intent.putExtra("discovery_info", GsonUtil.toJson(getItem(holder.getAdapterPosition())));
                getContext().startActivity(intent);
            }
        });
        //活动状态设置
        mImg_edit.setVisibility(View.VISIBLE);
        // Status "0" shows red and hides editing, "1" uses the primary color, and "2" shows orange
        // plus the info icon. Labels come from the `MERCHANT_ACTION_STATUS` dictionary, and any
        // other status leaves the previous row's badge text as it was.
        if ("0".equals(discoveryInfo.getStatus())) {
            mTvApproveinfo.setText(DictitemDataUtil.getDictitem().getItemname("MERCHANT_ACTION_STATUS", "0"));
            mTvApproveinfo.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_red));
            mImg_edit.setVisibility(View.GONE);
        } else if ("1".equals(discoveryInfo.getStatus())) {
            mTvApproveinfo.setText(DictitemDataUtil.getDictitem().getItemname("MERCHANT_ACTION_STATUS", "1"));
            mTvApproveinfo.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        } else if ("2".equals(discoveryInfo.getStatus())) {
            mTvApproveinfo.setText(DictitemDataUtil.getDictitem().getItemname("MERCHANT_ACTION_STATUS", "2"));
            mTvApproveinfo.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_orange));
            mIvInfo.setVisibility(View.VISIBLE);
        }
        // Captures this row's record, so the dialog shows the reason for the record bound last to
        // this row.
        mIvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo(discoveryInfo.getApproveinfo());
            }
        });

    }

    @Override
    public int getItemViewId() {
        return R.layout.item_activity;
    }

    /**
     * Scans the merchant list once per record that lacks a merchant and stores the first match on
     * the record, so later binds skip the scan. No match leaves it null and the row shows "--".
     */
    private void initMerchant(QryDiscoveryResp.Response_Body.Discovery discoveryInfo) {
        if (discoveryInfo.getMerchant() == null) {
            for (QryMerchantResp.Response_Body.Merchant merchant : merchantList) {
                // Calls `equals` on the record's merchant id, so that id must be non-null whenever
                // the merchant is missing.
                if (discoveryInfo.getMerchantid().equals(merchant.getMerchantid())) {
                    discoveryInfo.setMerchant(merchant);
                    break;
                }
            }
        }
    }

    /**
     * Shows the approval note passed in, with a confirm button that only closes the dialog;
     * tapping outside also closes it.
     */
    private void showInfo(String info) {
        mMaterialDialogInfo = new MaterialDialog(getContext())
                .setTitle("审核不通过原因")
                .setMessage(info)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialogInfo.dismiss();
                    }
                });
        mMaterialDialogInfo.show();
    }

    /**
     * The position is fixed when the dialog opens, and deletion runs only from the confirm button.
     */
    private void showDialog(final int position) {
        mMaterialDialog = new MaterialDialog(getContext())
                .setTitle("确认删除")
                .setMessage("确认删除活动信息？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // Dismisses before sending, so the request starts only once the dialog is
                        // closed.
                        doOprDiscovery(position);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }


    // 删除活动
    private void doOprDiscovery(int position) {
        ((BaseActivity) getContext()).showProgressDialog();
        // Identifies the record to delete by both its discovery id and its merchant id.
        OprDiscovery req = new OprDiscovery();
        req.setAction("del");
        req.setDiscoveryid(getItem(position).getDiscoveryid());
        req.setMerchantid(getItem(position).getMerchantid());

        LogUtil.w("IIIIIIIII", "delete activity-------->position-->" + position + "  getDiscoveryid---" +
                getItem(position).getDiscoveryid() + "   getMerchantid" + getItem(position).getMerchantid());
        doRequest(req, new OprDiscoveryCallback((BaseActivity) getContext(), position));
    }

    /**
     * Carries the row position from the click to the response, so the matching row can be removed
     * once the server confirms.
     */
    public class OprDiscoveryCallback extends ApiCallback<OprDiscoveryResp> {
        private int position;

        public OprDiscoveryCallback(Activity activity, int position) {
            super(activity);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            ((BaseActivity) context).dismissProgressDialog();
            // Only a success return code removes the row. On any other code the progress dialog
            // still closes, but the list is unchanged.
            if (this.reqReturnInfo == RETURNSUCCESS) {
                CustomToast.shortShow("删除成功");
                // Removes from the backing list first, then notifies just that row, so later rows
                // shift up by one.
                getList().remove(position);
                notifyItemRemoved(position);
                // Clears the cached activity list by storing "", so later reads of that cache no
                // longer return the deleted record.
                ACache.get().put(CacheKey.KEY_ACTIVITY_LIST, ""); //清空活动列表缓存
            }
        }
    }
}
