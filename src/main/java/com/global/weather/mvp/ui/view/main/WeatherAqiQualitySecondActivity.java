/*
 * Shows the details of one air-quality reading passed in as an intent extra by instance(). The
 * integer AQI picks a text color and a background from the same six bands, and EWeatherAqi
 * supplies the category text. Each pollutant value is shown, or a placeholder if it is blank. Six
 * fixed legend labels are filled from string resources. requestData loads nothing, so every value
 * comes from the intent.
 */
package com.global.weather.mvp.ui.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.dmstudio.weather.R;
import com.global.weather.mvp.other.weather.EWeatherAqi;
import com.evbeto.weather.sdk.weather.bean.AQIInfo;

import presenter.CityPagePresenter;

import app.analytics.AnalyticsTracker;
import app.thread.StringUtils2;
import app.weather.view.BaseWeatherView;
import app.context.AppContextHolder;
import strings.StringLookup;

public class WeatherAqiQualitySecondActivity extends BaseActivity<CityPagePresenter> implements BaseWeatherView {
    private TextView t_aqi;
    private TextView t_aqi_q;
    private TextView aqiPmTwoValueView;
    private TextView aqiPmTenValueView;
    private TextView aqiCoValueView;
    private TextView aqiNoTwoValueView;
    private TextView aqiSoTwoValueView;
    private TextView aqiOThreeValueView;
    private TextView goodLabel, fineLabel, lightPollutionLabel, moderatePollutionLabel, heavyPollutionLabel, hazardousLabel;
    private AQIInfo aqiInfo;

    public WeatherAqiQualitySecondActivity() {
        super(R.layout.app_activity_aqi_second);
    }

    /**
     * Bands: up to 20, 21–49, 50–99, 100–149, 150–249, and 250 or more. Negative values fall into
     * the first band. The bounds match getbg, so text and background stay in step.
     */
    private int getAqiColor(int aqi) {
        if (aqi <= 20) {
            return Color.parseColor(StringLookup.get(""));
        }
        if (aqi <= 49) {
            return Color.parseColor(StringLookup.get(""));
        }
        if (aqi <= 99) {
            return Color.parseColor(StringLookup.get(""));
        }
        if (aqi <= 149) {
            return Color.parseColor(StringLookup.get(""));
        }
        if (aqi <= 249) {
            return Color.parseColor(StringLookup.get(""));
        }
        return Color.parseColor(StringLookup.get(""));
    }

    /**
     * Blank pollutant values are swapped for one fixed placeholder string, so the layout never
     * shows an empty field.
     */
    private String getRealAqiStr(String aqi) {
        return StringUtils2.isBlank(aqi) ? StringLookup.get("") : aqi;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        // With no intent, aqiInfo stays null and only the legend and title are filled.
        if (intent != null) {
            aqiInfo = (AQIInfo) intent.getSerializableExtra(StringLookup.get(""));
        }
    }

    @Override
    protected void initView() {
        t_aqi = findViewById(R.id.t_aqi);
        t_aqi_q = findViewById(R.id.t_aqi_q);
        aqiPmTwoValueView = findViewById(R.id.aqiPmTwoValue);
        aqiPmTenValueView = findViewById(R.id.aqiPmTenValue);
        aqiCoValueView = findViewById(R.id.aqiCoValue);
        aqiNoTwoValueView = findViewById(R.id.aqiNoTwoValue);
        aqiSoTwoValueView = findViewById(R.id.aqiSoTwoValue);
        aqiOThreeValueView = findViewById(R.id.aqiOThreeValue);
        if (aqiInfo != null) {
            int aqi=0;
            // Non-numeric AQI text leaves aqi at 0. The raw text is still shown, but color and
            // background drop to the lowest band.
            try {
                aqi =Integer.parseInt(aqiInfo.getAqiVal());
            }catch (NumberFormatException e){
            }
            t_aqi.setText( aqiInfo.getAqiVal());
            t_aqi.setTextColor(getAqiColor(aqi));
            t_aqi.setBackgroundResource(getbg(aqi));
            // The category is taken from the raw AQI string, not from the parsed int, so it can
            // differ from the color band when parsing fails.
            EWeatherAqi eWeatherAqi=EWeatherAqi.getEWeatherAqi(aqiInfo.getAqiVal());
            t_aqi_q.setText(eWeatherAqi.getResTextId());
            aqiPmTwoValueView.setText(getRealAqiStr( aqiInfo.getPm25Val()));
            aqiPmTenValueView.setText(getRealAqiStr( aqiInfo.getPm10Val()));
            aqiSoTwoValueView.setText(getRealAqiStr( aqiInfo.getSO2()));
            aqiNoTwoValueView.setText(getRealAqiStr( aqiInfo.getNO2()));
            aqiCoValueView.setText(getRealAqiStr( aqiInfo.getCO()));
            aqiOThreeValueView.setText(getRealAqiStr( aqiInfo.getO3()));
        }
        goodLabel = findViewById(R.id.t1);
        fineLabel = findViewById(R.id.t2);
        lightPollutionLabel = findViewById(R.id.t3);
        moderatePollutionLabel = findViewById(R.id.t4);
        heavyPollutionLabel = findViewById(R.id.t5);
        hazardousLabel = findViewById(R.id.t6);
        // These labels are set whether or not a reading is present.
        goodLabel.setText(getResources().getString(R.string.app_air_quality_good));
        fineLabel.setText(getResources().getString(R.string.app_air_quality_fine));
        lightPollutionLabel.setText(getResources().getString(R.string.app_air_quality_light_contamination));
        moderatePollutionLabel.setText(getResources().getString(R.string.app_air_quality_moderately_contamination));
        heavyPollutionLabel.setText(getResources().getString(R.string.app_air_quality_heavy_contamination));
        hazardousLabel.setText(getResources().getString(R.string.app_air_quality_hazardous_contamination));

        setActivityLabel( StringLookup.get(""));
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected CityPagePresenter createProxy() {
        return new CityPagePresenter(this);
    }

    /**
     * Stores the reading in the extra that initIntent reads, starts this screen, and reports an
     * analytics action.
     */
    public static void instance(Context mContext, AQIInfo mAQIInfo) {
        Intent m=new Intent(mContext, WeatherAqiQualitySecondActivity.class);
        m.putExtra(StringLookup.get(""), mAQIInfo);
        mContext.startActivity(m);
        AnalyticsTracker.getInstance().reportAction(AppContextHolder.getContext(), StringLookup.get(""));
    }

    /**
     * Uses the same six bands as getAqiColor. For example, an AQI of 120 is over 99 and at most
     * 149, so it gets the fourth background.
     */
    private int getbg(int aqi) {
        if (aqi <= 20) {
            return R.drawable.app_aqi_quailty_bg;
        }
        if (aqi <= 49) {
            return R.drawable.app_aqi_quailty_bg2;
        }
        if (aqi <= 99) {
            return R.drawable.app_aqi_quailty_bg3;
        }
        if (aqi <= 149) {
            return R.drawable.app_aqi_quailty_bg4;
        }
        if (aqi <= 249) {
            return R.drawable.app_aqi_quailty_bg5;
        }
        return R.drawable.app_aqi_quailty_bg6;
    }

}
