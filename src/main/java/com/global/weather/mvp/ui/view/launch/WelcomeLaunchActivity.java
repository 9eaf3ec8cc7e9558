/*
 * Splash screen that moves on to a target page when a 7-second progress animation and timer end,
 * or when a splash ad closes. onCreate records the launch source and hot or cold state, and stops
 * early if the screen is off. It then fetches the ad config, starts the progress animation and
 * posts the timeout runnable. A successful config leads to showSplashAd, which shows a cached ad
 * or requests one and retries every second. goToTargetPage is the single exit: it cancels all
 * pending callbacks, and hadSkip makes it act only once. Once an ad is showing, isShowing stops
 * the timeout from leaving the page.
 */
package com.global.weather.mvp.ui.view.launch;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.appframework.AppInitializer;
import com.android.appframework.BaseApplication;
import com.android.appframework.LaunchManager;
import com.android.appframework.mvp.ui.view.base.BaseSecrecyActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.dmstudio.weather.R;
import com.global.data.AdConfig;
import com.global.data.SyncClock;
import com.global.data.ads.AdPlatform;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.global.weather.push.PushNotifier;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import config.AdConfigLoader;
import app.deeplink.DeepLinkRouter;
import app.device.DeviceStateUtils;
import window.WindowFlagHelper;
import app.listener.BaseListener;
import app.util.LogUtils2;
import ads.helper.AdCacheHelper;
import ads.helper.AdCallback;
import ads.helper.AdsHelper;
import presenter.WeatherPresenter;
import process.ProcessStatus;
import proxy.WelcomeLaunchProxy;
import weather.settings.SettingsPreferences;
import strings.StringLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动界面, 进度条滚动完成之后, 或者开屏广告关闭之后, 才跳转到指定界面
 *
 */
public class WelcomeLaunchActivity extends BaseSecrecyActivity<WelcomeLaunchProxy> implements BaseListener {
    /**
     * Duration in milliseconds of both the progress animation and the fallback timeout, so the
     * page leaves when the bar reaches 100 unless an ad is showing.
     */
    private static final long OverTime = 7000L;

    /**
     * Set in onCreate; onDestroy subtracts it from the current time to report how long the page
     * stayed.
     */
    private long startTime = 0;
    /**
     * Set once by goToTargetPage; later calls return early, and showSplashAd stops posting
     * retries.
     */
    private boolean hadSkip = false;
    /**
     * Chooses the hot or cold ad scene and is reported with the ad statistics.
     */
    private boolean isHot = false;
    private static final String TAG = StringLookup.get("");
    private static final String OTHER = StringLookup.get("");
    /**
     * onCreate replaces this with the intent extra, or with OTHER when that extra is empty;
     * analytics events report it.
     */
    private String fromSource = StringLookup.get("");
    /**
     * Bound to the main looper; holds the ad retry callbacks, which goToTargetPage clears.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the ad's show callback; while true, the timeout runnable returns without leaving, so
     * the ad's close callback becomes the exit.
     */
    private boolean isShowing;
    private ImageView imageView;
    private ProgressBar mProgressBar;

    /**
     * Pixels per percent of the progress bar width, left at 0 until layout gives both views a
     * width; e.g. a 600 px bar gives 6, so at progress 50 the image sits at x = 300.
     */
    private float x;

    public WelcomeLaunchActivity() {
        super(R.layout.app_activity_start_page);
    }

    /**
     * Starts from default event params and switches to an alternate pair in two cases: the intent
     * extra matches one of two looked-up values, or, with no such extra, the action and category
     * match. It then adds whether a splash ad is cached, plus the launch source, and reports the
     * event.
     */
    private void addStatistics() {
        Map<String, String> params = EventParams.of(StringLookup.get(""), StringLookup.get(""));
        if (ObjectUtils.isNotEmpty(getIntent())
                && ObjectUtils.isNotEmpty(getIntent().getExtras())
                && ObjectUtils.isNotEmpty(getIntent().getExtras().getString(StringLookup.get("")))) {
            String conlType = getIntent().getExtras().getString(StringLookup.get(""));
            if (StringLookup.get("").equals(conlType) || StringLookup.get("").equals(conlType)) {
                params = EventParams.of(StringLookup.get(""), StringLookup.get(""));
            }
        } else if (ObjectUtils.isNotEmpty(getIntent())) {
            if (StringLookup.get("").equals(getIntent().getAction()) &&
                    getIntent().hasCategory(StringLookup.get(""))) {
                params = EventParams.of(StringLookup.get(""), StringLookup.get(""));
            }
        }
        String isFetch = String.valueOf(AdCacheHelper.instance.hasValidCachedAd(AdPosition.Splash));
        params.put(StringLookup.get(""), isFetch);
        params.put(StringLookup.get(""), fromSource);
        AnalyticsTracker.getInstance().reportEventData(getApplicationContext(), StringLookup.get(""), null, params);
    }

