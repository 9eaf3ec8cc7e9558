package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.global.weather.mvp.ui.view.launch.WelcomeActivity;
import com.global.weather.mvp.ui.view.launch.WelcomeLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Links are checked before routing: a link that is not the app's own opens nothing, and the
 * launcher's start (forwarded to the splash) is not taken for a link by the splash's
 * goToTargetPage, so the splash goes on to its own target.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Test
    public void onlyTheAppsOwnLinksRoute() {
        Application app = RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("https://" + app.getPackageName() + "/open?page=home");
        assertFalse(DeepLinkRouter.handleIntent(new Intent(Intent.ACTION_VIEW, link), app, false));
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).create().get();
        Intent splash = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WelcomeLaunchActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(DeepLinkRouter.handleExtrasLink(welcome, splash));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
