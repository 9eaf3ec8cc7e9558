/*
 * Builds the dialogs the screens show. The tip dialog is a private CustomDialog subclass that
 * makes its views in code in initView, which CustomDialog's constructor calls, so the views exist
 * as soon as the constructor returns. The factory then sets the message and binds both buttons. A
 * tapped button first dismisses the tip and then runs the listener passed for it. The first-use
 * and loading dialogs come from their own classes, with the arguments passed through unchanged.
 */
package com.android.core.mvp.ui.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.core.R;

import app.util.ScreenUtils2;

/**
 * Makes the dialogs the screens show: the first-use notice, a tip with OK and Cancel, and the
 * loading dialog.
 */
public class CustomDialogFactory {

    public static Dialog createFirstUpgradeDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new FirstUseTipDialog(activity, listener);
    }

    public static CustomDialog createKindlyTipDialog(Activity activity, int messageResId,
                                                     View.OnClickListener positiveListener) {
        // Same as the four-argument form with no Cancel listener; Cancel still closes the tip.
        return createKindlyTipDialog(activity, messageResId, positiveListener, null);
    }

    /**
     * Either button closes the tip, then runs its listener (if any). Its title is shown once
     * set with setTitle.
     */
    public static CustomDialog createKindlyTipDialog(Activity activity, int messageResId,
                                                     View.OnClickListener positiveListener,
                                                     View.OnClickListener negativeListener) {
        // The constructor has already run initView, so mMessageTv and both buttons are set here.
        KindlyTipDialog dialog = new KindlyTipDialog(activity);
        dialog.mMessageTv.setText(messageResId);
        dialog.bind(dialog.mPositiveBtn, positiveListener);
        dialog.bind(dialog.mNegativeBtn, negativeListener);
        return dialog;
    }

    /**
     * cancelable and cancelListener go to LoadingDialog unchanged.
     */
    public static LoadingDialog createLoadingDialog(Activity activity, boolean cancelable,
                                                    DialogInterface.OnCancelListener cancelListener) {
        return new LoadingDialog(activity, cancelable, cancelListener);
    }

    private static final class KindlyTipDialog extends CustomDialog {

        /**
         * These two fields must stay without initializers. initView runs inside the super
         * constructor, before this class's field initializers, and an initializer would overwrite
         * what initView assigned.
         */
        private TextView mTitleTv;
        private TextView mMessageTv;

        KindlyTipDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected void initView() {
            Activity activity = mActivity;
            // One value sets the frame padding, the space around the message and the gap between
            // the buttons. If it gives 60, the message gets 30 above it and 60 below, and the
            // buttons are 30 apart.
            int pad = ScreenUtils2.dpToPx(activity, 20);

            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundResource(R.drawable.weather_dialog_bg);

            mTitleTv = new TextView(activity);
            mTitleTv.setTextSize(18);
            mTitleTv.setTextColor(activity.getResources().getColor(R.color.app_text_dark));
            // Stays hidden until setTitle is called, so a tip with no title shows only the message
            // and the buttons.
            mTitleTv.setVisibility(View.GONE);
            root.addView(mTitleTv);

            mMessageTv = new TextView(activity);
            mMessageTv.setTextSize(14);
            mMessageTv.setTextColor(activity.getResources().getColor(R.color.app_text_dark_sub));
            mMessageTv.setPadding(0, pad / 2, 0, pad);
            root.addView(mMessageTv);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Cancel is added first, so it sits on the left and OK on the right.
            mNegativeBtn = newButton(activity, R.string.app_label_cancel);
            mPositiveBtn = newButton(activity, R.string.app_label_ok);
            // Width 0 with weight 1 on both buttons splits the row evenly between them once the
            // margin is taken out.
            LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            right.leftMargin = pad / 2;
            buttons.addView(mNegativeBtn, left);
            buttons.addView(mPositiveBtn, right);
            root.addView(buttons);

            setContentView(root);

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // If getScreenWidth gives 1080 and dpToPx(30) gives 90, the tip is 990 wide and
            // centred, leaving 45 on each side.
            lp.width = ScreenUtils2.getScreenWidth(activity) - ScreenUtils2.dpToPx(activity, 30);
            window.setAttributes(lp);
        }

        private static Button newButton(Activity activity, int textResId) {
            Button button = new Button(activity);
            button.setText(textResId);
            button.setBackgroundResource(R.drawable.app_button_bg);
            button.setTextColor(activity.getResources().getColor(R.color.app_text_light));
            return button;
        }

        private void bind(Button button, final View.OnClickListener listener) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the listener runs, so a listener that opens another dialog
                    // or finishes the activity does so with this tip already closed.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        @Override
        public void setTitle(CharSequence title) {
            // The base call keeps the Dialog's own title in step, but the title the user sees is
            // mTitleTv, which is made visible here.
            super.setTitle(title);
            mTitleTv.setText(title);
            mTitleTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void setTitle(int titleId) {
            // Resolves the resource and goes through the CharSequence form, so both overloads show
            // the title the same way.
            setTitle(getContext().getText(titleId));
        }
    }
}
