/*
 * Demo screen built on the shared BaseActivity lifecycle. It inflates its layout and takes the
 * shared PresenterFactory instance as its proxy. When the view is set up, it shows the base error
 * tips view, and its intent, variable and data hooks do nothing.
 */
package com.global.weather.mvp.ui.view.demo;

import android.app.Activity;
import android.content.Intent;

import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.demo.Weather;

import proxy.ActivityProxy;
import presenter.PresenterFactory;

/**
 * 示例页面
 */
public class DemoActivity extends BaseActivity<ActivityProxy> {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DemoActivity.class));
    }

    public DemoActivity() {
        super(R.layout.app_activity_demo);
    }

    @Override
    protected ActivityProxy createProxy() {
        // Returns the single static PresenterFactory instance rather than creating a presenter, so
        // every screen using it shares that object.
        return PresenterFactory.instance;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        showErrorTipsView(true);
    }

    @Override
    protected void requestData() {
    }

    public void showWeather(Weather weather) {
    }
}
