/*
 * Hosts the settings screen. initView wires the setting rows to onClick, and requestData asks the
 * TempUnitPresenter to load the stored temperature unit, which the presenter sends back through
 * showTempUnit to fill the unit label. onClick dispatches on the clicked view id: the temperature
 * row opens the unit dialog, the clear-data row asks for confirmation before wiping the app's
 * data, and the reminder row shows an ad and opens WeatherRemindActivity once the ad is closed.
 * Clicks are recorded through the analytics helpers before the row acts.
 */
package com.global.weather.mvp.ui.view.setting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.appframework.LaunchManager;
import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.mvp.ui.view.widget.CustomDialog;
import com.android.core.mvp.ui.view.widget.CustomDialogFactory;
import com.dmstudio.weather.R;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import ads.helper.AdCallback;
import ads.helper.AdsHelper;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.analytics.TrackKeys;
import views.SettingView;
import app.presenter.TempUnitPresenter;
import strings.StringLookup;
import app.temperature.TemperatureDialogFactory;
import app.util.DialogUtils;
import app.util.LogUtils2;

public class SettingActivity extends BaseActivity<TempUnitPresenter> implements SettingView, View.OnClickListener {
    private RelativeLayout mWeatherNotice;
    private Switch mWeatherNoticeSwitch;
    private TextView mTemperatureUnitDescTv;

    public SettingActivity(){
        super(R.layout.app_setting_layout);
    }


    /**
     * Reports an analytics action with the given context before starting the screen, so the action
     * is logged even though the screen has not opened yet.
     */
    public static void startSettingActivity(Context ctx) {
        AnalyticsTracker.getInstance().reportAction(ctx, StringLookup.lookup(""));
        ctx.startActivity(new Intent(ctx, SettingActivity.class));
    }

    @Override
    protected TempUnitPresenter createProxy() {
        // The presenter receives this activity as its SettingView, which is how showTempUnit gets
        // called back.
        return new TempUnitPresenter(this);
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        mWeatherNotice = (RelativeLayout)findViewById(R.id.weatherNotificationLayout);
        //切换温度单位
        findViewById(R.id.temperatureUnitLLayout).setOnClickListener(this);
        //意见反馈
        findViewById(R.id.feedbackLLayout).setOnClickListener(this);
        //检查更新
        findViewById(R.id.checkForUpdatesLLayout).setOnClickListener(this);
        // The clear-data row does not clear anything on click; it only opens a confirmation
        // dialog.
        findViewById(R.id.clearDataLLayout).setOnClickListener(this);
        //天气提醒
        findViewById(R.id.weatherRemindLLayout).setOnClickListener(this);
        //温度单位
        mTemperatureUnitDescTv = (TextView) findViewById(R.id.temperatureUnitDescTv);
        //隐藏意见反馈和检查更新
        findViewById(R.id.feedbackLLayout).setVisibility(View.GONE);
        findViewById(R.id.checkForUpdatesLLayout).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void requestData() {
        //默认温度单位
        mProxy.loadTempUnit();
        EventParams.getInstance().track(TrackKeys.SETTING);
    }

    @Override
    public void showTempUnit(String type) {
        // Centigrade is shown only on an exact match with the looked-up key. Any other value falls
        // to Fahrenheit, including null, because equals is called on the looked-up string and not
        // on type.
        if (StringLookup.lookup("").equals(type)) {
            //摄氏度
            mTemperatureUnitDescTv.setText(getResources().getString(R.string.app_degrees_centigrade));
        } else {
            //华氏度
            mTemperatureUnitDescTv.setText(getResources().getString(R.string.app_fahrenheit));
        }
    }

    public void showWeatherSwitch(boolean open) {

    }

    /**
     * 天气提醒
     */
    public void showWeatherNoticeSwitch(boolean open) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.temperatureUnitLLayout:
                EventParams.getInstance().track(TrackKeys.SETTING_TEMP_UNIT);
                TemperatureDialogFactory.create(mActivity).show();
                break;
            case R.id.checkForUpdatesLLayout:
                //检查更新
                EventParams.getInstance().track(TrackKeys.SETTING_VERSION_UPDATE);
                break;
            case R.id.feedbackLLayout:
                EventParams.getInstance().track(TrackKeys.SETTING_FEEDBACK);
                goToFeedback();
                break;
            case R.id.clearDataLLayout:
                AnalyticsTracker.getInstance().reportAction(getApplicationContext(), StringLookup.lookup(""));
                // Nothing is cleared until the dialog's listener runs; building and showing the
                // dialog only presents the title and message.
                CustomDialog kindlyTipDialog = CustomDialogFactory.createKindlyTipDialog(mActivity, R.string.app_clear_user_data_message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityManager am = mActivity.getSystemService(ActivityManager.class);
                        //清除应用的所有数据
                        am.clearApplicationUserData();
                    }
                });
                kindlyTipDialog.setTitle(R.string.app_clear_user_data_title);
                DialogUtils.showDialog(kindlyTipDialog);
                break;
            case R.id.weatherRemindLLayout:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));

                // Navigation to the reminder screen is placed in close(), so it waits until the ad
                // is dismissed; show, error and getAward do not navigate.
                AdsHelper.getInstance().showAd(mActivity, AdPosition.CP, AdScene.ADD_CITY_BTN, new AdCallback() {
                    @Override
                    public void show() {
                        //广告显示
                    }

                    @Override
                    public void error() {
                        //广告显示失败
                    }

                    public void getAward(boolean isAward) {
                        //获取广告是否获奖
                    }

                    @Override
                    public void close() {
                        //关闭广告
                        WeatherRemindActivity.startWeatherRemindActivity(mActivity);
                    }
                });

                // The event is tracked as soon as showAd returns, before the ad has been closed.
                EventParams.getInstance().track(TrackKeys.SETTING_WEATHER_WARN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If the main screen is not running in this task, it is started first so that going back
        // lands on it instead of leaving the task. Otherwise normal back handling returns to the
        // existing main screen.
        if (!LaunchManager.getInstance().isActivityRunning(WeatherMainActivity.class.getCanonicalName(), getTaskId())){
            startActivity(new Intent(mActivity, WeatherMainActivity.class));
        }
        super.onBackPressed();
    }

    private void goToFeedback() {
    }
}
