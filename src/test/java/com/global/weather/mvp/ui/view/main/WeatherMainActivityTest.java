/*
 * Drives the main weather screen in Robolectric over three saved cities and checks its pages,
 * background, back confirmation, slide reporting, pull refresh, detail links, life index and a
 * city whose first download failed. Each test saves the cities and builds the activity through
 * start, which records the controller in a static list. destroyStarted runs after each test and
 * takes every recorded screen down, so the screen's presenters leave the EventBus. Pages read
 * their data from WeatherStore after TestCities.download fetched it from the server inherited from
 * WithWeatherServer, and settle lets the main looper and background work catch up between steps.
 * The last test checks state parsing directly, with no screen.
 */
package com.global.weather.mvp.ui.view.main;

import static com.dmstudio.weather.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dmstudio.weather.R;
import com.dmstudio.weather.TestCities;
import com.dmstudio.weather.WithWeatherServer;
import com.evbeto.weather.sdk.weather.bean.BaseWeatherIndexInfo;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.StateDefinition;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.weather.mvp.other.weather.WeatherBgManager;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.global.weather.mvp.model.vo.weather.WeatherIndexVO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.network.HostRedirect;
import app.weather.StateDefinition2;
import app.weather4.CityWeatherManager;
import city.WeatherStore;

