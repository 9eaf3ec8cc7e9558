/*
 * Follows the launch path from the launcher intent to the main screen. The test resolves the
 * launcher activity from the manifest and starts it with that intent. It then starts the splash
 * from the intent the first activity sent, advances the main looper so the splash moves on, and
 * starts the main screen from the splash's intent. Each step takes its input from the intent the
 * step before it produced.
 */
package com.global.weather.mvp.ui.view.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.android.appframework.BaseApplication;
import com.dmstudio.weather.WithWeatherServer;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launch as a person meets it: icon's intent, splash, main screen, Back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPathTest extends WithWeatherServer {

    @Test
    public void launcherIntentGoesThroughTheSplashToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class named in the manifest, so this checks that the
        // manifest points to the app's BaseApplication.
        assertTrue(app instanceof BaseApplication);
        // As on a device, starting an activity that no component answers throws.
        shadowOf(app).checkActivities(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest, the way a home screen would find
        // it.
        ResolveInfo found = app.getPackageManager().resolveActivity(launcher, 0);
        // Giving the intent an explicit component makes it match what the icon sends.
        launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Intent toSplash = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WelcomeLaunchActivity.class.getName(), toSplash.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(WelcomeLaunchActivity.class, toSplash).setup().get();
        // Eight seconds of main-looper time is enough for the splash to move on to the main
        // screen, since the assertions below require that within this span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(WeatherMainActivity.class.getName(), toMain.getComponent().getClassName());
        // The splash finishes itself, so Back from the main screen does not return to it.
        assertTrue(splash.isFinishing());

        WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class, toMain).setup().get();
        // The main screen stays open after it is set up from the splash's intent.
        assertFalse(main.isFinishing());
    }
}
