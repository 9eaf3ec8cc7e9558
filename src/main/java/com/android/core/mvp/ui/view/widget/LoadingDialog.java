/*
 * Title-less loading dialog built from core_loading_layout, pinned to the bottom at full screen
 * width. The caller decides whether back-press cancels it and supplies the cancel callback, while
 * taps outside never close it.
 */
package com.android.core.mvp.ui.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.core.R;

import app.util.ScreenUtils2;

/**
 * Description:加载数据Dialog
 */
public class LoadingDialog extends Dialog{

    protected Activity mActivity;

    public LoadingDialog(@NonNull Activity context, boolean cancel, OnCancelListener cancelListener) {
        super(context, R.style.core_NoBorderDialog);
        this.mActivity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.core_loading_layout);

        setGravity(Gravity.BOTTOM);
        setCancelable(cancel);
        setOnCancelListener(cancelListener);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only gravity and width change; height keeps whatever the theme and layout give.
     */
    public void setGravity(int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        int width = ScreenUtils2.getScreenWidth(mActivity);
        lp.width = width;

        window.setAttributes(lp);
    }

}