    /**
     * Timeout path: it does nothing while an ad is on screen and otherwise reports and leaves
     * without an ad.
     */
    private final Runnable runnable = () -> {
        if (isShowing) {
            return;
        }
        AnalyticsTracker.getInstance().reportAction(getApplicationContext(), StringLookup.get(""));
        if (!isFinishing() && !isDestroyed()) {
            goToTargetPage(false);
        }
    };

    /**
     * Retry step posted every second by showSplashAd until an ad is cached or the page has left.
     */
    private final Runnable adRunnable = () -> showSplashAd();

    /**
     * 关闭了广告，跳转指定页面
     */
    private synchronized void goToTargetPage(boolean hadShowed) {
        // Cancellation runs before the hadSkip check, so even a repeated call clears the timeout
        // and pending ad retries.
        AppInitializer.removeFromMain(runnable);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (hadSkip) {
            return;
        }
        hadSkip = true;
        // A handled deep link replaces the normal target, so startTarget is skipped.
        if (DeepLinkRouter.handleExtrasLink(WelcomeLaunchActivity.this, getIntent())) {
            finish();
            return;
        }
        try {
            LogUtils2.logInfo(TAG, StringLookup.get(""));
            startTarget(hadShowed);
            finish();
            // The transition is applied right after finish so it replaces the default exit
            // animation.
            mActivity.overridePendingTransition(R.anim.app_show, R.anim.app_app_hide);
        } catch (Exception ex) {
            String ss = StringLookup.get("") + Log.getStackTraceString(ex);
        }
    }

    @Override
    protected void addWindowFlag(Window window) {
        WindowFlagHelper.addFlag(window, 4);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        SettingsPreferences.getInstance().recordRegisterTime();
        // Stay time for the onDestroy report is measured from here.
        startTime = System.currentTimeMillis();
        // Reading the source and the hot-launch state happens before super.onCreate; any exception
        // is ignored and the fields keep their defaults.
        try {
            fromSource = getIntent().getStringExtra(StringLookup.get(""));
            LogUtils2.logInfo(TAG, StringLookup.get("") + fromSource);
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = OTHER;
            }
            //判断当前是否是热启动
            isHot = LaunchManager.getInstance().isHotLaunch(this);
            LogUtils.d(StringLookup.get("") + isHot);
        } catch (Exception ex) {
            //Ignore
        }

        super.onCreate(bundle);

        PushNotifier.getInstance().handleLaunchIntent(getIntent());

        imageView = findViewById(R.id.launch_ivmg);
        mProgressBar = findViewById(R.id.launch_progress);
        Glide.with(this).asGif().load(R.drawable.app_progress_anim_img).error(R.drawable.app_progress_anim_img).placeholder(R.drawable.app_progress_anim_img)
                .fallback(R.drawable.app_progress_anim_img)
                .into(imageView);

        // With the screen off, the page reports and finishes before any timer, animation or ad is
        // set up, so no target page is started.
        if (!DeviceStateUtils.isScreenOn()) {
            Map<String, String> params = new HashMap<>();
            params.put(StringLookup.get(""), fromSource);
            params.put(StringLookup.get(""), String.valueOf(ProcessStatus.getStatus()));
            AnalyticsTracker.getInstance().reportEvent(getApplicationContext(), StringLookup.get(""), "", params);
            finish();
            return;
        }

        final AdConfigLoader loader = AdConfigLoader.instance;
        // A null or failed config means no ad is attempted; only the timeout runnable then leaves
        // the page.
        loader.fetch(this, (AdConfig config) -> {
            if (config == null || !config.isResponseSuccess()) {
                return;
            }

            showOpenAd();
        });


