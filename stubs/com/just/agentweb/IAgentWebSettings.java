/*
 * Stand-in for AgentWeb's IAgentWebSettings (com.just.agentweb), written for this project because
 * no registry serves it: the settings applied to the page's WebView.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
