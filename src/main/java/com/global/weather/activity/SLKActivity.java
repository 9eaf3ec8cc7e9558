/*
 * Shows the reminder card built from the RemindersInfo in the intent. If the factory returns no
 * card, the activity finishes at once and every later lifecycle step does nothing. Otherwise it
 * pushes itself onto RemindTriggerManager's activity stack in onCreate and removes itself in
 * onDestroy. It also enables the manager in onResume and disables it in onPause.
 */
package com.global.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.global.data.RemindersInfo;
import com.global.weather.remind.RemindTriggerManager;

import app.reminder.ReminderCardFactory;
import app.reminder.ReminderCardView;

/**
 * Host of the reminder cards: shows the card of the RemindersInfo in its intent (EXTRA_REMINDER)
 * over whatever is on screen, hands it its lifecycle, and stands in RemindTriggerManager's stack
 * while it exists.
 */
public class SLKActivity extends Activity {

    public static final String EXTRA_REMINDER = "reminder";

    private ReminderCardView card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemindersInfo reminder = (RemindersInfo) getIntent().getSerializableExtra(EXTRA_REMINDER);
        card = ReminderCardFactory.create(reminder);
        // With no card the activity finishes before pushing itself onto the stack, so each later
        // callback must skip both the card and the stack.
        if (card == null) {
            finish();
            return;
        }
        RemindTriggerManager.getInstance().getActivityStack().push(this);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // bind runs after setContentView, so the card fills a container that is already attached.
        card.bind(this, getIntent(), container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (card != null) {
            RemindTriggerManager.getInstance().setEnabled(true);
            card.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (card != null) {
            RemindTriggerManager.getInstance().setEnabled(false);
            card.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (card != null) {
            card.onDestroy();
            RemindTriggerManager.getInstance().getActivityStack().remove(this);
        }
    }
}
