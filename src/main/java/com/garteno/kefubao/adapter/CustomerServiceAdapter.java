/*
 * Lists a merchant's customer-service accounts with avatar, nickname and service number, and lets
 * the user delete one. Tapping a row's delete button opens a confirm dialog. Confirming sends an
 * OprCust request with action "del", the account's bizcustid and the current merchant id. Only
 * when the callback reports RETURNSUCCESS is the entry removed from the backing list and the list
 * redrawn.
 */
package com.garteno.kefubao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.base.adapter.BaseAdapter;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.OprCust;
import com.garteno.kefubao.meta.resp.ListBizcustsResp;

import java.util.List;

import retrofit2.Response;

public class CustomerServiceAdapter extends BaseAdapter<ListBizcustsResp.Response_Body.Bizcust>
{
    /**
     * Holds the most recently built dialog; both button handlers dismiss through this field, so
     * showing another dialog replaces the reference.
     */
    private MaterialDialog mMaterialDialog;

    public CustomerServiceAdapter(Context context, List<ListBizcustsResp.Response_Body.Bizcust> list)
    {
        super(context, list);
    }

    @Override
    public int getItemViewId()
    {
        return R.layout.item_list_stores_customer;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        View itemView = holder.itemView;
        TextView mTvCustomerName = holder.get(itemView, R.id.tv_title);
        TextView mTvCustomerPhone = holder.get(itemView, R.id.tv_phone);
        TextView mTvName = holder.get(itemView, R.id.tv_name);
        ImageView mImgCustomerService = holder.get(itemView, R.id.img_cover);
        TextView mBtnDelete = holder.get(itemView, R.id.btn_delete);
        // The shared row layout has a name view that this list does not use; only the title and
        // phone views show data.
        mTvName.setVisibility(View.GONE);

        // Avatar is loaded from the account's head URL with a default photo shown until it
        // arrives, and cropped to a circle.
        Glide.with(itemView.getContext())
                .load(getItem(position).getHeadurl())
                .placeholder(R.drawable.icon_photo_default)
                .transform(new GlideCircleTransform(itemView.getContext()))
                .into(mImgCustomerService);
        mBtnDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position captured when the row was bound is handed to the dialog and then to
                // the delete request.
                showDialog(position);
            }
        });
        LogUtil.i("iiiiiiiiiiiii", "headurl----->" + getItem(position).getHeadurl());
        final ListBizcustsResp.Response_Body.Bizcust mBizcust = getItem(position);
        mTvCustomerName.setText(mBizcust.getNickname());
        mTvCustomerPhone.setText(mBizcust.getServnum());
    }

    private void showDialog(final int position)
    {
        mMaterialDialog = new MaterialDialog(getContext())
                .setTitle("删除")
                .setMessage("确认删除该客服？")
                .setPositiveButton("确认", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mMaterialDialog.dismiss();
                        // The dialog is closed before the request starts, so the request's result
                        // arrives with no dialog on screen.
                        doDelCustomerService(position);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * 删除客服
     *
     * @param position position
     */
    private void doDelCustomerService(final int position)
    {
        OprCust params = new OprCust();
        params.setAction("del");
        params.setCustid(getItem(position).getBizcustid());
        params.setMerchantid(AppSession.getMerchantid());
        doRequest(params, new ApiCallback(getContext())
        {
            @Override
            public void onResponseSuccess(Response response)
            {
                // The base handling runs first; the check below then reads the callback's
                // reqReturnInfo, and any other value leaves the list unchanged.
                super.onResponseSuccess(response);
                if (reqReturnInfo == RETURNSUCCESS)
                {
                    CustomToast.shortShow(CustomerServiceAdapter.this.getContext().getResources().getString(R.string.delete_customer_successful));
                    // Removes by index from the adapter's own list and redraws every row; no local
                    // change is made unless the server call succeeded.
                    CustomerServiceAdapter.this.getList().remove(position);
                    CustomerServiceAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }
}
