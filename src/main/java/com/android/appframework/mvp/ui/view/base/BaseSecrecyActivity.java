/*
 * Base for portrait, title-less activities that tie a proxy to the lifecycle, run subclass hooks
 * in a fixed order and keep a stack of traffic sources in EventParams. onCreate sets up the window
 * and content, runs initVariable, initIntent and initView, then calls doAction. doAction requests
 * data through onUserAuthSuccess, pushes this screen's source and sends boot and visit events.
 * onDestroy pops that source unless onBackPressed already reset the stack. A pause flag set in
 * onResume and onPause gates toasts, and location requests go through LocationHelper with a
 * listener that is retried after the settings screen returns.
 */
package com.android.appframework.mvp.ui.view.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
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

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.analytics.TrackKeys;
import app.helper.PermissionHelper;
import app.util.DialogUtils;
import app.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import proxy.ActivityProxy;
import mvp.BaseView;

import window.WindowFlagHelper;
import auth.AuthDialogManager;
import app.context.AppContextHolder2;
import app.location.LocationHelper;

public abstract class BaseSecrecyActivity<P extends ActivityProxy> extends FragmentActivity implements BaseView {

    protected static String TAG = "BaseSecrecyActivity";
    /**
     * Fixed tag for the permission and doAction logs, unlike TAG, which each constructor
     * overwrites with the subclass name.
     */
    private static final String NEW_TAG = "BaseSecrecyActivity";

    //判断是不是是Fragmen被隐藏了
    private boolean mFragmentOnPause = true;
    protected Activity mActivity;
    /**
     * Holds the time of onCreate or of the last accepted onNewIntent; the 500 ms debounce measures
     * from it.
     */
    private long mEntryTimeMillis;
    private ProgressDialog mLoadingDialog;
    private int mLayoutId;
    private View mContentView;
    protected P mProxy;

    protected abstract void initIntent();

    protected abstract void initVariable();

    protected abstract void initView();

    protected abstract void requestData();

    protected abstract P createProxy();


    /**
     * init失败
     */
    boolean mIsInitIntentOk = true;

    /**
     * Set only in onBackPressed's push branch, so onDestroy does not pop a stack that was just
     * reset.
     */
    private boolean mSourceReset;

    @Override
    public void onBackPressed() {
        // A null or empty source, and any value other than push, fall through to the default back
        // behavior. Only push starts WeatherMainActivity and finishes this screen.
        LogUtils2.logInfo(TAG, "onBackPressed");
        //如果没有上个页面的来源
        if (ObjectUtils.isEmpty(getPreSource())) {
            super.onBackPressed();
            return;
        }
        //如果pre-source不是push，那么走默认返回
        if (!getPreSource().equals("push")) {
            super.onBackPressed();
            return;
        }
        //如果上个页面是push那么，就走指定主页
        LogUtils2.logInfo(TAG, "push  onback press");
        //设置主页需要带上的来源
        Intent target = new Intent(mActivity, WeatherMainActivity.class);
        target.putExtra(TrackKeys.SOURCE, "push");
        startActivity(target);
        // Clears EventParams before finish(). The onDestroy that follows then skips its pop.
        EventParams.getInstance().reset();
        mSourceReset = true;
        finish();
    }


    public BaseSecrecyActivity(int layoutId) {
        mLayoutId = layoutId;
        //为了TAG值为子类而不是父类
        TAG = getClass().getName();
        // createProxy() runs during the superclass constructor, before subclass field
        // initializers. A zero or negative id is rejected before the null-proxy check.
        mProxy = createProxy();
        if (layoutId <= 0) throw new NullPointerException("layoutId cannot be null");
        //检查能否调通需要实现的方法
        if (ObjectUtils.isEmpty(mProxy)) throw new NullPointerException("mProxy is null");
    }


