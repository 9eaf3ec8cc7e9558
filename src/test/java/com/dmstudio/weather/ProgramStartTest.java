package com.dmstudio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.android.appframework.BaseApplication;
import com.global.weather.mvp.ui.view.launch.WelcomeActivity;
import com.global.weather.mvp.ui.view.launch.WelcomeLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program starts: the manifest's Application comes up and the launcher intent opens the app. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void launcherIntentStartsTheWelcomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertNotNull(found);
        assertEquals(WelcomeActivity.class.getName(), found.activityInfo.name);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WelcomeLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(welcome.isFinishing());
    }
}
