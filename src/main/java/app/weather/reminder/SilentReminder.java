/*
 * A reminder singleton whose onRemind does nothing; it adds only a tag and holder-based
 * getInstance on top of the base class.
 */
package app.weather.reminder;

import com.global.data.RemindersInfo;

import strings.StringLookup;

public class SilentReminder extends BaseReminder {

    @Override
    void onRemind(RemindersInfo remindersInfo) {
    }

    private static class InstanceHolder {
        private static final SilentReminder instance = new SilentReminder();
    }

    public static SilentReminder getInstance() {
        return SilentReminder.InstanceHolder.instance;
    }

    private SilentReminder() {
        tag = StringLookup.decode("");
    }
}
