package com.global.weather.mvp.ui.holder.main;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通知栏7天天气预报item holder
 */
public class Notification7WeatherHolder {

    /**
     * 日期
     */
    public TextView mDateTv;

    /**
     * 天气状态
     */
    public TextView mWeatherStateTv;

    /**
     * 天气图标
     */
    public ImageView mWeatherImage;

}
