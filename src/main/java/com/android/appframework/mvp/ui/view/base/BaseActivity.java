/*
 * Base activity that ties a proxy to the Android lifecycle and runs a fixed startup sequence.
 * Startup sets a portrait, title-less window and the content, then runs initVariable, initIntent
 * and initView. It then either shows the upgrade dialog or calls doAction, which requests data and
 * pushes this page onto the EventParams source stack. onDestroy pops that entry unless
 * onBackPressed already reset the stack. mFragmentOnPause, flipped by onPause and onResume,
 * suppresses toasts while the activity is not in the foreground.
 */
package com.android.appframework.mvp.ui.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.appframework.BaseApplication;
import com.android.core.callback.CommonCallback;
import com.android.core.mvp.ui.view.widget.CustomDialogFactory;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import app.helper.PermissionHelper;

import app.util.DialogUtils;

import app.util.LogUtils2;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.analytics.TrackKeys;

import window.WindowFlagHelper;

import auth.AuthDialogManager;

import app.context.AppContextHolder2;

import app.location.LocationHelper;

import proxy.ActivityProxy;

import mvp.BaseView;

public abstract class BaseActivity<P extends ActivityProxy> extends FragmentActivity implements BaseView {
	/**
	 * Static yet reassigned in every constructor, so all instances share the class name of
	 * whichever subclass was constructed last.
	 */
	protected static String TAG = BaseActivity.class.getSimpleName();
	protected P mProxy;
	protected Activity mActivity;
	private int mLayoutId;
	private View mContentView;
	/**
	 * Read again in onDestroy, together with isFirstEntry, to decide whether the auth dialog must
	 * be cleared.
	 */
	private boolean mNeedShowPermissionDialog = true;// 是否需要弹窗获取权限
	/**
	 * Starts true, so messages sent before the first onResume are dropped as well.
	 */
	private boolean mFragmentOnPause = true;//当前UI是否在前台
	private ProgressDialog mLoadingDialog;
	protected long pagerStartTime = 0;

	/**
	 * createProxy is called from the superclass constructor, before any subclass field
	 * initializers run. A subclass implementation therefore cannot rely on its own fields.
	 */
	public BaseActivity(int layoutResID) {
		mLayoutId = layoutResID;
		TAG = this.getClass().getName();
		mProxy = createProxy();
		// Must be positive, because onCreate chooses between the layout id and mContentView by
		// testing mLayoutId > 0.
		if (layoutResID <= 0) {
			throw new NullPointerException("layoutId cannot be null");
		}
		if (ObjectUtils.isEmpty(mProxy)) {
			throw new NullPointerException("mProxy is null");
		}
	}

	/**
	 * mLayoutId stays 0 here, so onCreate falls back to setContentView(mContentView).
	 */
	public BaseActivity(View contentView) {
		this.mContentView = contentView;
		TAG = this.getClass().getName();
		mProxy = createProxy();
		ObjectUtils.requireNonNull(contentView, "contentView cannot be null");
	}

	protected abstract P createProxy();

