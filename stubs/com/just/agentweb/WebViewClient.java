/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb), written for this project because no
 * registry serves it. Over android.webkit.WebViewClient: a failed main page shows the error view
 * set on the builder, links with other schemes (intent://, tel:, a deep link) go to the apps that
 * take them (DefaultWebClient), and an SSL error is left to the subclass's prompt.
 */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /** Set when AgentWeb puts this client on its WebView. */
    AgentWeb mAgentWeb;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mAgentWeb != null) {
            mAgentWeb.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mAgentWeb != null) {
            mAgentWeb.onPageFinished();
        }
    }

    /** The platform calls this for errors of the main page only. */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mAgentWeb != null) {
            mAgentWeb.showErrorView();
        }
    }

    /**
     * The platform's default cancels the load at once; here the subclass asks the user and calls
     * proceed() or cancel() on the handler itself.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return DefaultWebClient.handleUrl(mAgentWeb, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return DefaultWebClient.handleUrl(mAgentWeb, view, request.getUrl().toString());
    }
}
