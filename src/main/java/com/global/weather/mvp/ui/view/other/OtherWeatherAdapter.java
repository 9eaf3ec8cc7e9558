/*
 * Binds each OtherWeatherInfo item to one row of the given layout, filling the icon image, the
 * info text and the title from the item's fields.
 */
package com.global.weather.mvp.ui.view.other;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vungle.ads.R;

public class OtherWeatherAdapter extends BaseQuickAdapter<OtherWeatherInfo, BaseViewHolder> {
    /**
     * The layout passed here must contain views with the icon, info and title ids that convert
     * writes to.
     */
    public OtherWeatherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull OtherWeatherInfo item) {
        helper.setImageResource(R.id.icon, item.localResIconId);
        helper.setText(R.id.info, item.info);
        helper.setText(R.id.title, item.title);
    }
}