	/**
	 * The dialog's click listener calls doAction, so data requests and source tracking wait until
	 * that listener fires.
	 */
	private void handleAuthDialog() {
		Dialog dialog = CustomDialogFactory.createFirstUpgradeDialog(mActivity, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doAction();
			}
		});
		DialogUtils.showDialog(dialog);
	}

    @Override
	public void showMessage(@NonNull String message) {
        if (mFragmentOnPause) {
            LogUtils2.logNoticeMessage("UI不在前台，忽略Toast信息：" + message);
            return;
        }
		BaseApplication application = (BaseApplication) BaseApplication.getAppContext();
		// Toasts are also dropped while BaseApplication reports the app as backgrounded.
		if (BaseApplication.isAppInBackground()) {
			return;
		}
		ToastUtils.showShort(message);
	}

	/**
	 * finish runs even when the toast itself was suppressed.
	 */
	public void showMessage(@NonNull String message, boolean finish) {
		showMessage(message);
		if (finish) {
			finish();
		}
	}

	protected void popSource() {
		EventParams.getInstance().popSource();
	}

	/**
	 * 返回上个activity的标识
	 *
	 * @return 上个activity的标识
	 */
	protected String getPreSource() {
		Intent intent = this.getIntent();
		if (intent == null) {
			return "";
		} else {
			// getStringExtra gives null when the extra is absent, so callers test with isEmpty
			// rather than comparing to "".
			return intent.getStringExtra(TrackKeys.SOURCE);
		}
	}

	protected String getCurrSource() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Builds the path as preSource + TrackKeys.AT_MARK + currSource. With no previous source it is
	 * just currSource, e.g. only the simple class name.
	 */
	protected void pushSource(String currSource) {
		StringBuffer stringBuffer = new StringBuffer();
		String preSource = getPreSource();
		if (!TextUtils.isEmpty(preSource)) {
			stringBuffer.append(preSource).append(TrackKeys.AT_MARK);
		}
		stringBuffer.append(currSource);
		EventParams.getInstance().pushSource(stringBuffer.toString());
	}

	protected void sendActivityVisitStatistics() {
		EventParams.getInstance().sendEvent(TrackKeys.VISIT);
	}

	protected void sendAppBoot() {
		EventParams.getInstance().sendAppBoot();
	}

	public void setActivityLabel(String label) {
		this.label = label;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeding the timestamp here means an onNewIntent arriving within 500 ms of creation is
		// ignored.
		mEntryTimeMillis = System.currentTimeMillis();
		pagerStartTime = System.currentTimeMillis();
		// requestWindowFeature has to run before setContentView, which is why it precedes the
		// content setup below.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 移除标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设定为竖屏

		mActivity = this;
		// The proxy's onCreate runs before the content view is set.
		mProxy.onCreate();

        addWindowFlag(getWindow());
		if (mLayoutId > 0) {
			this.setContentView(mLayoutId);
		} else {
			this.setContentView(mContentView);
		}

		// If initVariable throws, initIntent is skipped. initView still runs, but mIsInitIntentOk
		// becomes false, which blocks requestData in both onUserAuthSuccess and
		// onGainPermissionSuccess.
		boolean isInitIntent = true;
		try {
			initVariable();
			initIntent();
		} catch (Exception e) {
			isInitIntent = false;
			LogUtils2.logDebug(TAG, "initIntent Exception:" + e.getMessage());
		}
		mIsInitIntentOk = isInitIntent;

		initView();
		mNeedShowPermissionDialog = isUserAuthDialog();// 是否弹窗提示用户授权
		// isFirstEntry returns false here, so the dialog path is taken only if a subclass
		// overrides it; otherwise doAction runs at once.
		if (mNeedShowPermissionDialog && isFirstEntry()) {
			handleAuthDialog();
		} else {
			doAction();
		}
	}

    /**
     * 子类可重写该方法
     */
	protected void addWindowFlag(Window window) {
        WindowFlagHelper.applyFlags(window);
	}


	/**
	 * 是否需要弹出授权弹窗
	 */
	public boolean isUserAuthDialog() {
		return AuthDialogManager.isAuthDialogEnabled();
	}

	/**
	 * 授权成功后回调该方法，请求数据
	 */
	protected void onUserAuthSuccess() {
		// requestData exceptions are logged and swallowed, so doAction continues with source
		// tracking and events.
		if (mIsInitIntentOk) {
			try {
				requestData();
			} catch (Exception e) {
				LogUtils2.logThrowable(TAG, e);
			}
		}
	}

	/**
	 * 是否是第一次进入当前页面
	 */
	protected boolean isFirstEntry() {
		return false;
	}

	/**
	 * Pushes this page's source, which onDestroy later pops; the order is requestData, push, boot
	 * event, visit event.
	 */
	public void doAction(){
		onUserAuthSuccess();
		pushSource(getCurrSource());
		sendAppBoot();
		sendActivityVisitStatistics();
	}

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

	private CommonCallback<Location> mLocationListener;

	/**
	 * The stored listener is cleared on each call. When isCheckGse is true, the callback is kept
	 * only if location permission is held, so onActivityResult can repeat the request; in both
	 * branches a location request starts immediately.
	 */
	public void startLocation(CommonCallback<Location> callback, boolean isCheckGse) {
        mLocationListener = null;
        if (isCheckGse) {
            checkGpsAndPermission(callback);
        }else {
            getLocation(callback);
        }
    }

	private void checkGpsAndPermission(CommonCallback<Location> callback) {
		if (checkLocationPermission()) { //有权限
			mLocationListener = callback;
		}
		getLocation(callback);
	}
	private void getLocation(CommonCallback<Location> callback) {
		LocationHelper.getInstance().requestLocation(callback);
	}

	/**
	 * 检查位置权限
	 * @return true,有权限，false:无权限
	 */
	private boolean checkLocationPermission() {
		boolean perFlag = false;
		if (PermissionHelper.hasPermissions(this, PermissionHelper.LOCATION_PERMISSIONS)) { // 如果有权限
			perFlag = true;
		}

		return perFlag;
	}

	/**
	 * 判断gps是否打开
	 *
	 * @return true ,gps开着
	 *
	 */
	private boolean checkGpsService() {
		// When the GPS provider is off, this opens the location settings screen with request code
		// 10002 and returns false.
		boolean serviceFlag = false;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {     // 确定位置模块已打开
			serviceFlag = true;
		} else {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			this.startActivityForResult(intent, 10002);
		}
		return serviceFlag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // On return from request 10002, location is requested again only if permission is now held
        // and checkGpsAndPermission stored a listener.
        if (requestCode == 10002) {
			if (checkLocationPermission()) { //有权限
				if (ObjectUtils.isNotEmpty(mLocationListener)) {
					getLocation(mLocationListener);
				}
			}
		}
	}

    /**
     * 是否获取到了必要权限
     */
    private boolean isPermissionGranted(int grantResult) {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

	/**
	 * Defaults to true and is overwritten on every onCreate.
	 */
	boolean mIsInitIntentOk = true;

	/**
	 * Uses the same guard as onUserAuthSuccess, so a failed initIntent also stops requests made
	 * after permissions are granted.
	 */
	protected void onGainPermissionSuccess() {
        if (mIsInitIntentOk) {
            try {
                requestData();
            } catch (Exception e) {
                LogUtils2.logThrowable(TAG, e);
            }
        }
    }

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		if (ObjectUtils.isEmpty(intent)) {
			LogUtils2.logNoticeMessage("intent 为空，忽略请求");
			return;
		}
		long timestamp = System.currentTimeMillis();
		// Example: created at t=1000, a new intent at t=1300 is ignored (300 < 500). One at t=1600
		// is handled and moves the mark to 1600, so the next one needs t ≥ 2100. Ignored intents
		// do not move the mark.
		if (timestamp - mEntryTimeMillis < 500) {
			LogUtils2.logNoticeMessage("500ms内重复调用，忽略请求");
			return;
		}
		mEntryTimeMillis = timestamp;
		mProxy.onNewIntent(intent);
	}


	/**
	 * 存放上一次进来的时间
	 */
	private long mEntryTimeMillis;

	/**
	 * hide loading dialog
	 */
	public void hideLoading() {
		DialogUtils.dismissDialog(mLoadingDialog);
	}

	/**
	 * show loading dialog
	 */
	public void showLoading() {
		// The outer check avoids posting when a dialog is already showing. The inner check repeats
		// the test on the UI thread, because an earlier posted runnable may have created one
		// since.
		if (ObjectUtils.isEmpty(mLoadingDialog) || !mLoadingDialog.isShowing()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ObjectUtils.isNotEmpty(mLoadingDialog) && mLoadingDialog.isShowing()) {
						return;
					}
					mLoadingDialog = new ProgressDialog(mActivity);
					mLoadingDialog.setMessage(getResources().getString(R.string.core_please_wait));
					DialogUtils.showDialog(mLoadingDialog);
				}
			});
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		super.onPointerCaptureChanged(hasCapture);
	}

	@Override
	public void onBackPressed() {
		LogUtils2.logInfo(TAG, "onBackPressed");
		// A "push" source is not simply popped. Instead WeatherMainActivity is opened with source
		// "push", the EventParams stack is reset, and mSourceReset stops onDestroy from popping
		// again.
		if (ObjectUtils.isEmpty(getPreSource())) {
			super.onBackPressed();
		}else if (!getPreSource().equals("push")) {
				super.onBackPressed();
		} else {
			LogUtils2.logInfo(TAG, "push  onback press");
			Intent intent = new Intent(mActivity, WeatherMainActivity.class);
			intent.putExtra(TrackKeys.SOURCE, "push");
			startActivity(intent);
			EventParams.getInstance().resetSource();
			mSourceReset = true;
			finish();
		}

	}

	/**
	 * Set only by the "push" branch of onBackPressed.
	 */
	private boolean mSourceReset;

	/**
	 * Set through setActivityLabel; an empty or null label means nothing is reported on destroy.
	 */
	private String label;

	/**
	 * activity 销毁时，进行用户行为上报
	 */
	@Override
	protected void onDestroy() {
	   // The source is popped here to match the push in doAction, unless onBackPressed reset the
	   // stack. The label, set through setActivityLabel, is reported only after super.onDestroy.
	   LocationHelper.getInstance().stopLocation();
		mProxy.onDestroy();
		// Mirrors the condition under which onCreate showed the auth dialog.
		if (mNeedShowPermissionDialog && isFirstEntry()) {
			AuthDialogManager.clearDialog();
		}
		if (!mSourceReset) {
			popSource();
		}
		// Dismisses the loading dialog before super.onDestroy, while the activity's window still
		// exists.
		hideLoading();
		super.onDestroy();

		if (!TextUtils.isEmpty(label)) {
			AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), label);
		}
	}

	/**
	 * Lets the window appear over the lock screen and turn the screen on; onCreate never calls it,
	 * so a subclass must.
	 */
	protected void addAlarmFlags() {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFragmentOnPause = true;
		// The page name is the simple class name, so each onPageStart in onResume pairs with this
		// onPageEnd.
		AnalyticsTracker.getInstance().onPageEnd(this, getCurrSource());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFragmentOnPause = false;
		AnalyticsTracker.getInstance().onPageStart(this, getCurrSource());
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Exceptions from saving state are logged and swallowed, so the activity keeps running
		// even if saving did not complete.
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			LogUtils2.logThrowableDefault(e);
		}
	}



	/**
	 * The layout must contain app_error_image and app_error_tip. serverState false shows the
	 * no-network image and text; true shows the no-data ones.
	 */
	protected void showErrorTipsView(boolean serverState) {
		ImageView errorImage = (ImageView) findViewById(R.id.app_error_image);
		TextView errorTextView = (TextView) findViewById(R.id.app_error_tip);
		errorImage.setVisibility(View.VISIBLE);
		errorTextView.setVisibility(View.VISIBLE);
		if (!serverState) {
			errorImage.setImageResource(R.drawable.app_error_no_net);
			errorTextView.setText(AppContextHolder2.appContext.getString(R.string.app_error_no_net));
		} else {
			errorImage.setImageResource(R.drawable.app_error_no_data);
			errorTextView.setText(AppContextHolder2.appContext.getString(R.string.app_error_no_data));
		}
	}

	protected void hideErrorTipsView() {
		findViewById(R.id.app_error_image).setVisibility(View.GONE);
		findViewById(R.id.app_error_tip).setVisibility(View.GONE);
	}

	protected P getProxy() {
		return mProxy;
	}
}
