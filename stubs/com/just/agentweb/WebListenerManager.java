/*
 * Stand-in for AgentWeb's WebListenerManager (com.just.agentweb), written for this project because
 * no registry serves it: sets the listener that takes the page's downloads.
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
