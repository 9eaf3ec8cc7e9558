/*
 * Abstract base sharing the activity and intent fields that each subclass sets in its bind.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;

import strings.StringLookup;

/**
 * 提醒卡片抽象基类
 *
 */
public abstract class ReminderCard implements ReminderCardView {

    private static final String TAG = StringLookup.resolve("");

    protected Activity activity;
    protected Intent intent;


}
