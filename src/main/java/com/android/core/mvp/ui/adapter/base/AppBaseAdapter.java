package com.android.core.mvp.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import listener.OnItemClickListener;

/**
 * A list adapter over the items of a list: each row is inflated from the subclass's layout once,
 * its views are kept in a holder, and the row is filled from its item. A tap on a row goes to the
 * listener with the row's position and item.
 *
 * @param <T> the type of the items
 * @param <H> the holder of a row's views
 */
public abstract class AppBaseAdapter<T, H> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected OnItemClickListener<T> mListener;

    public AppBaseAdapter(Context context, List<T> list, OnItemClickListener<T> listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    protected abstract int getLayoutId();

    protected abstract H getHolder();

    protected abstract void initHolder(View inflate, H holder);

    protected abstract void initData(int position, H holder, T data);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = getHolder();
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        final T data = getItem(position);
        initData(position, holder, data);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, data);
                }
            }
        });
        return convertView;
    }
}
