/*
 * Forwards the launching intent to WelcomeLaunchActivity and then closes itself. It copies the
 * incoming action, extras and categories into a new intent, or uses looked-up defaults when there
 * is no launching intent. It then adds a fixed extra and category and targets the splash activity.
 * It starts that activity only when LaunchManager says it is not already running in this task.
 */
package com.global.weather.mvp.ui.view.launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.appframework.LaunchManager;

import java.util.Set;

import strings.StringLookup;

/**
 * 过渡页
 *
 */
public class WelcomeActivity extends Activity {

    /**
     * 结束此页面
     *
     */
    private void finishWelcomeActivity() {
        // Guards finish so it is skipped when the activity is already finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Intent newIntent;
            if (intent != null) {
                newIntent = new Intent();
                String action = intent.getAction();
                // A null or empty action is replaced by a looked-up default action, so the new
                // intent always has one.
                newIntent.setAction(TextUtils.isEmpty(action) ? StringLookup.get("") : action);

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    newIntent.putExtras(bundle);
                }
                Set<String> categorySet = intent.getCategories();
                if (categorySet != null) {
                    for (String cate : categorySet) {
                        newIntent.addCategory(cate);
                    }
                }
            } else {
                // With no launching intent, a default action and category stand in for the copied
                // ones.
                newIntent = new Intent();
                newIntent.setAction(StringLookup.get(""));
                newIntent.addCategory(StringLookup.get(""));
            }
            // This runs after the extras bundle is copied, so it overwrites any copied extra with
            // the same key.
            newIntent.putExtra(StringLookup.get(""), StringLookup.get(""));
            newIntent.addCategory(StringLookup.get(""));
            newIntent.setComponent(new ComponentName(this, WelcomeLaunchActivity.class));
            // The check is scoped to this task id; if the target is already running, nothing
            // starts, but this page still finishes.
            if (!LaunchManager.getInstance().isActivityRunning(WelcomeLaunchActivity.class.getSimpleName(), getTaskId())) {
                startActivity(newIntent);
            }
        } catch (Exception ex) {
            //Ignore
        } finally {
            // Because this sits in finally, the page finishes whether the start succeeded, was
            // skipped or threw.
            finishWelcomeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
