/*
 * Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb), written for this project because
 * no registry serves it. Decides where a link goes: http(s) and the WebView's own schemes load in
 * the page; an intent:// link starts the app it names (or loads its browser_fallback_url); any
 * other scheme (tel:, mailto:, market:, a deep link) goes to the app that takes it. Other apps are
 * started only when OpenOtherPageWays.DERECT was chosen; a link that nothing takes is kept out of
 * the WebView when interceptUnkownUrl() was asked for.
 */
package com.just.agentweb;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.Locale;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** Start the other app straight away. */
        DERECT
    }

    private DefaultWebClient() {
    }

    /** Returns true when the WebView must not load the URL itself. */
    static boolean handleUrl(AgentWeb agentWeb, WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        scheme = scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
        switch (scheme) {
            case "http":
            case "https":
            case "about":
            case "data":
            case "file":
            case "javascript":
                return false;
            default:
                break;
        }
        if (agentWeb == null) {
            return false;
        }
        Intent intent;
        try {
            intent = "intent".equals(scheme)
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return agentWeb.interceptUnknownUrl;
        }
        // A page may not pick which component starts.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        boolean handled = agentWeb.activity.getPackageManager().resolveActivity(intent, 0) != null;
        if (handled && agentWeb.openOtherPageWays == OpenOtherPageWays.DERECT) {
            try {
                agentWeb.activity.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                Log.w("AgentWeb", "cannot open " + url, e);
            }
        }
        String fallback = intent.getStringExtra("browser_fallback_url");
        if (!handled && fallback != null && (fallback.startsWith("http://") || fallback.startsWith("https://"))) {
            view.loadUrl(fallback);
            return true;
        }
        return agentWeb.interceptUnknownUrl;
    }
}
