/*
 * Shows air-quality details for one city. A caller starts it through startWeatherAqiActivity, and
 * initIntent reads the city id, name, location flag and background back from the Intent. initView
 * sets up the title and clears the text fields, and requestData asks the WeatherAqiPresenter for
 * AQI data. updateUI fills the temperature, the AQI image and the pollutant values, then makes two
 * follow-up presenter requests whose results arrive through showWeatherAqiDetail and
 * showWeather14DaysData. A missing piece of the forecast closes the screen instead of showing
 * partial data.
 */
package com.global.weather.mvp.ui.view.aqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import presenter.WeatherAqiPresenter;
import app.util.LogUtils2;
import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.mvp.ui.view.widget.CommonTitle;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.global.weather.mvp.other.weather.EWeatherAqi;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.global.weather.mvp.ui.widget.WeatherAqiSevenDaysView;
import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import window.WindowFlagHelper;
import strings.StringLookup;
import weatherview.WeatherView;

import java.util.List;

/**
 * 空气质量详情页面
 */
public class WeatherAqiActivity extends BaseActivity<WeatherAqiPresenter> implements WeatherView {

    /**
     * 城市id
     */
    private String mCityId;

    /**
     * 城市名称
     */
    private String mCityName;

    /**
     * 是否定位
     */
    private boolean mIsLocation;

    /**
     * 背景图片
     */
    private int mBgRes;

    /**
     * 未来七天布局
     */
    private LinearLayout mWeatherAqiSevenDaysLLayout;

    /**
     * 未来七天天气view
     */
    private WeatherAqiSevenDaysView mWeatherAqiSevenDaysView;

    /**
     * Puts the city id, city name, location flag and background resource into the Intent as extras
     * under StringLookup keys, then starts this screen from the given activity.
     */
    public static void startWeatherAqiActivity(Activity activity, String cityId, String cityName, boolean isLocation, int bgRes) {
        Intent intent = new Intent(activity, WeatherAqiActivity.class);
        intent.putExtra(StringLookup.get(""), cityId);
        intent.putExtra(StringLookup.get(""), cityName);
        intent.putExtra(StringLookup.get(""), isLocation);
        intent.putExtra(StringLookup.get(""), bgRes);
        activity.startActivity(intent);
    }

    public WeatherAqiActivity() {
        super(R.layout.app_weather_aqi_layout);
    }

    @Override
    protected void addWindowFlag(Window window) {
        WindowFlagHelper.addFlags(window);
    }

    @Override
    protected void initIntent() {
        // A missing location flag falls back to false and a missing background to 0.
        mCityId = getIntent().getStringExtra(StringLookup.get(""));
        mCityName = getIntent().getStringExtra(StringLookup.get(""));
        mIsLocation = getIntent().getBooleanExtra(StringLookup.get(""), false);
        mBgRes = getIntent().getIntExtra(StringLookup.get(""), 0);
        // ObjectUtils.requireNonNull throws a NullPointerException when no city id arrived, since
        // every presenter request here is keyed by it.
        ObjectUtils.requireNonNull(mCityId, StringLookup.get(""));
    }

    @Override
    protected void initView() {
        CommonTitle commonTitle = findViewById(R.id.title_bar);
        commonTitle.setTitleBarColor(getResources().getColor(R.color.app_transparent));
        commonTitle.setTitle(mCityName);
        // Only a located city gets the location icon to the right of the title text.
        if (mIsLocation) {
            Drawable drawable = getResources().getDrawable(R.drawable.app_location);
            // setCompoundDrawables draws with the drawable's own bounds, so without this call the
            // icon would have zero size; the bounds use its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            commonTitle.getTitle().setCompoundDrawables(null, null, drawable, null);
            try {
                // A rule id, read by reflection and parsed as an int, is removed from the title's
                // RelativeLayout params. A failure in the cast, the lookup or the parse is only
                // logged, and the title keeps its existing rules.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonTitle.getTitle().getLayoutParams();
                int rule = Integer.parseInt(ReflectUtils.reflect(StringLookup.get("")).field(StringLookup.get("")).toString());
                layoutParams.removeRule(rule);
            } catch (Exception e) {
                LogUtils2.logThrowableDefault(e);
            }
            commonTitle.getTitle().setCompoundDrawablePadding(ConvertUtils.dp2px(6F));
        }

        TextView temperatureTv = findViewById(R.id.temperatureTv);
        temperatureTv.setText("");
        TextView aqiDetailTv = findViewById(R.id.aqiDetailTv);
        aqiDetailTv.setText("");

        mWeatherAqiSevenDaysLLayout = findViewById(R.id.weatherAqiSevenDaysLLayout);
        mWeatherAqiSevenDaysView = findViewById(R.id.weatherAqi7DaysView);
    }