/**
 * The main screen started from its intent, over cities saved as the city screen saves them:
 * London and Tokyo with weather the provider downloaded from the weather server replacement, and
 * a city the server does not know, which gets no weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherMainActivityTest extends WithWeatherServer {

    /**
     * Controllers of screens built in the current test, kept static so destroyStarted can reach
     * them; a test may start more than one.
     */
    private static final List<ActivityController<WeatherMainActivity>> started = new ArrayList<>();

    private static WeatherMainActivity start(String cityId) throws InterruptedException {
        // The order of saving gives the page order the tests rely on: London at 0, Tokyo at 1 and
        // Nowhere at 2.
        assertTrue(TestCities.save("London-2643743"));
        assertTrue(TestCities.save("Tokyo-1850147"));
        assertTrue(TestCities.save("Nowhere-999"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherMainActivity.class);
        // Only a non-null id goes into the intent; the first test shows that passing Tokyo's id
        // puts the pager on page 1.
        if (cityId != null) intent.putExtra("", cityId);
        // setup runs create, start, resume and visible in order; the controller is kept so the
        // screen can be destroyed after the test.
        started.add(Robolectric.buildActivity(WeatherMainActivity.class, intent).setup());
        // Gives the pages time to load their weather before callers read their views.
        settle(1500);
        // The activity just built is the last entry of the list.
        return started.get(started.size() - 1).get();
    }

    /**
     * The pages' presenters stay on the app-wide EventBus until their screen is destroyed; a later
     * test's messages (a unit change) would otherwise reach them after this test's environment ended.
     */
    @After
    public void destroyStarted() throws InterruptedException {
        // Takes each screen through pause, stop and destroy in that order, as leaving it would.
        for (ActivityController<WeatherMainActivity> c : started) c.pause().stop().destroy();
        started.clear();
        // Lets the destroy callbacks and any work they post finish before the next test starts.
        settle(300);
    }

    private static View page(WeatherMainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.mainViewPager);
        // The returned view is the page's whole layout, which the tests search by id.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String text(View root, int id) {
        // Casts without checking: the id must name a TextView inside the root, or the call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void onePagePerSavedCityTheCityIdPicksThePageAndBackAsksBeforeLeaving() throws Exception {
        // Tokyo's weather is downloaded first so its page and the background have data to show.
        TestCities.download("Tokyo-1850147");
        WeatherCityInfo tokyo = new WeatherCityInfo("Tokyo-1850147");
        WeatherMainActivity activity = start(tokyo.cityId);
        ViewPager pager = activity.findViewById(R.id.mainViewPager);
        // Three pages, one per saved city, including the one the server does not know.
        assertEquals(3, pager.getAdapter().getCount());
        // Tokyo's id in the intent moves the pager to Tokyo, the second saved city.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Tokyo", text(page(activity, 1), R.id.currentAddressTv));
        // The background follows the page's weather.
        int state = WeatherParseUtil.getConditionIntRuntime(WeatherStore.getForecast(tokyo).getWeatherByDay(1));
        // The root layout's tag holds the background resource picked for the condition of day 1 of
        // Tokyo's forecast, so both sides go through the same lookup.
        assertEquals(WeatherBgManager.getWeatherBgRes(state), activity.findViewById(R.id.mainRootLLayout).getTag());

        // Back opens a confirmation popup instead of finishing; no keeps the screen, yes finishes
        // it.
        activity.onBackPressed();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.no).performClick();
        // Both must be false: the popup has closed and the activity stayed.
        assertFalse(popup.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        // A second back press shows the popup again, fetched afresh as the latest one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneSwipeBetweenCityPagesIsReportedOnce() throws Exception {
        // No city id, so the drag starts from the first page.
        ViewPager pager = start(null).findViewById(R.id.mainViewPager);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // Ten steps of a twentieth of the width each move the content half the pager's width
            // to the left, toward the next page.
            pager.fakeDragBy(-pager.getWidth() / 20f);
            Thread.sleep(2);
        }
        pager.endFakeDrag();
        // Waits up to 50 rounds of 100 ms for the first slide event to reach the server.
        for (int i = 0; i < 50 && slides() == 0; i++) settle(100);
        // A further second lets any repeated report arrive, so the count of one also rules out a
        // second, distinct slide event.
        settle(1000);
        assertEquals(1, slides());
    }

    /** Slide events the server got; a batch that the reporter sends again counts once. */
    private static int slides() {
        // A set, so an event sent twice with identical JSON counts once while two different slide
        // events still count two.
        Set<String> slides = new HashSet<>();
        for (JsonObject post : server.events()) {
            // Posts without an array body carry no events and are skipped.
            if (!post.has("body") || !post.get("body").isJsonArray()) continue;
            for (JsonElement event : post.getAsJsonArray("body")) {
                // Matches any JSON string, key or value, ending in _slide, so the check does not
                // depend on which field holds the event's name.
                if (event.toString().contains("_slide\"")) slides.add(event.toString());
            }
        }
        return slides.size();
    }

    @Test
    public void pageShowsTheCitysWeatherFromTheProviderOpensItsDetailPagesAndACityWithoutWeatherShowsNoData() throws Exception {
        // Only London is downloaded; Nowhere stays unknown to the server.
        TestCities.download("London-2643743");
        WeatherCityInfo london = new WeatherCityInfo("London-2643743");
        WeatherMainActivity activity = start(null);
        View first = page(activity, 0);
        // The page's header is compared with day 1 of the stored forecast.
        ForecastData today = WeatherStore.getForecast(london).getWeatherByDay(1);
        assertEquals("London", text(first, R.id.currentAddressTv));
        assertEquals(WeatherParseUtil.getTemperature(today), text(first, R.id.temperatureTv));
        // The status text is the description StateDefinition2 gives for the day's runtime
        // condition.
        assertEquals(StateDefinition2.getInstance().getDescription(WeatherParseUtil.getConditionRuntime(today)),
                text(first, R.id.statusTv));
        assertEquals(today.getAqiInfo().getAqiVal(), text(first, R.id.airQualityValue));
        // Both the 14-day and the 24-hour sections show when the city has a forecast.
        assertEquals(View.VISIBLE, first.findViewById(R.id.weather14DaysLLayout).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.weatherTwentyFourHoursLLayout).getVisibility());

        // Pulling down has the provider download the city again; the page reloads and the header goes.
        com.global.weather.mvp.ui.widget.CustomPullToRefreshScrollView pull = first.findViewById(R.id.pull_refresh_list);
        // Starts a refresh as a pull would.
        pull.setRefreshing();
        // Polls up to 100 rounds of 100 ms until the refresh ends.
        for (int i = 0; i < 100 && pull.isRefreshing(); i++) settle(100);
        assertFalse(pull.isRefreshing());

        // The AQI block's and the hourly strip's "more" open their pages once the ad stand-in closes.
        first.findViewById(R.id.airQualityLayoutTopMoreTv).performClick();
        // getNextStartedActivity takes the start off the queue, so the next check sees only the
        // hourly strip's start.
        assertEquals(WeatherAqiQualitySecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.weatherTwentyFourHoursMoreTv).performClick();
        assertEquals(Weather48HoursActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Nowhere has no forecast: an empty temperature and the 14-day section gone.
        View noData = page(activity, 2);
        assertEquals("Nowhere", text(noData, R.id.currentAddressTv));
        assertEquals("", text(noData, R.id.temperatureTv));
        assertEquals(View.GONE, noData.findViewById(R.id.weather14DaysLLayout).getVisibility());
    }

    @Test
    public void lifeIndexShowsEachIndexOfTheForecastWithTheServersDetailFilledIn() throws Exception {
        TestCities.download("London-2643743");
        WeatherMainActivity activity = start(null);
        View first = page(activity, 0);
        View lifeIndex = first.findViewById(R.id.weatherIndexLLayout);
        // The life index section appears only after its data arrives; this waits up to about 5 s.
        for (int i = 0; i < 50 && lifeIndex.getVisibility() != View.VISIBLE; i++) settle(100);
        assertEquals(View.VISIBLE, lifeIndex.getVisibility());
        GridView grid = first.findViewById(R.id.weatherIndexGView);
        // The second cell is the dressing index (slot 2): its value, and its template's detail with
        // the temperature the page shows in place of {temperature}.
        BaseWeatherIndexInfo dressing = WeatherStore.getForecast(new WeatherCityInfo("London-2643743"))
                .getWeatherByDay(1).getWeatherIndexInfo(2);
        // Builds the second cell straight from the adapter, as the grid would for position 1.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(dressing.getType(), ((TextView) cell.findViewById(R.id.weatherIndexTv)).getText().toString());
        // The detail is the server's template with the grade from the forecast and the page's
        // tempTv text put in for the temperature placeholder.
        assertEquals("Dressing level " + dressing.getGrade() + ": dress for " + text(first, R.id.tempTv) + ".",
                ((WeatherIndexVO) grid.getAdapter().getItem(1)).getDetail());
    }

    @Test
    public void aPageThatFindsNoWeatherGetsItThroughTheRefreshItStartsOnLoading() throws Exception {
        // Berlin (no other test downloads it) is saved while the weather host can't be reached, so
        // its first download fails.
        String host = System.getProperty(HostRedirect.PROPERTY);
        // Points the weather host at a local port where nothing answers, so Berlin's download
        // after saving fails.
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:9");
        try {
            assertTrue(TestCities.save("Berlin-2950159"));
            // Waits for that failing download to end before the host is set back, so it cannot
            // reach the working server.
            for (int i = 0; i < 100 && TestCities.running("Berlin-2950159"); i++) settle(100);
        } finally {
            // Restored in finally so later tests reach the server even if saving fails.
            System.setProperty(HostRedirect.PROPERTY, host);
        }
        try {
            // Only the numeric part of Berlin's id is passed; the page checked is the current one,
            // whatever its position.
            WeatherMainActivity activity = start("2950159");
            View berlin = page(activity, ((ViewPager) activity.findViewById(R.id.mainViewPager)).getCurrentItem());
            assertEquals("Berlin", text(berlin, R.id.currentAddressTv));
            // The page starts a refresh when it loads without weather; the temperature fills in
            // once that download succeeds.
            for (int i = 0; i < 50 && text(berlin, R.id.temperatureTv).isEmpty(); i++) settle(100);
            assertFalse(text(berlin, R.id.temperatureTv).isEmpty());
        } finally {
            // The saved list outlives the test (a static store); the other tests don't expect Berlin.
            CityWeatherManager.getInstance().removeCity(new WeatherCityInfo("Berlin-2950159"));
            // Lets the removal's work finish before the next test.
            settle(300);
        }
    }

    @Test
    public void heavyRainAndSevereRainstormKeepTheirKindThroughTheirEnglishNames() {
        // The 24-hour strip's icon: an hour's state in an English locale, then its kind.
        StateDefinition states = StateDefinition.obtain();
        HourInfo hour = new HourInfo();
        // The state is read back through the hour, so whatever form setWeatherState stores it in,
        // getStateInt must give DAYU and toChineseState must return the string set here.
        hour.setWeatherState("大雨");
        assertEquals(StateDefinition.DAYU, states.getStateInt(hour.getWeatherState()));
        assertEquals("大雨", states.toChineseState(hour.getWeatherState()));
        hour.setWeatherState("大暴雨");
        assertEquals(StateDefinition.DABAOYU, states.getStateInt(hour.getWeatherState()));
        assertEquals("大暴雨", states.toChineseState(hour.getWeatherState()));
    }
}
