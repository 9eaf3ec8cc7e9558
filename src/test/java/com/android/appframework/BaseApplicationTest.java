/*
 * Checks that the Application Robolectric builds from the manifest is a BaseApplication set in
 * each context holder, and that BaseApplication.isAppInBackground follows whether an activity is
 * started.
 */
package com.android.appframework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.city2.AppContext;
import app.context.AppContextHolder;
import app.context.AppContextHolder2;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /** The manifest's Application sets every context holder to itself, so callers may cast it. */
    @Test
    public void applicationFromManifestSetsTheContextHolders() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // assertSame checks identity, so each holder must hold this very instance, not some other
        // context such as a wrapper around it.
        assertSame(app, BaseApplication.getAppContext());
        assertSame(app, BaseApplication.getContext());
        assertSame(app, AppContextHolder.getContext());
        assertSame(app, AppContextHolder2.context);
        assertSame(app, AppContextHolder2.appContext);
        assertSame(app, AppContext.getContext());
    }

    /** The app is in the background until an activity starts, and again once it stops. */
    @Test
    public void backgroundFollowsStartedActivities() {
        // In a fresh test no activity has started yet, so the app counts as in the background.
        assertTrue(BaseApplication.isAppInBackground());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // setup takes the activity through start and resume, which brings the app to the
        // foreground.
        assertFalse(BaseApplication.isAppInBackground());
        controller.pause().stop();
        // After pause and stop the app is in the background again; destroy then ends the
        // activity's lifecycle.
        assertTrue(BaseApplication.isAppInBackground());
        controller.destroy();
    }
}
