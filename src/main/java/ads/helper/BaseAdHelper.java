/*
 * Base for a banner or native ad view whose work runs on the main thread. setVisible registers the
 * position and scene with the matching TopOn manager, then either draws the ad or schedules a
 * timed refresh. showAdView creates the view and polls once a second until a cached ad is present,
 * then binds it and starts the refresh timer. destroy stops all pending work and hides the
 * container.
 */
package ads.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.global.data.NormalAdData;
import com.global.data.ads.AdPlatform;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdType;

import app.ads.BannerAdManager;
import app.ads.NativeAdManager;

public abstract class BaseAdHelper {
    private static String logTag = "BaseAdHelp ---> ";
    protected AdPosition adPosition;
    protected AdType adType;
    protected AdScene adListener;
    protected AdPlatform adPlatform;
    protected NormalAdData normalAdData;
    protected ViewGroup container;
    public AdCacheBean adCacheBean;
    protected boolean attached;
    protected boolean destroyed;
    protected boolean visibleRequested;
    /**
     * Bound to the main looper so posted refreshes and retries run on the UI thread;
     * removeCallbacksAndMessages(null) clears both kinds.
     */
    private Handler handler = new Handler(android.os.Looper.getMainLooper());
    private Runnable refreshRunnable;

    private Long getRefreshInterval(){
        // The configured interval is in seconds: an interval of 30 gives 30,000 ms. With no config
        // the result is 0, which turns auto refresh off.
        return normalAdData == null? 0L:normalAdData.getInterval() * 1000L;
    }

    private boolean shouldAutoRefresh() {
        return getRefreshInterval()>0 && visibleRequested;
    }

    private void cancelRefresh() {
        handler.removeCallbacksAndMessages(null);
    }

    private void startAutoRefresh(){
        if (destroyed) return;
        LogUtils.d(logTag + " " + adPosition+" 开始自动刷新"+shouldAutoRefresh());
        if (shouldAutoRefresh()) {
            LogUtils.d(logTag + " " + adPosition+" 刷新时间 "+getRefreshInterval());
            // Clearing first means repeated calls leave only one refresh scheduled.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(refreshRunnable , getRefreshInterval());
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (container != null) container.setVisibility(View.GONE);
    }

    public void setVisible(boolean visible) {
        if (destroyed) return;
        // Setting the state it already has does nothing, so only a change acts.
        if (visibleRequested == visible) return;
        // When loads are blocked for the position, an attached helper is destroyed and any other
        // helper is left alone. In both cases visibleRequested is not updated.
        if(AdCacheHelper.INSTANCE.isLoadBlocked(adPosition)){
            if(attached){
                this.destroy();
                LogUtils.d( logTag + "超出次数，销毁 "+adPosition);
            }else {
                LogUtils.d(logTag + "超出次数，广告正在展示，不往下执行"+adPosition);
            }
            return;
        }

        this.visibleRequested = visible;
        if (visible) {
            switch (adPlatform){
                case TopOn:
                    if(adType == AdType.BANNER){
                        BannerAdManager.getInstance().setPosition(adPosition, adListener);
                    }else {
                        NativeAdManager.getInstance().setPosition(adPosition, adListener);
                    }
                    break;
                default:
                    break;
            }
            if(attached){
                LogUtils.d("执行showAdView");
                showAdView();
            }else {
                startAutoRefresh();
            }

        } else {
            // Hiding only stops the refresh timer; the view itself is kept.
            cancelRefresh();
        }
    }

    protected void showAdView() {
        if (destroyed) return;

        LogUtils.e(logTag +"showAdView "+ adPosition);
        createView();
        // Retry every second until the cached ad is available
        if (adCacheBean == null) {
            handler.postDelayed(this::showAdView, 1000);
        } else {
            LogUtils.e(logTag + "showAdView setAdData " + adPosition);
            startAutoRefresh();
            bindAdData();
            // After binding, attached is cleared, so a later setVisible(true) schedules a refresh
            // instead of redrawing.
            attached = false;
        }
    }

    protected abstract void bindAdData();

    protected abstract void createView();
}
