/*
 * Starts each detail page the main page opens, both with the single extra that page reads and with
 * none. London is first inserted through the weather provider and added to the data manager. The
 * test then polls until its forecast and a current city exist, so each page can read London's
 * weather and the provider's main city. Each helper builds, sets up and settles an activity, then
 * reads a TextView's text or counts a RecyclerView's adapter items.
 */
package com.global.weather.mvp.ui.view.main;

import static com.dmstudio.weather.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmstudio.weather.R;
import com.dmstudio.weather.WithWeatherServer;
import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.providers.weather.WeatherUris;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.model.vo.weather.WeatherIndexVO;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.global.weather.mvp.ui.view.aqi.WeatherAqiActivity;
import com.global.weather.mvp.ui.widget.WeatherAqiSevenDaysView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.global.weather.mvp.ui.view.index.WeatherIndexDetailActivity;
import com.global.weather.mvp.ui.view.prewarning.WeatherPreWarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.DateUtils;
import app.weather.sync.WeatherDataManager;
import cache.ForecastCache;
import city.WeatherStore;

/**
 * The pages the main page opens, each started from its intent with the values the main page hands
 * it (one extra each: the extras' keys are hidden, so several would share one key) and without
 * them. London's weather comes from the weather server replacement through the provider.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest extends WithWeatherServer {

    /** London as the provider's main city, with its weather downloaded. */
    private static ForecastDataGroup london() throws InterruptedException {
        // The city is given as "name-id", the same form the provider's "city" value takes.
        WeatherCityInfo city = new WeatherCityInfo("London-2643743");
        ContentValues values = new ContentValues();
        values.put("city", city.chineseCityAndId);
        values.put("is_test", false);
        // Inserting the city into the weather provider makes it the provider's main city, which
        // pages started without an extra fall back on.
        RuntimeEnvironment.getApplication().getContentResolver().insert(WeatherUris.ssuiWeatherUri, values);
        // Adding the city through the data manager starts its weather download from the weather
        // server replacement.
        WeatherDataManager.getInstance().addCity(city);
        // The loop polls at most 300 times at 100 ms each, about 30 seconds in all, until both the
        // forecast and the current city are set.
        for (int i = 0; i < 300 && (WeatherStore.getForecast(city) == null || WeatherStore.getCurrentCity() == null); i++) {
            Thread.sleep(100);
        }
        // If the wait ran out this returns null, and the caller fails at its first use of the
        // value.
        return WeatherStore.getForecast(city);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Settling for a second lets the page's posted loading finish before the test reads its
        // views.
        settle(1000);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list with no adapter counts as zero rows, so an empty page can be compared by count.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void hoursPageSplitsTheHoursInTwoListsAndWithoutThemShowsTheMainCitysHours() throws Exception {
        ForecastData today = london().getWeatherByDay(1);
        int hours = today.getTwentyFourInfo().getHourInfos().size();

        Weather48HoursActivity page = start(Weather48HoursActivity.class,
                new Intent().putExtra("", today.getTwentyFourInfo()));
        assertEquals(hours / 2, rows(page, R.id.r_t_1));
        // The first list gets the lower half of the hours and the second gets the rest: 24 hours
        // give 12 and 12, while 25 would give 12 and 13.
        assertEquals(hours - hours / 2, rows(page, R.id.r_t_2));

        Weather48HoursActivity own = start(Weather48HoursActivity.class, new Intent());
        // Without an extra the page loads the provider's main city, London, so the first list gets
        // the same count.
        assertEquals(hours / 2, rows(own, R.id.r_t_1));
    }

    @Test
    public void aqiPageShowsTheCitysAirAndItsNextDaysAndWithoutItsCityNothing() throws Exception {
        ForecastDataGroup group = london();
        // The page looks up the group by the id passed in the extra, so the test puts it into the
        // cache under that id.
        ForecastCache.getInstance().put("2643743", group);
        AQIInfo aqi = group.getWeatherByDay(1).getAqiInfo();

        WeatherAqiActivity page = start(WeatherAqiActivity.class, new Intent().putExtra("", "2643743"));
        View sevenDays = page.findViewById(R.id.weatherAqiSevenDaysLLayout);
        // The test polls up to 100 times at 100 ms each for the seven-day section, which is filled
        // in later than the first settle.
        for (int i = 0; i < 100 && sevenDays.getVisibility() != View.VISIBLE; i++) settle(100);
        assertEquals(WeatherParseUtil.getTemperature(group.getWeatherByDay(1)), text(page, R.id.temperatureTv));
        assertEquals(aqi.getPm25Val(), text(page, R.id.pm2_5Tv));
        assertEquals(aqi.getO3(), text(page, R.id.o3Tv));
        assertEquals(View.VISIBLE, sevenDays.getVisibility());
        // The band's own art, not the main page's badge.
        assertNotEquals(WeatherParseUtil.getAqiRes(WeatherParseUtil.getAqiVal(group.getWeatherByDay(1))),
                shadowOf(((ImageView) page.findViewById(R.id.aqiIv)).getDrawable()).getCreatedFromResId());
        // The explanation is the index reply's detail of the AQI's template (the server's "AQI ..." texts).
        for (int i = 0; i < 50 && text(page, R.id.aqiDetailTv).isEmpty(); i++) settle(100);
        // The detail text is polled for up to five seconds because it arrives in its own reply.
        assertTrue(text(page, R.id.aqiDetailTv).startsWith("AQI "));

        // Without its city the page's intent check fails, and the page asks for nothing.
        assertEquals("", text(start(WeatherAqiActivity.class, new Intent()), R.id.pm2_5Tv));
    }

    @Test
    public void aqiWeekOfAShortForecastIsFilledWithDaysWithoutAqiAndDrawn() throws Exception {
        ForecastDataGroup london = london();
        ForecastDataGroup fiveDays = new ForecastDataGroup();
        fiveDays.setCityInfo(london.getCityInfo());
        // Only days 0 to 4 are copied, so the forecast is shorter than the seven AQI entries.
        for (int day = 0; day < 5; day++) fiveDays.setWeatherByDay(day, london.getWeatherByDay(day));
        List<Weather14DaysBean.DailyForecast> week = new Gson().fromJson("[{aqi:40},{aqi:60},{aqi:90},{aqi:120},{aqi:80},{aqi:50},{aqi:30}]",
                new TypeToken<List<Weather14DaysBean.DailyForecast>>() {}.getType());

        WeatherAqiActivity page = start(WeatherAqiActivity.class, new Intent());
        // Calling the data method directly skips the intent, which is why the page can be started
        // with an empty one.
        page.showWeather14DaysData(fiveDays, week);
        WeatherAqiSevenDaysView chart = page.findViewById(R.id.weatherAqi7DaysView);
        // The chart keeps all seven days even though the forecast holds only five, padding the
        // missing days with days that have no AQI.
        assertEquals(7, chart.getDays());
        // Drawing onto a full-size bitmap runs the chart's drawing code over those padded days,
        // and any exception fails the test.
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aqiQualityPageWithoutAnAqiShowsTheBandsOnly() throws Exception {
        WeatherAqiQualitySecondActivity page = start(WeatherAqiQualitySecondActivity.class, new Intent());
        assertEquals(page.getString(R.string.app_air_quality_good), text(page, R.id.t1));
        assertEquals(page.getString(R.string.app_air_quality_hazardous_contamination), text(page, R.id.t6));
        // With no AQI value handed in, the page fills only the band labels and leaves the value
        // empty.
        assertEquals("", text(page, R.id.t_aqi));
    }

    @Test
    public void indexPageShowsTheIndexAndWithoutItNothing() throws Exception {
        WeatherIndexVO index = new WeatherIndexVO();
        // Every field the page might read is set, so the page finds no empty value while it binds.
        index.setRes(R.drawable.app_other_weather_ziwaixian);
        index.setType("Strong");
        index.setDetail("Wear sunscreen.");
        index.setCity("London");
        index.setTempInterval("8~15");
        index.setWindDirection("SW 3");
        index.setHumidity("60%");
        index.setWeatherStatus("Sunny");

        WeatherIndexDetailActivity page = start(WeatherIndexDetailActivity.class, new Intent().putExtra("", index));
        assertEquals("Strong", text(page, R.id.adviceTv));
        assertEquals("Wear sunscreen.", text(page, R.id.detailTv));
        assertEquals("London", text(page, R.id.mCurrentLocationTv));
        assertEquals("8~15", text(page, R.id.tempTv));

        // Without the extra, the advice text stays empty.
        assertEquals("", text(start(WeatherIndexDetailActivity.class, new Intent()), R.id.adviceTv));
    }

    @Test
    public void warningPageShowsTheAlarmAndWithoutItNothing() throws Exception {
        AlarmInfo alarm = new AlarmInfo();
        alarm.setAlarmTitle("Heavy rain warning");
        alarm.setDescription("Heavy rain this afternoon.");
        // The start time is given in seconds.
        alarm.setStart(1700000000L);

        WeatherPreWarningActivity page = start(WeatherPreWarningActivity.class, new Intent().putExtra("", alarm));
        assertEquals("Heavy rain warning", text(page, R.id.preWarnTitle));
        // The displayed time is the start in milliseconds, so 1700000000 s becomes 1700000000000
        // ms.
        assertEquals(DateUtils.formatDateTime(1700000000000L), text(page, R.id.preWarnTime));
        assertEquals("Heavy rain this afternoon.", text(page, R.id.preWarnContent));

        WeatherPreWarningActivity empty = start(WeatherPreWarningActivity.class, new Intent());
        // Without an alarm, the title stays empty.
        assertEquals("", text(empty, R.id.preWarnTitle));
    }
}
