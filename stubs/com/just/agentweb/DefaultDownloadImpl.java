/*
 * Stand-in for AgentWeb's DefaultDownloadImpl (com.just.agentweb), written for this project
 * because no registry serves it. A file the page offers for download goes to the system's
 * DownloadManager (into Downloads), unless the PermissionInterceptor stops it.
 */
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

/**
 * Hands each download straight to the system DownloadManager, unless the interceptor stops it;
 * AgentWeb's own class instead runs its own downloader and requests the storage permission itself.
 */
public class DefaultDownloadImpl implements DownloadListener {

    private final Activity mActivity;
    private final WebView mWebView;
    private final PermissionInterceptor mPermissionInterceptor;

    protected DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        mActivity = activity;
        mWebView = webView;
        mPermissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(mWebView.getUrl(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Download")) {
            return;
        }
        try {
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (!TextUtils.isEmpty(mimetype)) {
                request.setMimeType(mimetype);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = mActivity.getSystemService(DownloadManager.class);
            if (manager != null) {
                manager.enqueue(request);
            }
        } catch (RuntimeException e) {
            Log.w("AgentWeb", "download of " + url + " failed", e);
        }
    }
}
