/*
 * Weather app-widget provider with no setup of its own: when the base class asks for data it posts
 * request 15 on the shared event bus, and it returns the same static PresenterFactory.proxy that
 * WidgetAgenda uses.
 */
package com.global.weather.mvp.ui.view.widget;

import com.android.appframework.mvp.ui.view.base.BaseAppWidgetProvider;

import strings.StringLookup;

import app.events.EventBus2;

import proxy.ActivityProxy;
import presenter.PresenterFactory;

/**
 *天气微件
 */
public class WidgetWeather extends BaseAppWidgetProvider<ActivityProxy> {

    public static final String TAG = StringLookup.decode("");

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
