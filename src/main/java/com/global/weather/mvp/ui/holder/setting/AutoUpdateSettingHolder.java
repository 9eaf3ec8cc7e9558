/*
 * Holds an update-frequency label and its radio button for one settings row.
 */
package com.global.weather.mvp.ui.holder.setting;

import android.widget.RadioButton;
import android.widget.TextView;

public class AutoUpdateSettingHolder {

    public TextView mUpdateFrequencyTv;

    public RadioButton mIconIv;
}
