/*
 * Hosts a swipeable pager of WeatherFragment pages that WeatherPagerPresenter supplies, and
 * reports usage analytics across the activity lifecycle. initView builds the pager adapter over
 * the presenter's fragment list, and requestData then asks the presenter to load the city list and
 * starts alarm polling. The presenter answers through updateUI and updateMainBg. onResume marks
 * the activity as resumed, records when the visit started, reports home exposure and, on Android
 * 13+, may ask for notification permission; onPause reports how long the visit lasted. A back
 * press opens a full-screen confirm popup instead of finishing at once.
 */
package com.global.weather.mvp.ui.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceStateUtils;

import com.android.appframework.BaseApplication;
import com.android.appframework.alarm.AppAlarmManager;
import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.mvp.ui.view.widget.CustomDialog;
import com.android.core.mvp.ui.view.widget.CustomDialogFactory;
import com.android.core.mvp.ui.view.widget.CustomViewPager;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.dmstudio.weather.R;
import com.global.data.ads.AdPosition;
import com.global.weather.mvp.other.weather.WeatherBgManager;
import com.global.weather.mvp.ui.adapter.main.MainFragmentPagerAdapter;

import app.helper.PermissionHelper;
import permission.PermissionConstants;

import app.util.LogUtils2;
import app.util.DialogUtils;

import app.forecast.ReminderHelper;
import app.forecast.ReminderPrefs;

import ads.helper.AdsHelper;
import ads.helper.BaseAdHelper;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.analytics.TrackKeys;

import app.context.AppContextHolder;
import strings.StringLookup;
import window.WindowFlagHelper;

import presenter.WeatherPagerPresenter;
import app.weather.view.FragmentView;

import weather.storage.WeatherPreferenceStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 属于WeatherFragment的容器页
 */
public class WeatherMainActivity extends BaseActivity<WeatherPagerPresenter> implements FragmentView {
	private static final String TAG = StringLookup.lookup("");
	/**
	 * Values for the isAdd argument of startMainActivity; only ADD_ leads to showInterstitial
	 * after the activity is started.
	 */
	public static final int BACK = 0;
	public static final int ADD_ = 1;

	private CustomViewPager mViewPager;

	private FragmentManager mFragmentManager;

	private MainFragmentPagerAdapter mAdapter;

	private View mMainRootLLayout;

	/**
	 * -1 means no drag is being tracked; a drag start stores the page it began on, and the first
	 * scroll callback reads it and resets it.
	 */
	private int mViewPagerIndex = -1;

	/**
	 * Holds a wall-clock timestamp in ms, written in both onPause and onStop, not a length of
	 * time.
	 */
	private long toBackgroundDuration = 0;
	private boolean isActivityResume = false;

	private BaseAdHelper botAdHelp = null;

	/**
	 * True from the moment back() opens the exit popup until the popup's dismiss listener clears
	 * it.
	 */
	private boolean backPopShow = false;
	/**
	 * Wall-clock time of the latest onResume; onPause subtracts it from the current time to get
	 * the stay length.
	 */
	private long onceStayTime;

	private ImageView imageView;//顶部home键广告
	private PopupWindow popupWindow;

	/**
	 * Set once the exposure event is sent and never cleared here, so each activity instance
	 * reports it at most once.
	 */
	private boolean isHomeExposureReported = false;

	public static void startMainActivity (Activity activity) {
		Intent intent = new Intent(activity, WeatherMainActivity.class);
		activity.startActivity(intent);
	}

	public static void startMainActivity (Activity activity, String source, int isAdd) {
		Intent intent = new Intent(activity, WeatherMainActivity.class);
		// The source string travels as an intent extra; isAdd is not put into the intent.
		intent.putExtra(StringLookup.lookup(""), source);
		activity.startActivity(intent);
		if (isAdd == ADD_) {
			showInterstitial(activity);
		}
	}

