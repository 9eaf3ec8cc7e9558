/*
 * Shows the privacy text from a bundled HTML asset in a WebView, picking the Chinese page when the
 * default language contains "zh" and the English page otherwise. A custom action bar offers a
 * close button, which finishes the activity, and a more button, which drops down a popup. Tapping
 * the popup opens a dialog whose stop action records the choice in settings, disables and suspends
 * the auth dialogs and, 50 ms later, exits the whole app through ActivityStack. The WebView is
 * paused and resumed with the activity and torn down in onDestroy.
 */
package com.global.secrecy;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import auth.AuthDialogManager;

import com.android.appframework.ActivityStack;

import com.dmstudio.weather.R;

import java.util.Locale;

import weather.settings.SettingsPreferences;

public class UserPrivacySecrecyActivity extends Activity {

    private WebView webView;

    /**
     * Stops the page, drops all pending handler messages and detaches the WebView from its parent
     * before destroy, which must run on a WebView removed from the view system; clearing the
     * clients keeps their callbacks from reaching the finished activity.
     */
    private void releaseWebView() {
        webView.loadUrl("about:blank");
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.destroy();
    }
    
    /**
     * Without an action bar in the theme nothing is set up, so the close and more buttons don't
     * exist.
     */
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // Inflated with no parent; its layout params come from setCustomView below, which
            // fills the bar's height and starts at the leading edge.
            final ViewGroup customView = (ViewGroup) LayoutInflater.from(this).inflate(
                    R.layout.user_secrecy_bar_layout, null);
            customView.findViewById(R.id.close)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            customView.findViewById(R.id.more)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The popup is anchored to popAttachView inside the custom bar, not to
                            // the button that was tapped.
                            View moreView = customView.findViewById(R.id.popAttachView);
                            showMorePopup(moreView);
                        }
                    });

            TextView textView = customView.findViewById(com.vungle.ads.R.id.title);
            textView.setText(R.string.browser_user_secrecy_title);
            actionBar.setCustomView(customView, new  ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.FILL_PARENT,
                    Gravity.CENTER_VERTICAL | Gravity.START));
        }
    }

    /**
     * Must run after setContentView, since it looks up the WebView in the inflated layout.
     */
    private void configureWebView() {
        webView = findViewById(R.id.web);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A scale of zero leaves the initial zoom to the WebView's default.
        webView.setInitialScale(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_NORMAL);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(true);
        // Scripts in pages loaded from file URLs may not read other file URLs or content from any
        // origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(false);
        }
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // This replaces the layout algorithm set earlier: SINGLE_COLUMN from KitKat on, NORMAL
        // before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setBlockNetworkImage(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSavePassword(false);
        webSetting.setTextSize(WebSettings.TextSize.LARGEST);

        // Hardware layers are used from KitKat on and software layers below it; Lollipop and later
        // also load mixed HTTP and HTTPS content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webSetting.setLoadWithOverviewMode(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setDefaultTextEncodingName("utf-8");
    }

    /**
     * True when the default language code contains "zh"; for example "zh" selects the Chinese page
     * and "en" the English one.
     */
    private boolean isChineseLocale() {
        String language = Locale.getDefault().getLanguage();
        return language != null && language.contains("zh");
    }

    private void loadPageUrl(String pageUrl) {
        webView.loadUrl(pageUrl);
    }
    
    /**
     * The popup is focusable and touchable outside, so a tap outside it or the back key dismisses
     * it; a tap anywhere on the popup view closes it and opens the service dialog.
     */
    private void showMorePopup(View attachView) {
        final View moreView = LayoutInflater.from(this).inflate(
                R.layout.user_secrecy_pop_layout, null);
        final PopupWindow popWindow = new PopupWindow(moreView);
        popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.showAsDropDown(attachView);
        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                showServiceDialog();
            }
        });
    }
    
    /**
     * Cancel only closes the dialog. Stop records that the secrecy dialog was shown, disables and
     * suspends the auth dialogs, and posts the app exit 50 ms later on this thread's looper, so
     * the exit runs after the click callback returns.
     */
    private void showServiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.browser_user_secrecy_service_title);
        builder.setMessage(R.string.browser_user_secrecy_service_content);
        builder.setNegativeButton(R.string.browser_user_secrecy_service_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {                        
                    }
                });
        builder.setPositiveButton(R.string.browser_user_secrecy_service_stop,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingsPreferences.getInstance().setSecrecyDialogShown(true);
                        AuthDialogManager.setAuthDisabled(true);
                        AuthDialogManager.setAuthSuspended(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityStack.getInstance().exitApp();
                            }
                        }, 50);
                    }
                });
        builder.create().show();
    }
    
    /**
     * The layout is set first because the bar and the WebView setup look up views inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_secrecy_layout);
        setupActionBar();
        configureWebView();

        loadPageUrl(isChineseLocale() ? "file:///android_asset/browser_user_secrecy.html"
                : "file:///android_asset/browser_user_secrecy_en.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    /**
     * Pausing and resuming the WebView with the activity stops its extra processing while the
     * activity isn't in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
