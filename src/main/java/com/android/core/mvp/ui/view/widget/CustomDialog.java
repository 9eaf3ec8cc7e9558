package com.android.core.mvp.ui.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.android.core.R;

/**
 * A floating dialog with a positive and a negative button. A subclass finds or builds its views
 * in {@link #initView()}, which runs once the content is set.
 */
public abstract class CustomDialog extends Dialog {

    protected Activity mActivity;
    protected Button mPositiveBtn;
    protected Button mNegativeBtn;
    protected DialogInterface.OnClickListener mPositiveClickListener;
    protected DialogInterface.OnClickListener mNegativeClickListener;

    /** The content comes from the layout. */
    public CustomDialog(Activity activity, int layoutResID) {
        super(activity, R.style.core_FloatActivityDialogTheme);
        mActivity = activity;
        setContentView(layoutResID);
        initView();
    }

    /** {@link #initView()} builds and sets the content itself. */
    protected CustomDialog(Activity activity) {
        super(activity, R.style.core_FloatActivityDialogTheme);
        mActivity = activity;
        initView();
    }

    protected abstract void initView();
}
