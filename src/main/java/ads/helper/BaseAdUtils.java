/*
 * Base for full-screen ad players that tracks one pending play request at a time. playAd records
 * the activity, callback, position and scene, then plays a cached ad at once or shows a blocking
 * loading dialog and waits up to the timeout while a load runs. Network subclasses call
 * onAdLoaded2, onAdFailed, startPlay, onAdPlayFinished and the other callbacks. These update the
 * cache, report to AdReporter and drive the caller's callback. After a play finishes or fails the
 * request is cleared and, if preloading is on, the same position is loaded again.
 */
package ads.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.global.ads.R;
import com.global.data.ads.AdPlayFailReason;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseAdUtils{
    protected String logTag = "BaseAdUtils:广告--->";
    protected AdType adType = null;
    protected ViewGroup container;
    /**
     * The no-argument Handler uses the looper of the constructing thread, so the load timeout runs
     * there; it is the only task this handler posts.
     */
    private Handler handler = new Handler();
    protected int showCount = 0;
    protected int retryCount = 0;
    /**
     * Slot ids with a load in flight, which canLoad refuses to load again. remove drops one
     * occurrence, so an id added twice needs two removals.
     */
    private final ArrayList<String> loadingIds = new ArrayList<>();

    /**
     * True from playAd until reset. A load result starts or fails a play only while it is set.
     */
    protected boolean loading = false;
    protected AdPosition position = null;
    protected AdScene adDataObj = null;
    protected Boolean cacheHit = false;
    protected AdCallback callback;
    protected WeakReference<Activity> activityRef;
    private Dialog loadingDialog;

    protected void markLoading(String src_id){
        loadingIds.add(src_id);
    }


    protected boolean isLoading(String src_id){
        return loadingIds.contains(src_id);
    }

    protected void unmarkLoading(String src_id){
        loadingIds.remove(src_id);
    }


    /**
     * Checks run in order: the global switch, the daily cap, the per-position cap, a non-empty
     * slot id, an already cached ad and an in-flight load for that id. The first failing check
     * returns false.
     */
    protected boolean canLoad(AdPosition position){
        if (!AdSettings.showAd) {
            LogUtils.e(logTag + "无法加载：SHOW_AD=false");
            return false;
        }
        if (AdCacheHelper.INSTANCE.isDailyLimitReached()) {
            LogUtils.e(logTag + "无法加载：已超过每日广告次数");
            return false;
        }
        if (AdCacheHelper.INSTANCE.isPositionLimitReached(position)) {
            LogUtils.e(logTag + "无法加载：该广告位已超过每日广告次数");
            return false;
        }

        String src_id = AdCacheHelper.INSTANCE.getAdSlot(position);

        if(TextUtils.isEmpty(src_id)){
            LogUtils.e(logTag + "无法加载：adId isEmpty");
            return false;
        }

        // -2 means an ad for this id is already cached
        if(AdCacheHelper.INSTANCE.takeCachedAdById(src_id) == -2L) {
            LogUtils.e(logTag + "无法加载：ad had cached");
            return false;
        }

        if(isLoading(src_id)){
            LogUtils.e(logTag + "无法加载：ad id is loading");
            return false;
        }

        LogUtils.e(logTag + "可以加载");
        return true;
    }

    /**
     * Drops the pending play request and cancels the load timeout. showCount, retryCount, cacheHit
     * and the in-flight ids are kept.
     */
    protected void reset(){
        loading = false;
        position = null;
        adDataObj = null;
        callback = null;
        activityRef = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The base version only records the start time and reports the load attempt.
     */
    public void loadAd(AdPosition position){
        LogUtils.e(logTag + "加载广告 adPos="+position);
        startTime = System.currentTimeMillis();
        AdReporter.INSTANCE.reportLoad(position, AdCacheHelper.INSTANCE.getPlatform(position));
    }

    /**
     * The slot id is always freed for a new load. Only while a play is waiting does this close the
     * loading dialog and send error then close; the callback is then cleared so it is not reported
     * again.
     */
    public void onAdFailed(String adId, AdPosition adPosition, Long t, String errorContent, String platform){

        unmarkLoading(adId);
        if(loading){
            dismissLoadingDialog();
            if(callback != null){
                callback.error();
                callback.close();
                callback = null;
            }
            reset();
        }
        AdReporter.INSTANCE.reportLoadFailed(adPosition, AdCacheHelper.INSTANCE.getPlatform(adPosition),errorContent,platform);
    }



    public void onAdLoaded2(String adId, AdPosition adPosition, Object adObject, Long t, String platform, Boolean isSucceeded){
        unmarkLoading(adId);
        // Cancels the load timeout so a play started by this load is not also failed by it.
        handler.removeCallbacksAndMessages(null);

        // Every loaded ad is cached, stamped now, before any play starts. The bean takes this
        // helper's adType rather than the type configured for the position.
        AdCacheHelper.INSTANCE.addToCache(new AdCacheBean(adObject, adPosition, adId,adType, AdCacheHelper.INSTANCE.getPlatform(adPosition)));

        AdReporter.INSTANCE.reportLoaded(adPosition, AdCacheHelper.INSTANCE.getPlatform(adPosition),  t,  platform,  isSucceeded);
        // Banner and native ads are only cached. Other types play only if playAd is still waiting
        // with a position and scene.
        if(adType != AdType.BANNER && adType != AdType.NATIVE){
            if(loading && position != null && adDataObj != null){
                dismissLoadingDialog();
                cacheHit = false;
                doPlay(adId, adDataObj);
            }else {
                LogUtils.e(logTag + "不播放");
            }
        }else{
            LogUtils.e(logTag + "不播放");
        }
    }

    private void dismissLoadingDialog(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setPosition(AdPosition position, AdScene adScene){
        this.position = position;
        this.adDataObj = adScene;
    }

    public void setContainer(ViewGroup container){
        this.container = container;
    }

    /**
     * When ads are off or the position has no slot id, the callback gets error then close, and
     * nothing is recorded or loaded.
     */
    public void playAd(Activity activity, AdPosition position, AdScene adScene, AdCallback callback, long timeout){
        if (!AdSettings.showAd) {
            LogUtils.e(logTag + "广告已设置无法播放播放");
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }
        String src_id = AdCacheHelper.INSTANCE.getAdSlot(position);

        if(TextUtils.isEmpty(src_id)){
            LogUtils.e(logTag + "广告id为空 无法播放");
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.position = position;
        this.adDataObj = adScene;
        loading = true;
        long cacheState;
        AdType adpType = AdCacheHelper.INSTANCE.getAdType(position);
        // Full-screen types look up the cache by slot id, others by position. The branches below
        // treat -2 as a ready cached ad, a positive value as an invalid ad and anything else as no
        // cache.
        if(adpType == AdType.INTERSTITIAL || adpType == AdType.SPLASH || adpType == AdType.REWARD ||adpType == AdType.REWARD_INTERSTITIAL){
            cacheState = AdCacheHelper.INSTANCE.takeCachedAdById(AdCacheHelper.INSTANCE.getAdSlot(position));
        }
        else{
            cacheState = AdCacheHelper.INSTANCE.takeCachedAdByPosition(position);
        }
        LogUtils.e(logTag + "cacheState=" + cacheState);
        if (cacheState == -2) {
            LogUtils.e(logTag  + "广告已加载，直接播放");
            cacheHit = true;
            doPlay(src_id, adScene);
        } else {
            // With a positive timeout, for example 2000, the dialog blocks the screen and
            // onLoadTimeout fails the play after 2 s unless a load result arrives first. With 0 or
            // less the play fails at once.
            if (timeout > 0) {
                handler.removeCallbacksAndMessages(null);
                showLoadingDialog(activity);
                LogUtils.e(logTag + "广告未加载，等待加载完成...");
                handler.postDelayed(() -> onLoadTimeout(cacheState, position, adScene), timeout);
            } else {
                LogUtils.e(logTag + "广告未加载，不等待，返回失败");
                if(cacheState > 0L){
                    onPlayFailed(position, adScene, true,  cacheState, AdPlayFailReason.AdInvalid.getCode(), AdPlayFailReason.AdInvalid.getMsg());
                }else {
                    onPlayFailed(position, adScene, false,  0L, AdPlayFailReason.NoCache.getCode(), AdPlayFailReason.NoCache.getMsg());
                }
            }
            // Runs on both the waiting and the immediate-failure paths; in the immediate case
            // resetAndPreload may already have requested a load.
            loadAd(position);
        }
    }

    /**
     * Replaces any open dialog with a transparent one that cannot be cancelled by touch or back. A
     * load result, a play failure or the timeout closes it.
     */
    private void showLoadingDialog(Activity activity) {
        dismissLoadingDialog();
        Dialog dialog = new Dialog(activity);
        loadingDialog = dialog;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View loadingView = View.inflate(activity, R.layout.dialog_app_loading, null);
        dialog.setContentView(loadingView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses the cache state captured when playAd ran, not a fresh lookup.
     */
    private void onLoadTimeout(long cacheState, AdPosition position, AdScene adScene) {
        LogUtils.e(logTag + "广告等待超时，播放失败");
        if(cacheState > 0L){
            onPlayFailed(position, adScene, true, cacheState,AdPlayFailReason.AdInvalid.getCode(), AdPlayFailReason.AdInvalid.getMsg());
        }else {
            onPlayFailed(position, adScene, false, 0L,AdPlayFailReason.NoCache.getCode(), AdPlayFailReason.NoCache.getMsg());
        }
    }


    /**
     * Closes the callback without error, then resets and preloads.
     */
    public void onAdPlayFinished(AdPosition adPosition, AdScene adScene){
        LogUtils.e(logTag + "播放完成");

        AdReporter.INSTANCE.reportPlayFinished(adPosition, adScene, AdCacheHelper.INSTANCE.getPlatform(adPosition));
        if(callback != null){
            callback.close();
        }
        resetAndPreload();
    }


    /**
     * Dismisses any loading dialog, reports the failure code and message, sends error then close,
     * and resets.
     */
    public void onPlayFailed(AdPosition position, AdScene adScene, Boolean initialized, Long cacheState, String code, String msg){
        LogUtils.e(logTag + "播放失败");
        dismissLoadingDialog();
        AdReporter.INSTANCE.reportPlayFailed(position, adScene,AdCacheHelper.INSTANCE.getPlatform(position), code, msg);
        if(callback != null){
            callback.error();
            callback.close();
        }
        resetAndPreload();
    }
    private void resetAndPreload(){
        LogUtils.e(logTag + "重置广告");
        LogUtils.e(logTag + "是否预加载广告 PreloadAd="+ AdSettings.preloadAd);
        // Saved before reset clears position, so the preload targets the ad that just finished.
        AdPosition tempPosition = position;
        reset();
        if(AdSettings.preloadAd){
            LogUtils.e(logTag + "预加载广告 adPosition="+ tempPosition);
            loadAd(tempPosition);
        }
    }

    protected abstract void doPlay(String src_id, AdScene adScene);
    public void onAdClicked(AdPosition adPosition,AdScene adScene){
        LogUtils.e(logTag + "点击广告");
        AdReporter.INSTANCE.reportClick(adPosition, adScene, AdCacheHelper.INSTANCE.getPlatform(adPosition));
    }


    /**
     * Only reports the reward amount, currency and channel; the callback is not told.
     */
    public void onReward2(AdPosition adPosition, AdScene adScene, double amount, String currency,String channel, Boolean hasReward, Long timestamp){
        AdReporter.INSTANCE.reportReward(adPosition, adScene,AdCacheHelper.INSTANCE.getPlatform(adPosition), timestamp, amount, currency, channel);
    }

    protected long startTime;

    /**
     * Cancels the load timeout so the waiting play is not failed. It then records the show with
     * AdCountManager and reports it before calling show on the callback.
     */
    public void startPlay(AdPosition adPosition, AdScene adScene, Boolean loaded, Long ts){
        LogUtils.e(logTag + "开始播放：adPos="+adPosition);
        handler.removeCallbacksAndMessages(null);

        AdCountManager.INSTANCE.recordShow(adPosition, AdCacheHelper.INSTANCE.getPlatform(adPosition));
        AdReporter.INSTANCE.reportStartPlay(adPosition, adScene, AdCacheHelper.INSTANCE.getPlatform(adPosition), ts);

        if(callback != null){
            callback.show();
        }
    }
}