	@Override
	protected void addWindowFlag(Window window) {
		WindowFlagHelper.applyFlags(window);
	}

	private static void showInterstitial(Activity activity) {
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it posts to that
	 * thread's looper; onDestroy drops anything still queued.
	 */
	private final Handler handler = new Handler();

	public WeatherMainActivity() {
		super(R.layout.app_main_layout);
	}

	public long getToBackgroundDuration() {
		return toBackgroundDuration;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void initView() {
		mViewPager = findViewById(R.id.mainViewPager);
		mMainRootLLayout = findViewById(R.id.mainRootLLayout);
		mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
		mFragmentManager = getSupportFragmentManager();
		// The adapter gets the list returned by mProxy.getFragments(), and updateUI refreshes it
		// with notifyDataSetChanged when the presenter changes pages.
		mAdapter = new MainFragmentPagerAdapter(mFragmentManager, mProxy.getFragments());
		mViewPager.setAdapter(mAdapter);
		// Shows the background for index 0 until the presenter sends one through updateMainBg.
		updateMainBg(WeatherBgManager.getWeatherBgRes(0));
		imageView = findViewById(R.id.ad_top_right_img);
		imageView.setVisibility(View.GONE);
	}

	@Override
	protected void initIntent() {

	}

	/**
	 * Does nothing below API 33. With NOTIFICATION_PERMISSION held, or without it but with a main
	 * city saved, it goes on to grantedNotifyPermission; any exception is swallowed, so a failure
	 * here never breaks onResume.
	 */
	private void goGrantedNotifyPermission () {
		//在Android13上 动态检查POST_NOTIFICATIONS权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			try {
				boolean isPermission = PermissionHelper.hasPermission(AppContextHolder.getContext(), PermissionHelper.NOTIFICATION_PERMISSION);
				if (isPermission) {
					grantedNotifyPermission(this);
				} else {
					WeatherPreferenceStorage storage = new WeatherPreferenceStorage(this);
					if (storage.hasMainCity()) {
						grantedNotifyPermission(this);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns early when NOTIFY_PERMISSION is already granted. Otherwise the dialog is shown and
	 * the time stored only if the last stored request is not on the same day: a request at 09:00
	 * and a check at 18:00 the same day shows nothing.
	 */
	private void grantedNotifyPermission (Context context) {
		if (PermissionHelper.hasPermission(context, PermissionConstants.NOTIFY_PERMISSION)) {
			LogUtils2.logInfo(TAG, StringLookup.lookup(""));
			return;
		}
		//一天弹一次，1d = 60*60*24 *1000 = 86400000ms
		final long currentTimeMillis = System.currentTimeMillis();
		final long lastReqTime = ReminderPrefs.getLastNotifyRequestTime();
		final boolean isSameDay = ReminderHelper.isSameDay(currentTimeMillis, lastReqTime);
		if (!isSameDay) {
			showNotifyPermissionDialog();
			ReminderPrefs.setLastNotifyRequestTime(currentTimeMillis);
		}
	}

	/**
	 * Removes every non-null fragment the manager holds in one transaction;
	 * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
	 */
	private void removeAllFragments () {
		try {
			List<Fragment> fragments = mFragmentManager.getFragments();
			if (ObjectUtils.isEmpty(fragments)) {
				return;
			}
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			for (Fragment f : fragments) {
				if (ObjectUtils.isEmpty(f)) continue;
				transaction.remove(f);
			}
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void requestData() {
		LogUtils2.logObject(StringLookup.lookup(""));
		EventParams.getInstance().report(TrackKeys.HOMEPAGE);

		mProxy.loadCityList();

		AppAlarmManager.getInstance().startPolling();
	}

	/**
	 * Sends the exposure only when input is not restricted, the screen is on and the activity is
	 * resumed; a call that fails these checks does not set the flag, so a later resume can try
	 * again.
	 */
	private void reportHomeExposure () {

		if (isHomeExposureReported) return;
		if (DeviceStateUtils.isInputRestricted()) {
			return;
		}
		if (!DeviceStateUtils.isScreenOn()) {
			return;
		}
		if (!isActivityResume()) {
			return;
		}
		AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
		isHomeExposureReported = true;
	}

	/**
	 * Uses the same three checks as reportHomeExposure but has no once-only flag, so every passing
	 * call reports.
	 */
	private void reportHomeBannerExposure () {

		if (DeviceStateUtils.isInputRestricted()) {
			return;
		}
		if (!DeviceStateUtils.isScreenOn()) {
			return;
		}
		if (!isActivityResume) {
			return;
		}
		AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));

	}

	@Override
	protected void onGainPermissionSuccess () {
		super.onGainPermissionSuccess();
	}

	@Override
	protected WeatherPagerPresenter createProxy() {
		return new WeatherPagerPresenter(this);
	}

	@Override
	public void updateUI(int selectPage) {
		// Swiping is turned off while the adapter refreshes and jumps to selectPage. The posted
		// runnable turns it back on after the current message has been handled. The limit of 10
		// keeps up to 10 pages on each side alive, so cities are not rebuilt on swipe.
		setScanScroll(false);
		mAdapter.notifyDataSetChanged();
		mViewPager.setOffscreenPageLimit(10); //设置分页限制为10
		mViewPager.setCurrentItem(selectPage);
		// 切换完成后恢复滑动
		mViewPager.post(new Runnable() {
			@Override
			public void run() {
				setScanScroll(true);
			}
		});
	}

	@Override
	public void updateMainBg(int materialArrayId) {
		// The resource id is also saved as the root view's tag.
		mMainRootLLayout.setBackgroundResource(materialArrayId);
		mMainRootLLayout.setTag(materialArrayId);
	}

	private void showNotifyPermissionDialog() {
		CustomDialog dialog = CustomDialogFactory.createKindlyTipDialog(this, R.string.app_request_notify_permission, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The positive button starts the system request. Denials in the "forever" list
				// call PermissionConstants.markRequested; the skip button does nothing.
				PermissionUtils permissionUtils = PermissionUtils.permission(PermissionConstants.NOTIFY_PERMISSION);
				permissionUtils.callback(new PermissionUtils.FullCallback() {
					@Override
					public void onGranted(@NonNull List<String> permissionsGranted) {
						LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup(""));
					}

					@Override
					public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
						LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup(""));
						if (null!= permissionsDeniedForever && !permissionsDeniedForever.isEmpty()) {
							PermissionConstants.markRequested(AppContextHolder.getContext());
						}
					}
				});
				permissionUtils.request();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳过
			}
		});
		dialog.setTitle(R.string.app_request_access_permission);
		DialogUtils.showDialog(dialog);

		// The event is reported with an empty params map.
		Map params = new HashMap();
		AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.lookup(""), "", params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10000 is logged, together with its resultCode.
		switch (requestCode) {
			case 10000:
				LogUtils2.logObject(StringLookup.lookup("") +resultCode);
				break;
			default:
				break;
		}
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onBackPressed() {
		// super is never called, so back does not finish the activity by itself; only the popup's
		// "yes" button calls finish().
		if (backPopShow) {
			backPopShow = false;
			return;
		}
		back();
		AnalyticsTracker.getInstance().reportAction(this.getApplicationContext(), StringLookup.lookup(""));
		AnalyticsTracker.getInstance().reportAction(this.getApplicationContext(), StringLookup.lookup(""));
	}

	private void back() {
		backPopShow = true;
		View popView = LayoutInflater.from(this).inflate(R.layout.app_weather_back_popup, null, false);
		// Layout-stable plus fullscreen flags make the popup content draw over the status bar
		// area, together with setClippingEnabled(false) below.
		int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
		popView.setSystemUiVisibility(flag);
		popupWindow = new PopupWindow();
		popView.findViewById(R.id.yes).setOnClickListener(v -> finish());
		popView.findViewById(R.id.no).setOnClickListener(v -> {
			AnalyticsTracker.getInstance().reportAction(WeatherMainActivity.this.getApplicationContext(), StringLookup.lookup(""));
			popupWindow.dismiss();
		});

		// Any dismissal, whether by the "no" button or otherwise, resets backPopShow so the next
		// back press opens the popup again.
		popupWindow.setOnDismissListener(() -> backPopShow = false);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(false);
		// Being focusable lets the popup take key events, including back, while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		popupWindow.setContentView(popView);
		popupWindow.showAtLocation(mMainRootLLayout, Gravity.CENTER, 0, 0);
		AnalyticsTracker.getInstance().reportAction(this.getApplicationContext(), StringLookup.lookup(""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdsHelper.getInstance().loadAd(AdPosition.CP);
	}

	@Override
	protected void onDestroy() {
		// The bottom ad helper is destroyed before super.onDestroy. Queued handler work and the
		// popup are cleared after it, so no callback or window outlives the activity.
		if (botAdHelp != null) {
			botAdHelp.destroy();
		}
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityResume = false;
		if (botAdHelp != null) {
			botAdHelp.setVisible(false);
		}
		// Example: resume at 1000 ms and pause at 61000 ms gives diff 60000, sent as the string
		// "60000". Math.abs keeps the value non-negative even if the clock moved back.
		long diff = Math.abs(onceStayTime - System.currentTimeMillis());

		Map stayTimeParam = EventParams.of(StringLookup.lookup("") ,String.valueOf(diff));
		AnalyticsTracker.getInstance().reportEventData(WeatherMainActivity.this.getApplicationContext(), StringLookup.lookup(""), null, stayTimeParam);
		toBackgroundDuration = System.currentTimeMillis();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the fragment on the current page receives the permission result.
		int currentItem = mViewPager.getCurrentItem();
		WeatherFragment fragment = mAdapter.getItem(currentItem);
		if (fragment != null) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityResume = true;
		reportHomeExposure();
		if (botAdHelp != null) {
			botAdHelp.setVisible(true);
		}
		// Start of the visit that onPause later measures.
		onceStayTime = System.currentTimeMillis();
		goGrantedNotifyPermission();
	}

	public boolean isActivityResume() {
		return isActivityResume;
	}

	@Override
	protected void onStop() {
		super.onStop();
		toBackgroundDuration = System.currentTimeMillis();
	}

	public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the start page is only recorded for
			// finger drags, not for setCurrentItem jumps.
			if (state == 1) {
				mViewPagerIndex = mViewPager.getCurrentItem();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Reported once per drag: the drag's start sets mViewPagerIndex, its first scroll clears it.
			if (mViewPagerIndex == -1) {
				return;
			} else if (mViewPagerIndex == position) {
				LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup(""));
				EventParams.getInstance().report(TrackKeys.LEFT_SLIDE);
			} else {
				LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup(""));
				EventParams.getInstance().report(TrackKeys.RIGHT_SLIDE);
			}
			mViewPagerIndex = -1;
		}

		@Override
		public void onPageSelected(int position) {
			// Page selection goes to the presenter, which can then answer with updateMainBg for
			// the new page.
			mProxy.selectPage(position);
		}
	}

	/**
	 * Passes the flag to CustomViewPager.setScanScroll; updateUI calls this with false during a
	 * refresh and with true after it.
	 */
	public void setScanScroll(boolean isScroll) {
		mViewPager.setScanScroll(isScroll);
	}

	/**
	 * 删除指定的fragment
	 */
	@Override
	public void removeFragment(Fragment mFragment) {
		// Removes only the given fragment, with the same state-loss-tolerant commit and printed
		// exception as removeAllFragments.
		try {
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.remove(mFragment);
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
