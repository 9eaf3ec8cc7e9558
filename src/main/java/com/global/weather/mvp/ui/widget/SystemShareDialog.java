/*
 * Shares either a file or plain text through the system share chooser, once per instance, since
 * the constructor starts the flow. When a Future is given, a loading dialog is shown and a
 * background thread waits up to 3 seconds for it to produce a file path. The result is handed to
 * the main thread, which opens the chooser and then dismisses the loading dialog. Without a
 * Future, the chooser opens at once with the text. The sharing flag is set when the flow starts
 * and cleared 200 ms after the chooser is launched.
 */
package com.global.weather.mvp.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.core.mvp.ui.view.widget.CustomDialogFactory;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;

import task.MainThreadPoster;

import app.util.DialogUtils;
import app.util.LogUtils2;
import app.util.FileUriUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import strings.StringLookup;

public final class SystemShareDialog {

    private static final String TAG = StringLookup.get("");
    private Activity mActivity;
    private String mShareText;
    private Future<String> mFuture;
    private Dialog mLoadingDialog;
    private boolean isDetached = false;
    private String mPath;
    private String mShareLabel = "";
    /**
     * True from the start of the flow until 200 ms after the chooser is launched; read through
     * getIsSharing.
     */
    private boolean mIsSharing = false;

    public SystemShareDialog(Activity activity, String shareText, Future<String> future, String shareLable) {
        this.mShareLabel = shareLable;
        initSystemShareDialog(activity, shareText, future);
    }

    private void dismissLoading() {
        DialogUtils.dismissDialog(mLoadingDialog);
    }

    //分享数据，初始化系统分享ui并调用实现跳转
    private void initSystemShareDialog(Activity activity, String shareText, Future<String> future) {
        mIsSharing = true;
        this.mActivity = activity;
        this.mShareText = shareText;
        this.mFuture = future;
        // A null Future skips the loading and waiting, so mPath stays null and the text branch is
        // used.
        if (future != null) {
            if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                showLoading();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long startTime = System.currentTimeMillis();
                        // On timeout, interruption or a failed Future, mPath keeps its initial
                        // null, so the text is shared instead of a file.
                        mPath = mFuture.get(3000, TimeUnit.MILLISECONDS);
                        // A fast result pauses a further full 500 ms. For example, a path ready
                        // after 120 ms keeps the loading dialog up for about 620 ms, so it does
                        // not just flash.
                        if (System.currentTimeMillis() - startTime < 500) {

                            Thread.sleep(500);
                        }
                    } catch (InterruptedException | ExecutionException |
                            TimeoutException e) {
                        LogUtils2.logInfo(StringLookup.get(""), StringLookup.get("") + e);
                        e.printStackTrace();
                    }
                    // The chooser and the loading dialog are handled back on the main thread,
                    // never on the worker thread.
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            showSystemDialog();
                            dismissLoading();
                        }
                    });

                }
            }).start();
        } else {
            showSystemDialog();
        }
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            // The cancel listener is empty and the dialog is not cancelable, so the user cannot
            // close it while waiting.
            mLoadingDialog = CustomDialogFactory.createLoadingDialog(mActivity, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            mLoadingDialog.setCancelable(false);
        }
        DialogUtils.showDialog(mLoadingDialog);
    }

    private void showSystemDialog() {
        Intent share_intent = new Intent(StringLookup.get(""));
        // 文件类型
        share_intent.setType(StringLookup.get(""));
        // A non-empty path selects the file branch. The text is attached only when there is no
        // path.
        if (ObjectUtils.isNotEmpty(mPath)) {
            Uri uri = FileUriUtils.toUri(mPath);
            if (uri != null) {
                LogUtils2.logInfo(TAG, StringLookup.get("") + uri.toString());
                share_intent.putExtra(StringLookup.get(""), uri);
                // Lets the app chosen in the chooser read the file behind the URI.
                share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            share_intent.setType(StringLookup.get(""));
            LogUtils2.logInfo(TAG, StringLookup.get("") + mShareText);
            share_intent.putExtra(StringLookup.get(""), mShareText);
        }
        String shareTitle = mActivity.getResources().getString(R.string.app_share_title);
        mActivity.startActivityForResult(Intent.createChooser(share_intent, shareTitle), 10000);
        // Clears the sharing flag 200 ms after the chooser is launched, not when the share
        // finishes.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsSharing = false;
            }
        }, 200);
    }

    public boolean getIsSharing() {
        return mIsSharing;
    }


}