    /**
     * A null intent, and one within 500 ms of the last, is ignored. The permission check only logs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ObjectUtils.isEmpty(intent)) {
            LogUtils2.logNoticeMessage("intent 为空，忽略请求");
            return;
        }
        // Example: created at 1000 ms, an intent arriving at 1300 ms gives 300 < 500 and is
        // dropped without moving mEntryTimeMillis. One arriving at 1600 ms gives 600, is handled,
        // and becomes the new reference.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mEntryTimeMillis < 500) {
            LogUtils2.logNoticeMessage("500ms内重复调用，忽略请求");
            return;
        }
        //重置
        mEntryTimeMillis = currentTimeMillis;
        if (!checkPermission()) {
            LogUtils2.logNoticeMessage("未授权成功，重复调用，忽略请求");
        }
        mProxy.handleNewIntent(intent);
    }

    protected boolean isFirstEntry() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the debounce clock here means any onNewIntent within 500 ms of creation is
        // ignored.
        mEntryTimeMillis = System.currentTimeMillis();
        // Window features must be requested before content is set, which is why this precedes
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        addWindowFlag(getWindow());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = this;
        // mActivity is assigned before the proxy and the hooks run, since showLoading posts
        // through it.
        mProxy.onCreate();
        //设置页面
        if (mLayoutId > 0) {
            setContentView(mLayoutId);
        } else {
            // Reached only through the View constructor, where mLayoutId stays zero.
            setContentView(mContentView);
        }
        try {
            initVariable();
            initIntent();
        } catch (Exception e) {
            // The failure is remembered rather than rethrown. initView still runs, and doAction
            // then finishes the activity through onUserAuthSuccess.
            mIsInitIntentOk = false;
            LogUtils2.logDebug(TAG, "initIntent Exception:" + e.getMessage());
        }
        initView();
        doAction();
    }


    /**
     * Pops the entry pushed in doAction, which keeps the EventParams stack balanced per screen,
     * unless the stack was already reset in onBackPressed.
     */
    @Override
    protected void onDestroy() {
        mProxy.onDestroy();
        // Dismisses any loading dialog before the window goes away.
        hideLoading();
        if (!mSourceReset) {
            popSource();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        //如果是首次进来的话，会在doAction中记录来源。
        super.onResume();
        mFragmentOnPause = false;
        // Page start and end both use getCurrSource, the same name doAction passes to pushSource.
        AnalyticsTracker.getInstance().onPageStart(this, getCurrSource());
    }


    @Override
    protected void onPause() {
        super.onPause();
        mFragmentOnPause = true;
        AnalyticsTracker.getInstance().onPageEnd(this, getCurrSource());
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        try {
            // Exceptions from saving state are logged and dropped instead of propagating.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            LogUtils2.logThrowableDefault(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the request code checkGpsService uses to open the location settings screen. On
        // return, the stored listener is retried only if location permission is now held.
        if (requestCode == 10002) {
            if (checkLocationPermission() && ObjectUtils.isNotEmpty(mLocationListener)) {
                getLocation(mLocationListener);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    private boolean isPermissionGranted(int permission) {
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    static final String[] LOCATION_PERMISSION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};


    /**
     * 检查定位权限是否已授予
     *
     * @return 已授予（或系统版本低于6.0）时返回true
     */
    public boolean checkPermission() {
        // 6.0版本以下无需检查权限
        int sdkInt = Build.VERSION.SDK_INT;
        // Example: on API 23 with coarse granted and fine denied, the list holds only
        // ACCESS_FINE_LOCATION and the method returns false; with both granted it returns true.
        // Nothing is requested from the user here, and READ_PHONE_STATE is not checked.
        if (sdkInt < Build.VERSION_CODES.M) return true;
        int coarsePermission = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        int locationPermission = checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> storagePermissions = new ArrayList<>();
        if (!isPermissionGranted(coarsePermission)) {
            storagePermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!isPermissionGranted(locationPermission)) {
            storagePermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (storagePermissions.isEmpty()) {
            LogUtils2.logInfo(NEW_TAG, "requestPermissions isEmpty");
            return true;
        }

        if (sdkInt >= Build.VERSION_CODES.M) {
            LogUtils2.logInfo(NEW_TAG, "requestPermissions");
            return false;
        } else {
            // (6.0以下的版本，无需请求权限)
            return true;
        }
    }

    private boolean checkRequirePermissionSuccess() {
        //外部读存储权限
        int readPermission = checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!isPermissionGranted(readPermission)) return false;
        //外部写存储权限
        int writePermission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isPermissionGranted(writePermission)) return false;
        //电话权限
        int phonePermission = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (!isPermissionGranted(phonePermission)) return false;

        return true;
    }

    protected void addWindowFlag(Window window) {
        // Overridable hook that onCreate applies before the content view is set.
        WindowFlagHelper.apply(window);
    }

    public void doAction() {
        LogUtils2.logInfo(NEW_TAG, "doAction");
        //记录来源
        onUserAuthSuccess();
        // Pushed even if onUserAuthSuccess has just called finish(), since finish() does not stop
        // this method. That keeps the pop in onDestroy matched.
        pushSource(getCurrSource());
        sendAppBoot();
        sendActivityVisitStatistics();
    }

    protected void onUserAuthSuccess() {
        // If init failed, the activity finishes without requesting data. A requestData exception
        // is logged and also finishes it, unlike BaseFragment, where it is only logged.
        if (mIsInitIntentOk) {
            try {
                requestData();
            } catch (Exception e) {
                LogUtils2.logThrowable(TAG, e);
                finish();
            }
        } else {
            finish();
        }
    }

    protected void addAlarmFlags() {
        // Lets the window turn the screen on and show above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    protected String getCurrSource(){
        return this.getClass().getSimpleName();
    }

    protected String getPreSource(){
        Intent intent  = getIntent();
        if (intent ==null){
            return "";
        }
        // Returns null rather than an empty string when the intent lacks the extra; callers test
        // with isEmpty helpers that cover both.
        return intent.getStringExtra(TrackKeys.SOURCE);
    }


    protected void pushSource(String sub) {
        // Example: a subclass named DetailActivity opened with source push pushes push, then
        // TrackKeys.AT_MARK, then DetailActivity. With no source it pushes DetailActivity alone.
        StringBuffer sourceBuffer = new StringBuffer();
        String preSource = getPreSource();
        if (!TextUtils.isEmpty(preSource)){
            sourceBuffer.append(preSource).append(TrackKeys.AT_MARK);
        }
        sourceBuffer.append(sub);
        EventParams.getInstance().push(sourceBuffer.toString());
    }

    protected void popSource(){
        EventParams.getInstance().pop();
    }

    protected void sendAppBoot() {
        EventParams.getInstance().sendBoot();
    }

    protected void sendActivityVisitStatistics(){
        EventParams.getInstance().record(TrackKeys.VISIT);
    }

    /**
     * 隐藏错误提示
     */
    protected void hideErrorTipsView() {
        // Requires the content view to contain app_error_image and app_error_tip.
        findViewById(R.id.app_error_image).setVisibility(View.GONE);
        findViewById(R.id.app_error_tip).setVisibility(View.GONE);
    }

    /**
     * 显示错误提示
     *
     * @param networkAvailable true显示无数据提示，false显示无网络提示
     */
    protected void showErrorTipsView(boolean networkAvailable) {
        ImageView errorImage = (ImageView) findViewById(R.id.app_error_image);
        TextView errorTip = (TextView) findViewById(R.id.app_error_tip);
        errorImage.setVisibility(View.VISIBLE);
        errorTip.setVisibility(View.VISIBLE);
        // false selects the no-network image and text; true selects the no-data pair.
        if (!networkAvailable) {
            errorImage.setImageResource(R.drawable.app_error_no_net);
            errorTip.setText(AppContextHolder2.appContext.getString(R.string.app_error_no_net));
            return;
        }
        errorImage.setImageResource(R.drawable.app_error_no_data);
        errorTip.setText(AppContextHolder2.appContext.getString(R.string.app_error_no_data));
    }

    /**
     * 显示进度对话框（无取消按钮）
     */
    public void showLoading() {
        // The test is repeated in the Runnable because that may run later; of two quick calls, the
        // second finds the first dialog showing and returns. Each new dialog replaces the field,
        // so hideLoading dismisses only the latest one.
        if (ObjectUtils.isEmpty(mLoadingDialog) || !mLoadingDialog.isShowing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ObjectUtils.isNotEmpty(mLoadingDialog) && mLoadingDialog.isShowing()) return;
                    mLoadingDialog = new ProgressDialog(mActivity);
                    mLoadingDialog.setMessage(getResources().getString(R.string.core_please_wait));
                    DialogUtils.showDialog(mLoadingDialog);
                }
            });
        }


    }

