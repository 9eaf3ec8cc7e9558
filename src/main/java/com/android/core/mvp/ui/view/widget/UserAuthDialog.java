/*
 * Authorization prompt built on CustomDialog with the core_traffic_tip layout; its buttons forward
 * to the negative and positive listeners held by the base class. The positive button clears the
 * authorized flag and the stored traffic-tip check, then keeps the traffic tip on only when the
 * check box is unchecked, all before calling its listener.
 */
package com.android.core.mvp.ui.view.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.android.core.R;

import auth.AuthDialogManager;

import weather.settings.SettingsPreferences;

/**
 * Description:风险提示
 */

public class UserAuthDialog extends CustomDialog {


    public UserAuthDialog(@NonNull Activity context) {
        super(context, R.layout.core_traffic_tip);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        // Overrides the base hook and fills the base class's button fields from this layout's ids.
        mPositiveBtn = (Button) findViewById(R.id.ok_button);
        mNegativeBtn = (Button) findViewById(R.id.cancel_button);


        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog here; that is left to the listeners.
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(UserAuthDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AuthDialogManager.setAuthorized(false);
                SettingsPreferences.getInstance().setTrafficTipChecked(false);

                CheckBox payTrafficCb = (CheckBox) findViewById(R.id.pay_traffic_check_box);
                boolean isChecked = payTrafficCb.isChecked();

                // A checked box turns the tip off for later.
                AuthDialogManager.setShowTrafficTip(!isChecked);

                if (mPositiveClickListener != null) {
                    mPositiveClickListener.onClick(UserAuthDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

}
