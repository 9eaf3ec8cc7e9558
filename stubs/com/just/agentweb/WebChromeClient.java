/*
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), written for this project because no
 * registry serves it. Over android.webkit.WebChromeClient: the page's progress moves the
 * indicator, and a page asking for the location gets it only if the PermissionInterceptor lets it
 * and the app holds the permission.
 */
package com.just.agentweb;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set when AgentWeb puts this client on its WebView. */
    AgentWeb mAgentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mAgentWeb != null) {
            mAgentWeb.setProgress(newProgress);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        boolean allow = false;
        if (mAgentWeb != null) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            PermissionInterceptor interceptor = mAgentWeb.permissionInterceptor;
            boolean intercepted = interceptor != null && interceptor.intercept(origin, permissions, "Location");
            allow = !intercepted && (mAgentWeb.activity.checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED
                    || mAgentWeb.activity.checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED);
        }
        callback.invoke(origin, allow, false);
    }
}
