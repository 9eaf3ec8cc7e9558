/*
 * Shows a web page inside a WebViewManager attached to the layout's container. initView reads the
 * URL extra and finishes at once when it is empty. Otherwise it finds the title bar and lets
 * handleIntent store the URL and use it as the title. It then builds the manager and loads the
 * page. Lifecycle callbacks, key events and back presses are passed to the manager or handled for
 * the page, and the static launchers hand off to DeepLinkNavigator.
 */
package com.global.weather.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.appframework.LaunchManager;
import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.mvp.ui.view.widget.CommonTitle;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import app.bridge.Bridge;

import app.deeplink.DeepLinkNavigator;

import app.util.LogUtils2;

import presenter.WebPagePresenter;

import strings.StringLookup;

public class WebPageActivity extends BaseActivity<WebPagePresenter> implements Bridge {
    private WebViewManager webViewManager = null;
    private CommonTitle titleBar;

    private String url;

    /**
     * Supplies the layout resource that the base activity inflates.
     */
    public WebPageActivity() {
        super(R.layout.app_activity_web_page);
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringLookup.decode(""));
        LogUtils2.logInfo(TAG, StringLookup.decode("") + url);
        // A missing or empty URL finishes before any views are set up, so webViewManager stays
        // null. The null checks in the lifecycle and key methods cover that case.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The title bar must be found before handleIntent, because updateTitle dereferences it.
        titleBar = (CommonTitle) findViewById(R.id.title_bar);


        handleIntent(intent);
        LinearLayout linearLayout = findViewById(com.blankj.utilcode.R.id.container);
        // showTitle is true only if the field url is empty. handleIntent has just stored the same
        // extra, so this is normally false, and the URL stays as the title instead of the page
        // title.
        webViewManager = new WebViewManager(linearLayout, this, true, TextUtils.isEmpty(this.url), true);
        webViewManager.loadUrl(url);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected WebPagePresenter createProxy() {
        return new WebPagePresenter(this);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.url = intent.getStringExtra(StringLookup.decode(""));

        LogUtils2.logInfo(TAG, StringLookup.decode("") + this.url);
        if (!TextUtils.isEmpty(this.url)) {
            updateTitle(this.url);
        }

    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause handling, and resumed only after
        // super.onResume.
        if (webViewManager != null) {
            webViewManager.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewManager != null) {
            webViewManager.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity finishes its own destroy.
        if (webViewManager != null) {
            webViewManager.destroy();
        }
        super.onDestroy();
    }

    public static void launchWeb(Context context, String url, String entrance) {
        DeepLinkNavigator.openWebPage(context, url, entrance);
    }

    public static void launchWebWithFlag(Context context, String url, String entrance, boolean needFlag) {
        DeepLinkNavigator.openWebPageWithFlag(context, url, entrance, needFlag);
    }

    /**
     * Null or empty titles are ignored, so the previous title stays.
     */
    public void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home arrow closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager gets the first chance at keys, such as going back in page history; true
        // means the key was consumed.
        if (webViewManager != null && webViewManager.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // If the main screen is not running in this task, it is started first, so backing out of
        // the page lands in the app.
        if (!LaunchManager.getInstance().isActivityRunning(
                WeatherMainActivity.class.getCanonicalName(), getTaskId())) {
            startActivity(new Intent(mActivity, WeatherMainActivity.class));
        }

        super.onBackPressed();
    }
}
