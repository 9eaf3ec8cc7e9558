package com.global.weather.mvp.ui.view.city;

import static com.dmstudio.weather.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.core.callback.CommonCallback;
import com.dmstudio.weather.R;
import com.dmstudio.weather.WithWeatherServer;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helper.PermissionHelper;
import app.location.LocationResolver;
import app.util.SPUtils2;
import app.weather4.CityWeatherManager;
import city.WeatherStore;
import data.SpStorage;
import request.RequestError;
import search.SearchResultItem;

/**
 * The city management screen started from its intent: cities added by search and from the popular
 * grid, reordered by dragging and deleted in edit mode, with the weather server replacement
 * standing in for the weather host. The saved list is read as the main screen reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class CityManageActivityTest extends WithWeatherServer {

    /**
     * SPUtils2 and SpStorage keep the stores of the first Application they served for the whole
     * test run; each test here starts, and leaves, with empty ones, as after a fresh install.
     */
    @Before
    @After
    public void freshStores() throws Exception {
        Field stores = SPUtils2.class.getDeclaredField("instances");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
        Field prefs = SpStorage.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(SpStorage.getInstance(), null);
    }

    private static CityManageActivity open() throws InterruptedException {
        CityManageActivity activity = Robolectric.buildActivity(CityManageActivity.class).setup().get();
        settle(800);
        return activity;
    }

    /** The saved cities' "name-id", as the main screen reads them. */
    private static List<String> saved() throws InterruptedException {
        List<String> names = new ArrayList<>();
        boolean[] done = new boolean[1];
        CityWeatherManager.getInstance().getCityList(new CommonCallback<ArrayList<WeatherCityInfo>>(null) {
            @Override
            protected void onSuccess(ArrayList<WeatherCityInfo> data) {
                for (WeatherCityInfo info : data) names.add(info.chineseCityAndId);
                done[0] = true;
            }

            @Override
            protected void onError(RequestError error) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) settle(50);
        return names;
    }

    /** Types the key into a newly opened screen and taps the suggestion with the name: its id. */
    private static String tapSuggestion(CityManageActivity activity, String key, String name) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText(key);
        settle(800);
        ListView suggestions = activity.findViewById(R.id.suggestions);
        for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
            SearchResultItem item = (SearchResultItem) suggestions.getAdapter().getItem(i);
            if (item.getName().equals(name)) {
                suggestions.getChildAt(i - suggestions.getFirstVisiblePosition()).performClick();
                settle(800);
                return item.getId();
            }
        }
        throw new AssertionError("no suggestion " + name);
    }

    /** Adds the city by search; the main screen opens on its page. */
    private static String addBySearch(String key, String name) throws InterruptedException {
        CityManageActivity activity = open();
        String id = tapSuggestion(activity, key, name);
        assertEquals(name + "-" + id, opened(activity, name));
        return name + "-" + id;
    }

    /** The main screen was started on the city's page: "name-id" of the city it was started for. */
    private static String opened(CityManageActivity activity, String name) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherMainActivity.class.getName(), next.getComponent().getClassName());
        return name + "-" + next.getStringExtra("");
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    private static float middle(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return (row.getTop() + row.getBottom()) / 2f;
    }

    @Test
    public void addTwoBySearchOneFromTheHotGridThenDragAndDelete() throws Exception {
        List<String> expected = saved();
        String beijing = addBySearch("beijing", "Beijing");
        // The added city is handed to the weather provider, which downloads its weather.
        for (int i = 0; i < 150 && WeatherStore.getForecast(new WeatherCityInfo(beijing)) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(WeatherStore.getForecast(new WeatherCityInfo(beijing)));
        // A city already in the list is not added again.
        CityManageActivity again = open();
        tapSuggestion(again, "beijing", "Beijing");
        assertNull(shadowOf(again).getNextStartedActivity());
        String shanghai = addBySearch("shang", "Shanghai");

        CityManageActivity activity = open();
        activity.findViewById(R.id.search_edit_text).requestFocus();
        settle(800);
        GridView hot = activity.findViewById(R.id.hot_cities);
        int sydney = -1;
        for (int i = 0; i < hot.getChildCount(); i++) {
            if ("Sydney".contentEquals(((TextView) hot.getChildAt(i).findViewById(R.id.cityitem)).getText())) sydney = i;
        }
        hot.performItemClick(hot.getChildAt(sydney), sydney, sydney);
        settle(800);
        String sydneyCity = opened(activity, "Sydney");
        expected.add(beijing);
        expected.add(shanghai);
        expected.add(sydneyCity);
        assertEquals(expected, saved());

        // A long press starts edit mode; Sydney is dragged onto Beijing's row, then Beijing deleted.
        activity = open();
        ListView list = activity.findViewById(R.id.manage_addlistview);
        int from = expected.size() - 1;
        int to = expected.size() - 3;
        touch(list, MotionEvent.ACTION_DOWN, middle(list, to));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        touch(list, MotionEvent.ACTION_UP, middle(list, to));
        settle(300);
        float start = middle(list, from);
        float end = middle(list, to);
        touch(list, MotionEvent.ACTION_DOWN, start);
        for (int step = 1; step <= 10; step++) touch(list, MotionEvent.ACTION_MOVE, start + (end - start) * step / 10);
        touch(list, MotionEvent.ACTION_UP, end);
        settle(800);
        expected.add(to, expected.remove(from));
        assertEquals(expected, saved());

        list.getChildAt(to + 1 - list.getFirstVisiblePosition()).findViewById(R.id.delete_city).performClick();
        settle(800);
        expected.remove(beijing);
        assertEquals(expected, saved());
        // Back opens the main screen on the first city of the changed list.
        activity.onBackPressed();
        settle(800);
        assertEquals(sydneyCity, opened(activity, "Sydney"));
    }

    @Test
    public void aSystemLocationAtZeroZeroEndsTheLookupWithNoCity() {
        List<Object> results = new ArrayList<>();
        LocationResolver.resolveFromSystemLocation(new Location("gps"), results::add, "test");
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void theLocatingDialogStaysOnBackWhileLocating() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS);
        open().findViewById(R.id.location).performClick();
        Dialog locating = ShadowDialog.getLatestDialog();
        locating.onBackPressed();
        assertTrue(locating.isShowing());
    }

    @Test
    public void anEmptyFieldShowsTheAddPanelAndANameWithNoCityShowsNoMatch() throws Exception {
        CityManageActivity activity = open();
        EditText search = activity.findViewById(R.id.search_edit_text);
        search.setText("zzqx");
        settle(800);
        assertEquals(View.GONE, activity.findViewById(R.id.suggestions).getVisibility());
        assertTrue(activity.findViewById(R.id.nosuggestion).isShown());

        search.setText("");
        settle(800);
        assertEquals(View.GONE, activity.findViewById(R.id.suggestionzone).getVisibility());
        assertTrue(activity.findViewById(R.id.add_city_layout).isShown());
        assertTrue(((GridView) activity.findViewById(R.id.hot_cities)).getChildCount() > 0);

        // Leaving the field after the add panel faded in shows the saved cities' list again.
        search.requestFocus();
        settle(800);
        search.clearFocus();
        assertTrue(activity.findViewById(R.id.added_city_list_layout).isShown());
        assertEquals(1f, activity.findViewById(R.id.added_city_list_layout).getAlpha(), 0f);
    }
}