    public boolean isUserAuthDialog() {
        return AuthDialogManager.isShowing();
    }

    /**
     * 隐藏进度对话框
     */
    public void hideLoading() {
        DialogUtils.dismissDialog(mLoadingDialog);
    }

    /**
     * 显示信息,只有当页面在前台时才显示
     */
    @Override
    public void showMessage(@NonNull String message) {
        // 如果ui不在前台就不显示toast
        if (mFragmentOnPause) {
            LogUtils2.logNoticeMessage("UI不在前台，忽略Toast信息：" + message);
            return;
        }
        // Toasts are also dropped while the application reports itself in the background.
        final BaseApplication appContext = (BaseApplication) BaseApplication.getAppContext();
        // 如果app处于后台就不弹toast提示
        if (appContext.isAppInBackground()) {
            return;
        }
        ToastUtils.showShort(message);
    }

    /**
     * @param finishActivity 是否关闭当前Activity
     */
    public void showMessage(@NonNull String message, boolean finishActivity) {
        showMessage(message);
        // finish() runs even when the toast was suppressed.
        if (finishActivity) {
            finish();
        }
    }


    public BaseSecrecyActivity(View contentView) {
        mContentView = contentView;
        //为了TAG值为子类而不是父类
        TAG = getClass().getName();
        // createProxy() runs during the superclass constructor, before the null check on the view
        // and before subclass fields are initialized.
        mProxy = createProxy();
        ObjectUtils.requireNonNull(contentView, "contentView cannot be null");

    }


//    --------------------------------------定位start-----------------------------------------------------------

