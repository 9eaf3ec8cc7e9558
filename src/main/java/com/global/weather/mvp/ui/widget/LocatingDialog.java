/*
 * Builds a borderless, untitled dialog that shows the locating layout centred and stretched to the
 * full screen width. The constructor takes its cancel behaviour and cancel listener from its
 * arguments. It also hides the close icon, whose click handler would dismiss the dialog through
 * DialogUtils.
 */
package com.global.weather.mvp.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dmstudio.weather.R;

import app.util.DialogUtils;
import util.ScreenUtils;

/**
 * 定位中Dialog
 *
 */

public class LocatingDialog extends Dialog {

    protected Activity mActivity;

    public LocatingDialog(@NonNull Activity context, boolean canCancel,
                         DialogInterface.OnCancelListener onCancelListener) {
        super(context, R.style.core_NoBorderDialog);

        mActivity = context;

        // The no-title feature has to be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_locating);
        setGravity(Gravity.CENTER);
        setCancelable(canCancel);
        // Back-press and outside-touch cancellation both follow the same flag, and either one
        // invokes the supplied listener.
        setCanceledOnTouchOutside(canCancel);
        setOnCancelListener(onCancelListener);
        findViewById(R.id.closeIv).setVisibility(View.GONE);
        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(LocatingDialog.this);
            }
        });
    }

    /**
     * Reads the screen width through mActivity, so that field must be assigned before this runs,
     * as the constructor does.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = ScreenUtils.getScreenWidth(mActivity);
        window.setAttributes(params);
    }



}
