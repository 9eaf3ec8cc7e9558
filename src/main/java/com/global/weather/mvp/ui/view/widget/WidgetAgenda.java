/*
 * App-widget provider that, when enabled, registers the weather provider on a background thread
 * bus, and posts request 15 on the shared event bus whenever the base class asks for data. Its
 * proxy is the single static PresenterFactory.proxy, which WidgetWeather hands out too.
 */
package com.global.weather.mvp.ui.view.widget;

import android.content.Context;

import com.android.appframework.mvp.ui.view.base.BaseAppWidgetProvider;
import com.global.weather.mvp.other.provider.InstallProviderManager;

import app.util.ThreadBusUtils;

import strings.StringLookup;

import app.events.EventBus2;

import proxy.ActivityProxy;
import presenter.PresenterFactory;

public class WidgetAgenda extends BaseAppWidgetProvider<ActivityProxy> {

    public static final String TAG = StringLookup.decode("");

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // Whitelisting comes before the permission call, and both run through ThreadBusUtils
        // rather than on the thread that called onEnabled.
        ThreadBusUtils.runOnThreadBus(new Runnable() {
            @Override
            public void run() {
                //将天气Provider添加到白名单并设置权限
                InstallProviderManager.obtain().addWeatherProviderToWhiteList();
                InstallProviderManager.obtain().setProviderPermission();
            }
        });
    }

    @Override
    protected void requestData() {
        //主动激活进行数据请求
        EventBus2.getDefault().request(15);
    }

    @Override
    protected ActivityProxy createProxy() {
        return PresenterFactory.proxy;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {

    }
}