    @Override
    protected void requestData() {
        mProxy.requestAqi(mCityId);
        // A value of 0 means no background was passed, so the layout keeps its own background.
        if (mBgRes != 0) {
            findViewById(R.id.aqiLLayout).setBackgroundResource(mBgRes);
        }
    }

    @Override
    protected WeatherAqiPresenter createProxy() {
        return new WeatherAqiPresenter(this);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    public void updateUI(ForecastDataGroup group) {
        // Each of the three guards below logs and finishes the activity, so an empty group, no
        // day-1 entry or no AQI info closes the screen.
        if (ObjectUtils.isEmpty(group)) {
            LogUtils2.logDebug(TAG, StringLookup.get(""));
            finish();
            return;
        }

        ForecastData data = group.getWeatherByDay(1);
        if (ObjectUtils.isEmpty(data)) {
            LogUtils2.logDebug(TAG, StringLookup.get(""));
            finish();
            return;
        }

        // The AQI info's id drives the follow-up detail request, whose text arrives through
        // showWeatherAqiDetail.
        AQIInfo aqiInfo = data.getAqiInfo();
        if (ObjectUtils.isEmpty(aqiInfo)) {
            LogUtils2.logDebug(TAG, StringLookup.get(""));
            finish();
            return;
        }

        // aqi浅析
        mProxy.requestAqiDetail(aqiInfo.getId());

        // 当前温度
        TextView temperatureTv = findViewById(R.id.temperatureTv);
        temperatureTv.setText(WeatherParseUtil.getTemperature(data));

        String aqiValue = WeatherParseUtil.getAqiVal(data);
        // The AQI value string selects an EWeatherAqi level, which supplies both the AQI image and
        // the colour resource for the temperature text.
        EWeatherAqi eWeatherAqi = EWeatherAqi.getEWeatherAqi(aqiValue);
        ImageView aqiIv = findViewById(R.id.aqiIv);
        aqiIv.setImageResource(eWeatherAqi.getBgRes());
        TextView temperatureTv1 = findViewById(R.id.temperatureTv);
        int textColorId = eWeatherAqi.getTextColor();
        temperatureTv1.setTextColor(getResources().getColor(textColorId));

        // pm2.5
        TextView pm2_5Tv = findViewById(R.id.pm2_5Tv);
        // Each pollutant reading goes through getRealStr, so a null or empty value shows the
        // fallback string instead of a blank.
        pm2_5Tv.setText(getRealStr(aqiInfo.getPm25Val()));
        // pm10
        TextView pm10Tv = findViewById(R.id.pm10Tv);
        pm10Tv.setText(getRealStr(aqiInfo.getPm10Val()));
        // so2
        TextView so2Tv = findViewById(R.id.so2Tv);
        so2Tv.setText(getRealStr(aqiInfo.getSO2()));
        // no2
        TextView no2Tv = findViewById(R.id.no2Tv);
        no2Tv.setText(getRealStr(aqiInfo.getNO2()));
        // co
        TextView coTv = findViewById(R.id.coTv);
        coTv.setText(getRealStr(aqiInfo.getCO()));
        // o3
        TextView o3Tv = findViewById(R.id.o3Tv);
        o3Tv.setText(getRealStr(aqiInfo.getO3()));

        // The seven-day section stays hidden until showWeather14DaysData supplies data; if that
        // callback never comes, the section is not shown.
        mWeatherAqiSevenDaysLLayout.setVisibility(View.GONE);
        mProxy.requestSevenDays(group, mCityId);
    }

    @Override
    public void showWeather14DaysData(ForecastDataGroup group, List<Weather14DaysBean.DailyForecast> sevenDaysData) {
        mWeatherAqiSevenDaysView.setWeatherData(group, sevenDaysData);
        mWeatherAqiSevenDaysLLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWeatherAqiDetail(String aqiDetail) {
        TextView aqiDetailTv = findViewById(R.id.aqiDetailTv);
        aqiDetailTv.setText(aqiDetail);
    }

    /**
     * Returns the input unchanged unless ObjectUtils.isEmpty reports it null or zero-length, in
     * which case a StringLookup fallback is returned.
     */
    private String getRealStr(String string) {
        if (ObjectUtils.isEmpty(string)) {
            return StringLookup.get("");
        }

        return string;
    }
}
