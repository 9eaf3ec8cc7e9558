/*
 * Stand-in for the AgentWeb library (com.just.agentweb), written for this project because no
 * registry serves it. Only the members the project's code calls. It puts an android.webkit.WebView
 * (with a thin progress indicator if asked) into the given parent, applies the settings and the
 * clients given to the builder, loads URLs, shows the error layout when the main page fails
 * (a tap on it loads the page again), goes back in the page's history on Back, and follows the
 * activity's pause, resume and destroy.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Builds a WebView inside a FrameLayout, adds it to the parent as soon as createAgentWeb() runs,
 * and, only when an indicator color was chosen, adds a horizontal ProgressBar that shows while
 * progress is under 100. The calls go with(), setAgentWebParent(), an indicator choice, the
 * CommonBuilder options, createAgentWeb(), then ready() or go(); ready() applies the settings,
 * download listener and security removals and attaches the clients, and it runs only once. The
 * attached clients call back into onPageStarted, onPageFinished, setProgress and showErrorView.
 */
public final class AgentWeb {

    public enum SecurityType {
        /** Removes the JavaScript bridges that old WebViews added on their own. */
        STRICT_CHECK
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    /**
     * Only loadUrl is offered here, while AgentWeb's IUrlLoader also has reload, stopLoading and
     * post methods.
     */
    public interface IUrlLoader {
        void loadUrl(String url);
    }

    final Activity activity;
    final WebView webView;
    final PermissionInterceptor permissionInterceptor;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    final boolean interceptUnknownUrl;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final int errorLayoutRes;
    private final int errorClickViewId;
    private View errorView;
    private boolean mainFrameFailed;

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        permissionInterceptor = builder.permissionInterceptor;
        openOtherPageWays = builder.openOtherPageWays;
        interceptUnknownUrl = builder.interceptUnknownUrl;
        errorLayoutRes = builder.errorLayoutRes;
        errorClickViewId = builder.errorClickViewId;
        webView = new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.indicatorColor != null) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    builder.indicatorHeightDp, activity.getResources().getDisplayMetrics()));
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, Math.max(1, height)));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                ViewGroup parent = (ViewGroup) frame.getParent();
                if (parent != null) {
                    parent.removeView(frame);
                }
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }
        };
    }

    void onPageStarted() {
        mainFrameFailed = false;
        setProgress(0);
    }

    void onPageFinished() {
        if (!mainFrameFailed && errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        setProgress(100);
    }

    void setProgress(int progress) {
        if (indicator != null) {
            indicator.setProgress(progress);
            indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    void showErrorView() {
        mainFrameFailed = true;
        // With no error layout set, a failed page shows nothing here, while AgentWeb falls back to
        // its own default error page.
        if (errorLayoutRes == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayoutRes, frame, false);
            View clickView = errorClickViewId != -1 ? errorView.findViewById(errorClickViewId) : null;
            (clickView != null ? clickView : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }

        public CommonBuilder closeIndicator() {
            builder.indicatorColor = null;
            return builder;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        Integer indicatorColor;
        int indicatorHeightDp;
        int errorLayoutRes;
        int errorClickViewId = -1;
        IAgentWebSettings settings;
        WebChromeClient webChromeClient;
        WebViewClient webViewClient;
        PermissionInterceptor permissionInterceptor;
        SecurityType securityType;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        /** The layout shown over the page when it fails; a tap on clickViewId (-1: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayoutRes = layoutRes;
            errorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }

    public static final class PreAgentWeb {
        private final CommonBuilder builder;
        private final AgentWeb agentWeb;
        private boolean ready;

        PreAgentWeb(CommonBuilder builder) {
            this.builder = builder;
            this.agentWeb = new AgentWeb(builder);
        }

        public PreAgentWeb ready() {
            if (ready) {
                return this;
            }
            ready = true;
            WebView webView = agentWeb.webView;
            IAgentWebSettings settings = builder.settings;
            if (settings != null) {
                settings.toSetting(webView);
                if (settings instanceof AbsAgentWebSettings) {
                    ((AbsAgentWebSettings) settings).bindAgentWebSupport(agentWeb);
                }
                if (settings instanceof WebListenerManager) {
                    ((WebListenerManager) settings).setDownloader(webView,
                            new DefaultDownloadImpl(builder.activity, webView, builder.permissionInterceptor));
                }
            }
            if (builder.securityType == SecurityType.STRICT_CHECK) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
            WebViewClient webViewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
            webViewClient.mAgentWeb = agentWeb;
            webView.setWebViewClient(webViewClient);
            WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
            chromeClient.mAgentWeb = agentWeb;
            webView.setWebChromeClient(chromeClient);
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null && !url.isEmpty()) {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            return agentWeb;
        }
    }
}
