/*
 * Starts the web page activity with an intent that carries a local URL under the extra key
 * returned by StringLookup.decode. It then walks the container's views to find the WebView. The
 * Robolectric WebView shadow gives the URL that was loaded, and the test uses it to fake a back
 * history. The title bar text is also checked against the URL.
 */
package com.global.weather.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.core.mvp.ui.view.widget.CommonTitle;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import strings.StringLookup;

/**
 * The web page opened by its intent loads the URL with the URL as title; Back goes back in the
 * page's history first, then to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void loadsUrlAndBackGoesHistoryThenHome() {
        String url = "http://127.0.0.1:8710/page.html";
        // The URL goes under the same extra key the activity reads; any other key would leave
        // nothing loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra(StringLookup.decode(""), url);
        Activity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();

        // The WebView sits somewhere under the container, so a recursive search finds it rather
        // than a fixed child index.
        WebView webView = findWebView(page.findViewById(R.id.container));
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(url, ((CommonTitle) page.findViewById(R.id.title_bar)).getTitle().getText().toString());

        // With canGoBack true, the key handler takes the history branch: it calls goBack once and
        // keeps the activity open.
        shadow.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // onBackPressed is the second path. The shadow activity records the intent it starts, and
        // that intent must point to the main activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(WeatherMainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order. It returns the first WebView met, or null if the subtree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
