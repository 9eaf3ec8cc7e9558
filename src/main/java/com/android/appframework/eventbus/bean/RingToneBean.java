/*
 * Exposes a Ringtone and an enabled flag through getters only; the class itself never assigns
 * either field.
 */
package com.android.appframework.eventbus.bean;

import android.media.Ringtone;

import app.util.BaseBean;

public class RingToneBean extends BaseBean {
    private boolean enabled;
    private Ringtone ringtone;

    public Ringtone getRingtone() {
        return ringtone;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
