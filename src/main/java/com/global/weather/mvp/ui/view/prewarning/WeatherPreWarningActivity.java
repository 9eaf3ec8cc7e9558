/*
 * Shows a single weather alert. startPreWarningActivity packs a page title, a serializable
 * AlarmInfo, a city name and a notification flag into an Intent. initIntent reads them back,
 * initView binds the title bar and text views, and requestData fills those views. requestData
 * relies on fields set by both initIntent and initView, so it must run after them. Extra keys come
 * from StringLookup, so the keys used when putting and getting a value must match.
 */
package com.global.weather.mvp.ui.view.prewarning;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.mvp.ui.view.widget.CommonTitle;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;

import app.util.DateUtils;
import strings.StringLookup;
import proxy.ActivityProxy;
import presenter.PresenterFactory;

/**
 * 预警展示界面
 */
public class WeatherPreWarningActivity extends BaseActivity<ActivityProxy> {
    private String mTitle;
    private CommonTitle mTitleView;
    private TextView preWarnTitle;
    private TextView preWarnTime;
    private TextView preWarnContent;
    private TextView preWarnAddress;
    private AlarmInfo info;

    private String cityName;

    public WeatherPreWarningActivity() {
        super(R.layout.app_activity_pre_warning_new_layout);
    }

    /**
     * AlarmInfo travels as a Serializable extra and is cast back in initIntent. Because no
     * activity flags are set here, a non-activity Context may fail to start the activity.
     */
    public static void startPreWarningActivity(Context context, String title, AlarmInfo info, String cityName, boolean isNotificationWarn) {
        Intent intent = new Intent(context, WeatherPreWarningActivity.class);
        intent.putExtra(StringLookup.get(""), title);
        intent.putExtra(StringLookup.get(""), info);
        intent.putExtra(StringLookup.get(""), cityName);
        intent.putExtra(StringLookup.get(""), isNotificationWarn);
        context.startActivity(intent);
    }

    @Override
    protected ActivityProxy createProxy() {
        // Returns the shared proxy held by PresenterFactory instead of creating a new one for each
        // activity.
        return PresenterFactory.activityProxy;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(StringLookup.get(""));
        this.info = (AlarmInfo) intent.getSerializableExtra(StringLookup.get(""));
        this.cityName = intent.getStringExtra(StringLookup.get(""));
    }

    @Override
    protected void initView() {
        mTitleView = (CommonTitle) findViewById(R.id.app_pre_warning_title);
        preWarnTitle = (TextView) findViewById(R.id.preWarnTitle);
        preWarnTime = (TextView) findViewById(R.id.preWarnTime);
        preWarnContent = (TextView) findViewById(R.id.preWarnContent);
        preWarnAddress = (TextView) findViewById(R.id.preWarnAddress);
        setActivityLabel(StringLookup.get(""));
    }

    @Override
    protected void requestData() {
        mTitleView.setTitle(mTitle);

        // If info is missing, the alert title, time and content keep their layout defaults, while
        // the page title and city name are still applied independently.
        if (null != info) {
            preWarnTitle.setText(info.getAlarmTitle());
            // start is in seconds
            preWarnTime.setText(DateUtils.formatDateTime(info.getStart() * 1000L));
            preWarnContent.setText(info.getDescription());
        }
        // A null or empty city name leaves the address view unchanged.
        if (!TextUtils.isEmpty(cityName)) {
            preWarnAddress.setText(cityName);
        }
    }
}
