/*
 * Wraps an AgentWeb web view for WebPageActivity. The constructor only builds a PreAgentWeb with
 * an indicator, an optional error view, custom settings, clients and permission interceptors. The
 * live AgentWeb exists only after the first loadUrl calls go(). Until then, key and lifecycle
 * methods do nothing. The clients report titles to the activity, log page events, ask the user
 * about SSL errors, and try to hand non-web links to other apps via intents.
 */
package com.global.weather.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dmstudio.weather.R;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;

import app.util.LogUtils2;

import strings.StringLookup;

import java.util.regex.Pattern;

class WebViewManager {

    private static final String TAG = StringLookup.decode("");
    private ViewGroup container;
    private WebPageActivity activity;
    /**
     * Boxed flags are unboxed in conditions, so a null value throws.
     */
    private Boolean showErrorView;
    private Boolean showTitle;
    private Boolean showIndicator;
    private AgentWeb agentWeb = null;
    private AgentWeb.PreAgentWeb preAgentWeb;
    private static final Pattern PATTERN = Pattern.compile(StringLookup.decode(""));


    /**
     * Field initializers for the clients and interceptors run before this body, so they are
     * already set when initAgentWeb passes them to the builder.
     */
    public WebViewManager(ViewGroup container, WebPageActivity activity, Boolean showErrorView, Boolean showTitle, Boolean showIndicator) {
        this.container = container;
        this.activity = activity;
        this.showErrorView = showErrorView;
        this.showTitle = showTitle;
        this.showIndicator = showIndicator;
        initAgentWeb();
    }

    /**
     * bindAgentWebSupport keeps the agent instance. setDownloader replaces the given listener with
     * a WebDownloader tied to downloadPermissionInterceptor. toSetting turns on multiple windows
     * and lets media play without a user gesture.
     */
    private IAgentWebSettings createSettings(final Activity activity){
        IAgentWebSettings agentWebSettings = new AbsAgentWebSettings() {

            private AgentWeb mAgentWeb = null;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView, new WebDownloader(activity, webView, downloadPermissionInterceptor));
            }

            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                IAgentWebSettings webSettings = super.toSetting(webView);
                webSettings.getWebSettings().setSupportMultipleWindows(true);
                webSettings.getWebSettings().setMediaPlaybackRequiresUserGesture(false);
                return webSettings;
            }
        };
        return agentWebSettings;
    }


    /**
     * −1 for both layout params is MATCH_PARENT. With the indicator on, a red bar is used, with 2
     * passed as its height.
     */
    private void initAgentWeb(){
        AgentWeb.IndicatorBuilder indicatorBuilder = AgentWeb.with(activity)
                        .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1));
        AgentWeb.CommonBuilder commonBuilder = null;
        if (showIndicator){
            commonBuilder = indicatorBuilder.useDefaultIndicator(activity.getResources().getColor(R.color.app_color_red), 2);
        }else {
            commonBuilder = indicatorBuilder.closeIndicator();
        }

        if (showErrorView == true){
            commonBuilder.setMainFrameErrorView(R.layout.app_activity_web_page_error_view, -1);
        }
        // ready() returns the prepared PreAgentWeb; no page loads until loadUrl.
        preAgentWeb = commonBuilder.setAgentWebWebSettings(createSettings(activity))
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready();
    }

    /**
     * Runs only when showTitle is set. Titles longer than 10 characters are cut to their first 10
     * plus a fixed suffix; a 25-character title becomes 10 characters plus the suffix.
     */
    private WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (showTitle) {
                String myTitleStr = title;
                if (!TextUtils.isEmpty(myTitleStr) && myTitleStr.length() > 10){
                    myTitleStr = myTitleStr.substring(0, 10) + StringLookup.decode("");
                }
                activity.updateTitle(myTitleStr);
            }
        }
    };

    /**
     * Only logs the request. Returning false leaves the permission flow to AgentWeb.
     */
    private PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode("") + url + StringLookup.decode("") + permissions + StringLookup.decode("") + action);
            return false;
        }
    };

    /**
     * Adds nothing to DefaultDownloadImpl; it only forwards the constructor.
     */
    private class WebDownloader extends DefaultDownloadImpl {

        protected WebDownloader(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
            super(activity, webView, permissionInterceptor);
        }
    }

    private PermissionInterceptor downloadPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode("") + url + StringLookup.decode("") + permissions + StringLookup.decode("") + action);
            return false;
        }
    };

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode("") + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode("") + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode("") + errorCode + StringLookup.decode("") + failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode(""));
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The dialog is shown before super runs. The handler is answered later by the user's
            // choice in showSslWarning.
            showSslWarning(activity, handler);
            super.onReceivedSslError(view, handler, error);
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode(""));
        }

        // Handle URL
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode("") + url);

            if (TextUtils.isEmpty(url) || url.startsWith(StringLookup.decode(""))) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (startExternalIntent(activity, url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode("") + ((request != null) ? request.getUrl() : ""));

            if (request == null) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            Uri uri = request.getUrl();
            if (uri != null) {
                String url = uri.toString();
                if (TextUtils.isEmpty(url) || url.startsWith(StringLookup.decode(""))) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                if (startExternalIntent(activity, url)) {
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Continue calls proceed, and Cancel or dismissing the dialog calls cancel. If building or
     * showing the dialog throws, the exception is swallowed and the handler gets no answer here.
     */
    private void showSslWarning(Context context, final SslErrorHandler handler) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.security_warning);
            builder.setMessage(R.string.ssl_warnings_header);
            builder.setPositiveButton(R.string.core_traffic_tip_continue,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                handler.proceed();
                            } catch (Exception e) {
                            }
                        }
                    });
            builder.setNegativeButton(R.string.core_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            handler.cancel();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Parses the URL as an intent: URI and adds a category. It also clears the component on both
     * the intent and its selector. Any failure, such as an unparseable URI or no app to handle it,
     * returns false, so the caller falls back to default loading.
     */
    private boolean startExternalIntent(Context context, String url) {
        try {
            String tag = TAG;
            LogUtils2.logInfo(tag, StringLookup.decode("") + url);

            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(StringLookup.decode(""));
            intent.setComponent(null);

            // Strip explicit components so the web page cannot target arbitrary activities
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory(StringLookup.decode(""));
                selector.setComponent(null);
            }

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.getScheme();

            LogUtils2.logInfo(tag, StringLookup.decode("") + intent.getData());

            context.startActivity(intent);
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false before the first loadUrl, letting the activity handle the key.
     */
    public Boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (agentWeb == null) return false;
        return agentWeb.handleKeyEvent(keyCode, event);
    }

    public void destroy() {
        if (agentWeb == null) return;
        agentWeb.getWebLifeCycle().onDestroy();
    }

    public void pause() {
        if (agentWeb == null) return;
        agentWeb.getWebLifeCycle().onPause();
    }

    public void resume() {
        if (agentWeb == null) return;
        agentWeb.getWebLifeCycle().onResume();
    }

    /**
     * The first call creates the AgentWeb by loading through the PreAgentWeb. Later calls reuse
     * its URL loader.
     */
    public void loadUrl(String url) {
        if (agentWeb == null) {
            agentWeb = preAgentWeb.go(url);
        } else {
            agentWeb.getUrlLoader().loadUrl(url);
        }
    }
}
