/*
 * Shows the details of one weather index over an optional background. The launcher passes a
 * serializable WeatherIndexVO and a background resource, and initIntent reads them back. initView
 * styles the temperature, wind and humidity labels, and requestData fills every view from the VO
 * without any presenter request. The proxy is the shared PresenterFactory instance, so the screen
 * keeps no presenter of its own.
 */
package com.global.weather.mvp.ui.view.index;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.mvp.ui.view.widget.CommonTitle;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.vo.weather.WeatherIndexVO;
import window.WindowFlagHelper;
import strings.StringLookup;
import proxy.ActivityProxy;
import presenter.PresenterFactory;

/**
 * 天气指数详情页
 */
public class WeatherIndexDetailActivity extends BaseActivity<ActivityProxy> {

    /**
     * 天气指数详情
     */
    private WeatherIndexVO mWeatherIndexVO;

    /**
     * 背景图
     */
    private int mBgRes;

    /**
     * The VO travels through the Intent as a Serializable extra, which is why initIntent reads it
     * with getSerializableExtra and casts it back.
     */
    public static void startWeatherIndexDetailActivity(Activity activity, WeatherIndexVO
            weatherIndexVO, int bgRes) {
        Intent intent = new Intent(activity, WeatherIndexDetailActivity.class);
        intent.putExtra(StringLookup.get(""), weatherIndexVO);
        intent.putExtra(StringLookup.get(""), bgRes);
        activity.startActivity(intent);
    }

    public WeatherIndexDetailActivity() {
        super(R.layout.app_weather_index_detail_layout);
    }

    @Override
    protected void addWindowFlag(Window window) {
        WindowFlagHelper.addFlags(window);
    }

    @Override
    protected void initIntent() {
        // An absent background falls back to 0. requireNonNull throws if no VO arrived, because
        // requestData uses it without a check.
        mBgRes = getIntent().getIntExtra(StringLookup.get(""), 0);
        mWeatherIndexVO = (WeatherIndexVO) getIntent().getSerializableExtra(StringLookup.get(""));
        ObjectUtils.requireNonNull(mWeatherIndexVO, StringLookup.get(""));
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        CommonTitle commonTitle = findViewById(R.id.title_bar);
        commonTitle.setTitleBarColor(getResources().getColor(R.color.app_transparent));

        // One colour and one size are computed once and applied to each value text and its tag
        // text, three pairs in all.
        int colorId = getResources().getColor(R.color.app_color_66000000);
        int textSize = ConvertUtils.sp2px(4F);
        TextView tempTv = findViewById(R.id.tempTv);
        tempTv.setTextColor(colorId);
        tempTv.setTextSize(textSize);
        TextView tempTagTv = findViewById(R.id.tempTagTv);
        tempTagTv.setTextColor(colorId);
        tempTagTv.setTextSize(textSize);
        TextView windPowerTv = findViewById(R.id.windPowerTv);
        windPowerTv.setTextColor(colorId);
        windPowerTv.setTextSize(textSize);
        TextView windPowerTagTv = findViewById(R.id.windPowerTagTv);
        windPowerTagTv.setTextColor(colorId);
        windPowerTagTv.setTextSize(textSize);
        TextView humidityTv = findViewById(R.id.humidityTv);
        humidityTv.setTextColor(colorId);
        humidityTv.setTextSize(textSize);
        TextView humidityTagTv = findViewById(R.id.humidityTagTv);
        humidityTagTv.setTextColor(colorId);
        humidityTagTv.setTextSize(textSize);
    }

    @Override
    protected void requestData() {
        // A background of 0 means none was passed, so the layout keeps its own.
        if (mBgRes != 0) {
            findViewById(R.id.weatherIndexDetailLLayout).setBackgroundResource(mBgRes);
        }
        ImageView indexResIv = findViewById(R.id.indexResIv);
        // setImageResource loads getIndexResId as a drawable resource, so the VO must carry a
        // valid resource id.
        indexResIv.setImageResource(mWeatherIndexVO.getIndexResId());
        TextView adviceTv = findViewById(R.id.adviceTv);
        adviceTv.setText(mWeatherIndexVO.getAdvice());
        TextView detailTv = findViewById(R.id.detailTv);
        detailTv.setText(mWeatherIndexVO.getDetail());
        TextView originAddressNameTv = findViewById(R.id.mCurrentLocationTv);
        originAddressNameTv.setText(mWeatherIndexVO.getCurrentLocation());
        TextView weatherStateNameTv = findViewById(R.id.mWeatherStatusTv);
        weatherStateNameTv.setText(mWeatherIndexVO.getWeatherStatus());
        TextView tempTv = findViewById(R.id.tempTv);
        tempTv.setText(mWeatherIndexVO.getTemperature());
        TextView windPowerTv = findViewById(R.id.windPowerTv);
        windPowerTv.setText(mWeatherIndexVO.getWindDirection());
        TextView humidityTv = findViewById(R.id.humidityTv);
        humidityTv.setText(mWeatherIndexVO.getHumidity());
    }

    @Override
    protected ActivityProxy createProxy() {
        return PresenterFactory.instance;
    }

}
