/*
 * Opens the privacy page and checks that it loads the bundled English policy asset. The test then
 * walks the path that stops the service: the "more" button, the popup, then the dialog's positive
 * button. Two pages are stacked, so the stop must finish both pages and switch off the auth dialog
 * flag.
 */
package com.global.secrecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dmstudio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.time.Duration;

import auth.AuthDialogManager;

/** The privacy page shows the policy asset; "more", then "stop" in the dialog, closes the app. */
@RunWith(RobolectricTestRunner.class)
public class UserPrivacySecrecyActivityTest {

    @Test
    public void showsPolicyAndStopServiceClosesTheApp() throws Exception {
        // The flag is set first so the final assertion shows that stopping the service cleared it.
        AuthDialogManager.setDialogActive(true);
        Activity below = Robolectric.setupActivity(UserPrivacySecrecyActivity.class);
        // The second instance sits on top of the first, which is how the test shows that stopping
        // also closes pages beneath it.
        Activity page = Robolectric.setupActivity(UserPrivacySecrecyActivity.class);

        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("file:///android_asset/browser_user_secrecy_en.html", url);
        try (InputStream in = page.getAssets().open("browser_user_secrecy_en.html")) {
            // Reading one byte checks that the asset behind the URL exists and is not empty.
            assertTrue(in.read() != -1);
        }

        page.getActionBar().getCustomView().findViewById(R.id.more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the popup's content opens the stop dialog.
        popup.getContentView().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the "stop" choice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper for 100 ms lets the finishing work that was posted to it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(page.isFinishing());
        assertTrue(below.isFinishing());
        assertFalse(AuthDialogManager.isAuthDialogEnabled());
    }
}
