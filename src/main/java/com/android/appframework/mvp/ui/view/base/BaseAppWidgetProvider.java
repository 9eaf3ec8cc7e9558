package com.android.appframework.mvp.ui.view.base;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.global.weather.mvp.other.provider.InstallProviderManager;

import app.util.LogUtils2;
import app.util.ThreadBusUtils;

import mvp.BaseView;

import mvp.WidgetProxy;

/**
 * Base widget provider that hands work to proxy P. The BaseView UI methods do nothing here because
 * a widget has no activity UI.
 */
public abstract class BaseAppWidgetProvider<P extends WidgetProxy> extends AppWidgetProvider implements BaseView {
	protected static String TAG = BaseAppWidgetProvider.class.getSimpleName();
	protected P mProxy;

	/**
	 * The proxy is created and its onCreate called in the constructor. Android may construct a
	 * receiver for each broadcast, so this can run many times.
	 */
	public BaseAppWidgetProvider() {
		// TAG is static and overwritten by each new instance.
		TAG = this.getClass().getName();
		mProxy = createProxy();
        mProxy.onCreate();
        LogUtils2.logDebug(TAG, "BaseAppWidgetProvider()");
	}

	protected abstract P createProxy();

	/**
	 * Initialize the instance variable, called when constructing the current
	 */
	protected abstract void initVariable();

	/**
	 * It is used to parse Intent, if there is a request data in the intent
	 */
	protected abstract void initIntent();

	/**
	 * This method is used to initialize the widget layout UI
	 */
	protected abstract void initView();


	/**
	 * This method is used to perform data requests, perform operations on the UI,
	 * show LoadingDialog etc, is a crucial method for the current entire interface
	 */
	protected abstract void requestData();

	@Override
	public void showMessage(@NonNull String message) {

	}

	public void showMessage(@NonNull String message, boolean finish) {

	}

	/**
	 * hide loading dialog
	 */
	public void hideLoading() {

	}

	/**
	 * show loading dialog
	 */
	public void showLoading() {

	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
        LogUtils2.logDebug(TAG, "onDeleted()");
	}

	/**
	 * 第一个Widget创建的时候会调用的方法
	 */
	@Override
	public void onEnabled(Context context) {
	    super.onEnabled(context);
        LogUtils2.logDebug(TAG, "onEnabled()");

        // Runs off the broadcast thread. The whitelist entry is added before the provider
        // permission is set.
        ThreadBusUtils.runOnThreadBus(new Runnable() {
            @Override
            public void run() {
                InstallProviderManager.obtain().addWeatherProviderToWhiteList();
                InstallProviderManager.obtain().setProviderPermission();
            }
        });
	}

	/**
	 * 每次刷新Widget的时候都会调用的方法
	 */

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		LogUtils2.logDebug(TAG, "onUpdate()");
		initAndRequestData();
	}

	/**
	 * As in BaseActivity, initView always runs, but requestData runs only if both init steps
	 * succeeded. Exceptions are logged so one failure does not end the update.
	 */
	private void initAndRequestData() {
        boolean isInitIntent = true;
        try {
            initVariable();
            initIntent();
        } catch (Exception e) {
            isInitIntent = false;
            LogUtils2.logDebug(TAG, "initIntent Exception:" + e.getMessage());
        }

        initView();
        if (isInitIntent) {
            try {
                requestData();
            } catch (Exception e) {
                LogUtils2.logThrowable(TAG, e);
            }
        }
	}

	/**
	 * The app's own update broadcast (AppInitializer.updateWidgets) reaches the widget through
	 * its manifest filter; AppWidgetProvider handles only the appwidget actions, so this one gets
	 * the same init and requestData as an update.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction() != null && !intent.getAction().startsWith("android.appwidget.action.")) {
			initAndRequestData();
		}
	}

	/**
	 * 最后一个Widget被删除的时候会调用的方法
	 */
	@Override
	public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtils2.logDebug(TAG, "onDisabled()");
	}
}
