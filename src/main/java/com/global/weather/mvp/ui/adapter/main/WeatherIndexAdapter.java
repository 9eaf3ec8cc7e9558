/*
 * Shows weather index entries as text rows with an icon drawn above the text. View lookup lives in
 * the static initView, which initHolder calls. Binding lives in updateUI, which initData calls.
 * The remaining overrides give AppBaseAdapter its row layout and a fresh holder.
 */
package com.global.weather.mvp.ui.adapter.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.android.core.mvp.ui.adapter.base.AppBaseAdapter;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.vo.weather.WeatherIndexVO;
import com.global.weather.mvp.ui.holder.main.WeatherIndexHolder;

import java.util.List;

import listener.OnItemClickListener;

public class WeatherIndexAdapter extends AppBaseAdapter<WeatherIndexVO, WeatherIndexHolder> {

    public WeatherIndexAdapter(Context context, List<WeatherIndexVO> list, OnItemClickListener<WeatherIndexVO> listener) {
        super(context, list, listener);
    }

    public static void initView(View view, WeatherIndexHolder holder) {
        holder.mWeatherIndexTv = (TextView) view.findViewById(R.id.weatherIndexTv);
    }

    private void updateUI(int position, WeatherIndexHolder holder, WeatherIndexVO data) {
        holder.mWeatherIndexTv.setText(data.getDescription());
        // mContext comes from the base adapter, and getIconRes must name a valid drawable resource
        // for this lookup.
        Drawable drawable = mContext.getDrawable(data.getIconRes());
        int height = (int) mContext.getResources().getDimension(R.dimen.app_dp_34);
        // setCompoundDrawables draws only with explicit bounds, so the icon is sized to a square
        // side of the app_dp_34 dimension in pixels, truncated by the int cast.
        drawable.setBounds(0, 0, height, height);
        // Only the top slot is filled, which places the icon above the description text and clears
        // the other three sides.
        holder.mWeatherIndexTv.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_weather_index_adapter_item;
    }

    @Override
    protected WeatherIndexHolder getHolder() {
        return new WeatherIndexHolder();
    }

    @Override
    protected void initHolder(View inflate, WeatherIndexHolder holder) {
        initView(inflate, holder);
    }

    @Override
    protected void initData(int position, WeatherIndexHolder holder, WeatherIndexVO data) {
        updateUI(position, holder, data);
    }
}
