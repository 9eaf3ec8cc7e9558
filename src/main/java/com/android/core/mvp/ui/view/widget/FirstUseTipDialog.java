/*
 * Bottom-anchored, non-cancelable dialog inflated from core_first_use_tip with two choices: exit
 * finishes the hosting activity, and agree clears two AuthDialogManager flags and reports button
 * code 1 to the listener passed at construction. The constructor sets the content before initView,
 * because initView finds the buttons through the dialog's content. Window sizing then runs through
 * setGravity.
 */
package com.android.core.mvp.ui.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.core.R;

import app.util.DensityUtil;
import app.util.ScreenUtils2;

import auth.AuthDialogManager;

/**
 * Description:风险提示
 */

public class FirstUseTipDialog extends Dialog {

    private static final String TAG = FirstUseTipDialog.class.getSimpleName();

    protected Activity mActivity;
    private View mView;
    private CheckBox mNoPromptCb;
    private TextView mUpgradeDescTv;
    private TextView mNewVersionTipTv;
    private View mUpdateImmediatelyTv;

    private DialogInterface.OnClickListener mOnClickListener;

    public FirstUseTipDialog(Activity context, DialogInterface.OnClickListener onClickListener) {
        super(context, R.style.core_FloatActivityDialogTheme );
        this.mActivity = context;
        this.mOnClickListener = onClickListener;

        mView = LayoutInflater.from(context).inflate(R.layout.core_first_use_tip, null);
        setContentView(mView);
        initView();
        initData();
        setGravity(Gravity.BOTTOM);
        setCancelable(false);
    }

    public View getView() {
        return mView;
    }

    protected void initView() {
        // Exit dismisses first, then finishes the activity the dialog was built with.
        findViewById(R.id.exitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstUseTipDialog.this.dismiss();
                mActivity.finish();
            }
        });

        findViewById(R.id.agreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstUseTipDialog.this.dismiss();

                AuthDialogManager.setShowTrafficTip(false);
                AuthDialogManager.setAuthorized(false);
                // The listener receives a placeholder DialogInterface whose cancel and dismiss do
                // nothing, along with the code 1; the listener must be non-null.
                mOnClickListener.onClick(new DialogInterface(){
                    @Override
                    public void cancel(){}
                    @Override
                    public void dismiss(){}
                }, 1);
            }
        });
    }

    /**
     * Width is the screen width minus 30dp, height is a fixed 205dp, and y lifts the dialog 15dp
     * off the bottom; e.g. a 1080px screen at density 3 gives 1080 - 90 = 990px wide.
     */
    public void setGravity(int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        int width = ScreenUtils2.getScreenWidth(mActivity) - DensityUtil.dp2px(mActivity, 30);
        lp.width = width;
        lp.height = DensityUtil.dp2px(mActivity, 205);
        lp.y = DensityUtil.dp2px(mActivity, 15);

        window.setAttributes(lp);
    }

    private void initData() {

    }
}