    protected P getProxy() {
        return mProxy;
    }

    private void getLocation(CommonCallback<Location> callback) {
        LocationHelper.getInstance().requestLocation(callback);
    }

    /**
     * Set only when permission is already held at the time of the request; onActivityResult uses
     * it to retry after the settings screen.
     */
    private CommonCallback<Location> mLocationListener;

    private void checkGpsAndPermission(CommonCallback<Location> callback) {
        //只有授权成功才设置
        if (checkLocationPermission()) {
            mLocationListener = callback;
        }
        // The location is requested whether or not permission is held; only the retry listener
        // depends on it.
        getLocation(callback);
    }

    private boolean checkLocationPermission() {
        return PermissionHelper.hasPermission(this, PermissionHelper.LOCATION_PERMISSION);
    }

    public void startLocation(CommonCallback<Location> callback, boolean autoSetGpsAndPermission) {
        // Cleared first so a listener from an earlier call is not retried after a later one. When
        // autoSetGpsAndPermission is false, no listener is stored at all.
        mLocationListener = null;
        if (autoSetGpsAndPermission) {
            checkGpsAndPermission(callback);
        } else {
            getLocation(callback);
        }
    }

    private boolean checkGpsService() {
        boolean gpsServiceEnable = false;
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // When GPS is off, the location settings screen opens with code 10002 and false is
        // returned; onActivityResult handles the return.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsServiceEnable = true;
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 10002);
        }
        return gpsServiceEnable;
    }
//      ----------------------------------------定位end----------------------------------------------------------


    /**
     * 显示授权弹窗，点击后执行doAction
     */
    private void handleAuthDialog() {
        // doAction runs only on click, so requestData, the source push and the boot and visit
        // events all wait for the user.
        DialogUtils.showDialog(CustomDialogFactory.createFirstUpgradeDialog(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doAction();
            }
        }));
    }
}
