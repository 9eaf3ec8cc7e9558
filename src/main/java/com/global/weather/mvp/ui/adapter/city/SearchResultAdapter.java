/*
 * Shows city search suggestions; each row gives a SearchResultItem's name and its top-level region
 * name. It supplies AppBaseAdapter with the suggestion row layout, a holder factory, the view
 * lookup that fills a holder, and the binding of one item. The item list and the click listener go
 * straight to the base constructor.
 */
package com.global.weather.mvp.ui.adapter.city;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.core.mvp.ui.adapter.base.AppBaseAdapter;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.holder.city.SearchResultHolder;

import java.util.List;

import search.SearchResultItem;

import listener.OnItemClickListener;

public class SearchResultAdapter extends AppBaseAdapter<SearchResultItem, SearchResultHolder> {
    @Override
    protected void initData(int position, SearchResultHolder holder, SearchResultItem bean) {
        holder.cityName.setText(bean.getName());
        holder.provinceName.setText(bean.getTopLevelName());
    }

    @Override
    protected void initHolder(View inflate, SearchResultHolder holder) {
        // Both ids must exist in app_suggestion_item; otherwise the holder fields stay null and
        // setText in initData throws.
        holder.cityName = (TextView) inflate.findViewById(R.id.suggestion_city);
        holder.provinceName = (TextView) inflate.findViewById(R.id.suggestion_province);
    }

    @Override
    protected SearchResultHolder getHolder() {
        return new SearchResultHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_suggestion_item;
    }

    public SearchResultAdapter(Context context, List<SearchResultItem> list, OnItemClickListener<SearchResultItem> listener) {
        super(context, list, listener);
    }
}