        // Animates a looked-up property from 0 to 100 over OverTime; the listener below also moves
        // the image along the bar.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, StringLookup.get(""), 0, 100);
        animator.setDuration(OverTime);
        animator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            mProgressBar.setProgress(progress);
            // x is computed once, on the first frame where both views have a nonzero width; until
            // then the image stays at x 0.
            if (x == 0) {
                int progressWidth = mProgressBar.getWidth();
                int imgWidth = imageView.getWidth();
                if (progressWidth != 0 && imgWidth != 0) {
                    x = progressWidth / 100f;
                    LogUtils.d(StringLookup.get("") + x);
                    setImageViewVisible();
                }
            }
            imageView.setX(x * progress);
        });
        animator.start();
        // Fallback exit, with the same duration as the animation.
        AppInitializer.postToMainDelayed(runnable, OverTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String, String> params = new HashMap<>();
        // Elapsed time since onCreate, in milliseconds.
        long stayTime = System.currentTimeMillis() - startTime;
        params.put(StringLookup.get(""), String.valueOf(stayTime));
        AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.get(""), "", params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBar();
    }

    private void setStatusBar() {
        Window window = getWindow();
        // Lays content out behind the status and navigation bars and asks for dark icons on light
        // bars.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    private void showOpenAd() {
        statStartShow();
        SyncClock.lastSyncTime = System.currentTimeMillis();
        showSplashAd();
    }

    /**
     * 显示开屏广告
     */
    private void showSplashAd() {
        // A cached ad is shown in the container, with the scene chosen by isHot.
        if (AdCacheHelper.instance.hasValidCachedAd(AdPosition.Splash)) {
            AdsHelper.getInstance().showAdInContainer(this, AdPosition.Splash, (isHot ? AdScene.KP_Hot : AdScene.KP_Cold), (ViewGroup) findViewById(R.id.ssui_ad_container), new AdCallback() {

                // Tracked per callback instance, so each shown ad starts with no error.
                boolean errored = false;

                @Override
                public void close() {
                    // If error fires and then close fires without a show, nothing happens here,
                    // and the timeout runnable still leaves because isShowing is false.
                    if (!errored || isShowing) { // leave the page if no error, or once the ad has shown (the timer no longer does then)
                        goToTargetPage(isShowing);
                    }
                }

                @Override
                public void error() {
                    errored = true;
                }

                @Override
                public void show() {
                    isShowing = true;
                }

                // Reward callback is not used for splash ads.
                public void getAward(boolean b) {
                }
            }, 0L);
        } else {
            // No cached ad: request a load and check again in 1 s; goToTargetPage removes any
            // pending retry.
            AdsHelper.getInstance().loadAd(AdPosition.Splash);
            if (!hadSkip) {
                myHandler.postDelayed(adRunnable, 1000);
            }
        }
    }

    /**
     * 根据参数, 跳转到对应页面
     *
     */
    private void startTarget(boolean hadShowed) {
        // The refresh flag is always set; the alarm flag is set only when no ad was shown before
        // leaving.
        WeatherPresenter.setRefreshFlag();
        if (!hadShowed) {
            WeatherPresenter.setAlarmFlag();
        }
        try {
            String className = getIntent().getStringExtra(StringLookup.get(""));
            // The target class comes from an intent extra; an empty value, this class, or a value
            // containing a looked-up name falls back to a default class name.
            if (TextUtils.isEmpty(className) || className.contains(WelcomeLaunchActivity.class.getSimpleName())
                    || className.contains(StringLookup.get(""))) {
                className = StringLookup.get("");
            }
            // The target is not started if it is already running in this task.
            boolean isRunning = LaunchManager.getInstance().isActivityRunning(className, getTaskId());
            LogUtils2.logInfo(TAG, StringLookup.get("") + isRunning);
            if (!isRunning) {
                Intent intent = new Intent();
                intent.setClassName(this, className);
                startActivity(intent);
            }
        } catch (Exception ex) {
            // Any failure while resolving or starting the target falls back to
            // WeatherMainActivity.
            startActivity(new Intent(this, WeatherMainActivity.class));
        }
    }

    private void statStartShow() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringLookup.get(""), AdPlatform.TopOn.getPlatform());
            params.put(StringLookup.get(""), String.valueOf(isHot));

            String isFetch = String.valueOf(AdCacheHelper.instance.hasValidCachedAd(AdPosition.Splash));
            params.put(StringLookup.get(""), isFetch);
            params.put(StringLookup.get(""), fromSource);
            params.put(StringLookup.get(""), String.valueOf(ProcessStatus.getStatus()));
            // Reports the ad platform, hot state, cache state, source and process status before
            // the ad is shown; failures are ignored.
            AnalyticsTracker.getInstance().reportEvent(getApplicationContext(), StringLookup.get(""), "", params);
        } catch (Exception ex) {
            //Ignore
        }
    }

    @Override
    protected WelcomeLaunchProxy createProxy() {
        return new WelcomeLaunchProxy(this);
    }

    @Override
    protected boolean isFirstEntry() {
        return true;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        //Ignore
    }

    @Override
    protected void initIntent() {
        //Ignore
    }

    @Override
    protected void initVariable() {
        //Ignore
    }

    @Override
    protected void initView() {
        //Ignore
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void requestData() {
        // The launch statistics are sent from this hook.
        addStatistics();
    }

    /**
     * Called once x is known; it makes the image visible only if it is not visible already.
     */
    public void setImageViewVisible() {
        if (imageView != null) {
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        }

    }
}
