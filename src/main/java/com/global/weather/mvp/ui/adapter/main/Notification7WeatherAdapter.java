/*
 * Binds per-day weather entries, each a date, a weather icon and a state text, to rows of the
 * app_notification_7_weather_item layout. It gives AppBaseAdapter the layout id, a new
 * Notification7WeatherHolder on each request, the view lookups that fill a holder, and the binding
 * of one item. The item list and the click listener go straight to the base constructor without
 * further handling.
 */
package com.global.weather.mvp.ui.adapter.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.mvp.ui.adapter.base.AppBaseAdapter;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.vo.weather.Notification7WeatherVO;
import com.global.weather.mvp.ui.holder.main.Notification7WeatherHolder;

import java.util.List;

import listener.OnItemClickListener;

public class Notification7WeatherAdapter extends AppBaseAdapter<Notification7WeatherVO, Notification7WeatherHolder> {
    @Override
    protected int getLayoutId() {
        return R.layout.app_notification_7_weather_item;
    }

    @Override
    protected Notification7WeatherHolder getHolder() {
        return new Notification7WeatherHolder();
    }

    @Override
    protected void initHolder(View inflate, Notification7WeatherHolder holder) {
        holder.mDateTv = (TextView) inflate.findViewById(R.id.dateTv);
        holder.mWeatherImage = (ImageView) inflate.findViewById(R.id.weatherImg);
        holder.mWeatherStateTv = (TextView) inflate.findViewById(R.id.weatherState);
    }

    @Override
    protected void initData(int position, Notification7WeatherHolder holder, Notification7WeatherVO data) {
        holder.mDateTv.setText(data.getDate());
        // The icon is set as the view's background rather than its image source, so it is
        // stretched to the view's bounds.
        holder.mWeatherImage.setBackgroundResource(data.getIconRes());
        holder.mWeatherStateTv.setText(data.getState());
    }

    public Notification7WeatherAdapter(Context context, List<Notification7WeatherVO> list, OnItemClickListener<Notification7WeatherVO> listener) {
        super(context, list, listener);
    }
}
