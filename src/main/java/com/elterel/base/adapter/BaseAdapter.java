package com.elterel.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView适配器基类：子类给出列表项布局(getItemViewId)并在onBindViewHolder中填充
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    private Context mContext;
    private List<T> mList;
    private OnRecyclerItemClickListener mItemClickListener;

    public BaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * @return 列表项布局id
     */
    public abstract int getItemViewId();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemViewId(), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    public Context getContext() {
        return mContext;
    }

    public void setList(List<T> list) {
        this.mList = list;
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
    }

    public void clear() {
        mList.clear();
    }

    public void setItemClickLister(OnRecyclerItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> mViews = new SparseArray<View>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 取列表项中的控件，第一次查找后缓存
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V get(View view, int id) {
            View child = mViews.get(id);
            if (child == null) {
                child = view.findViewById(id);
                mViews.put(id, child);
            }
            return (V) child;
        }
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }
}
