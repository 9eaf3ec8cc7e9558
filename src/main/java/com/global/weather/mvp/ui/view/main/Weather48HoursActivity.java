/*
 * Shows an hourly forecast as two vertical lists, each under a header with a short weekday name
 * and a month-day text. The forecast and its date string come in as intent extras set by
 * instance(). If either extra is missing, requestData asks the presenter to load location weather.
 * showWeather then stores day 1 of the loaded group in the same two fields and calls initData
 * again. initData needs the views found in initView, and MyAdapter fills each row from one
 * HourInfo.
 */
package com.global.weather.mvp.ui.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.appframework.ActivityStack;
import com.dmstudio.weather.R;
import com.global.weather.mvp.other.weather.FortnightWeatherBgManager;
import com.global.weather.mvp.ui.widget.AsyncImageView;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.StateDefinition;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;
import com.evbeto.weather.sdk.weather.data.DataUtils;
import com.evbeto.weather.sdk.weather.data.Debug;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import presenter.LocationWeatherPresenter;

import app.util.LogUtils2;
import app.util.DateUtils;
import app.util.DayTimeUtils;
import app.analytics.AnalyticsTracker;
import app.city2.TemperatureUnitUtils;
import app.weather.StateDefinition2;
import app.weather.view.WeatherDataView;
import app.context.AppContextHolder;
import strings.StringLookup;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Weather48HoursActivity extends BaseActivity<LocationWeatherPresenter> implements WeatherDataView {
    /**
     * Used both as the log tag and as the tag for printed stack traces.
     */
    private static final String TAG = StringLookup.get("");
    private TextView time1;
    private TextView time2;
    private RecyclerView hour24;
    private RecyclerView hour48;
    /**
     * Hourly forecast, set from the intent extra or replaced later by showWeather.
     */
    private TwentyFourInfo data;
    /**
     * Date text that getWeek and the header labels parse, from the same two sources as data.
     */
    private String date;

    public Weather48HoursActivity() {
        super(R.layout.app_activity_48_hours);
    }

    /**
     * Converts Calendar's 1-based DAY_OF_WEEK to a 0-based index, so Sunday gives 0 and a
     * Wednesday gives 4 - 1 = 3. If parsing fails, the trace is printed and 0 is returned.
     */
    private int getWeek() {
        try {
            DateFormat dateFormat = DataUtils.obtainDateFormat(null);
            Date date1 = dateFormat.parse(date);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(date1);
            // Setting the zone after setTime makes DAY_OF_WEEK be computed in the data's default
            // zone rather than the device's zone.
            c1.setTimeZone(DataUtils.getDefaultTimeZone());
            int weekDay = c1.get(Calendar.DAY_OF_WEEK) - 1;
            return weekDay;
        } catch (Exception e) {
            Debug.printStackTrace(TAG, StringLookup.get(""), e);
        }
        return 0;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        data = (TwentyFourInfo) intent.getSerializableExtra(StringLookup.get(""));
        if (data != null) {
            data.getHourInfos();
        }
        // Read apart from the forecast, so one extra can be present while the other is missing.
        date = intent.getStringExtra(StringLookup.get(""));
    }

    @Override
    protected void requestData() {
        // A network load happens only when one of the two extras is missing; when both came with
        // the intent, the screen is drawn from them alone.
        if (data == null||date==null) {
            getProxy().loadLocationWeather();
        }
    }

    @Override
    protected void initView() {
        time1 = findViewById(R.id.tx1);
        hour24 = findViewById(R.id.r_t_1);
        time2 = findViewById(R.id.tx2);
        hour48 = findViewById(R.id.r_t_2);
        // Draws whatever the intent supplied. If the presenter loads data later, showWeather draws
        // again into these same views.
        initData();
        setActivityLabel(StringLookup.get(""));
    }

    /**
     * Fills both headers when a date is known and both lists when a forecast is known. Each part
     * is skipped on its own when its field is null.
     */
    private void initData() {
        if (date != null) {
            time1.setText(String.format(StringLookup.get(""),
                    DayTimeUtils.getLocalizedShortWeekday(this, getWeek()), DateUtils.getMonthDayOffset(date, false)));
            // The second header uses the next weekday index and passes true to the month-day
            // helper, so it labels the day after the first header.
            time2.setText(String.format(StringLookup.get(""),
                    DayTimeUtils.getLocalizedShortWeekday(this, getWeek() + 1), DateUtils.getMonthDayOffset(date, true)));

        }
        if (data != null) {

            ArrayList<HourInfo> datas = data.getHourInfos();
            // first half of the hours goes to the first list, the rest to the second
            int key = datas.size();
            if (datas.size() > 2) {
                // With 48 entries the key is 24: indices 0–23 go to the first list and 24–47 to
                // the second. With 5 entries the key is 2, giving rows of 2 and 3. With two or
                // fewer entries the key stays at the full size, so every row lands in the first
                // list.
                key = datas.size() / 2;
            }
            // Copying the subList gives each adapter its own list, not a view backed by the
            // forecast's list.
            MyAdapter adapter = new MyAdapter(this, new ArrayList<>(datas.subList(0, key)));
            hour24.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            hour24.setAdapter(adapter);
            // Without this check an empty second range would still get an adapter. When all rows
            // fit in the first list, the second list gets no adapter at all.
            if (key < datas.size()) {
                MyAdapter adapter1 = new MyAdapter(this, new ArrayList<>(datas.subList(key, datas.size())));
                hour48.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                hour48.setAdapter(adapter1);
            }
        }

    }

    @Override
    protected LocationWeatherPresenter createProxy() {
        return new LocationWeatherPresenter(this);
    }

    /**
     * Puts the forecast and date into the extras that initIntent reads, starts this screen from
     * the given context, and reports an analytics action.
     */
    public static void instance(Context mActivity, TwentyFourInfo twentyFourInfo, String date) {
        Intent n=new Intent(mActivity, Weather48HoursActivity.class);
        n.putExtra(StringLookup.get(""), twentyFourInfo);
        n.putExtra(StringLookup.get(""), date);
        mActivity.startActivity(n);
        AnalyticsTracker.getInstance().reportAction(AppContextHolder.getContext(), StringLookup.get(""));

    }

    @Override
    public void showWeather(ForecastDataGroup weather) {
        // A missing group or a missing day 1 logs and closes the screen rather than leaving it
        // empty.
        if (weather == null) {
            LogUtils2.logInfo(TAG, StringLookup.get(""));
            finish();
            return;
        }
        ForecastData data = weather.getWeatherByDay(1);
        if (data == null) {
            LogUtils2.logInfo(TAG, StringLookup.get(""));
            finish();
            return;
        }
        // Replaces both fields before redrawing, so the headers and lists come from the same
        // loaded day.
        this.data=data.getTwentyFourInfo();
        this.date=data.getDate();
        initData();

    }

    /**
     * Binds one HourInfo per row. The context is held weakly and used only when inflating rows.
     * Both bar drawables are loaded once here and shared by every row.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        private final ArrayList<HourInfo> data;
        private final WeakReference<Context> weakReference;
        private Drawable coolDrawable;
        private Drawable hotDrawable;

        public MyAdapter(Context mContext, ArrayList<HourInfo> data) {
            weakReference = new WeakReference<>(mContext);
            this.data = data;
            coolDrawable = mContext.getResources().getDrawable(R.drawable.app_t_corner_cool_8);
            hotDrawable = mContext.getResources().getDrawable(R.drawable.app_t_corner_8);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            HourInfo info = data.get(position);
            if (info != null) {
                holder.time.setText(DateUtils.formatHourMinute(info.getTime()));
                holder.status.setText(StateDefinition2.getInstance().getDescription( info.getWeatherState()));
                holder.tempur.setText(info.getTemperatureWithUnit());
                holder.humidity.setText(info.getRelativeHumidity());
                holder.light.setText(info.getUltraviolet());
                // getTime is in seconds. Multiplying by the long 1000L gives milliseconds without
                // int overflow.
                Date date = new Date(info.getTime() * 1000L);

                // The hour, in the device's default zone, decides whether a day or night
                // background is used for the same weather state.
                int hour = date.getHours();
                int state=StateDefinition.obtain().getStateInt(info.getWeatherState());
                int weatherBg=FortnightWeatherBgManager.getWeatherBgResForDay(state);
                if (DayTimeUtils.isNightHour(hour)) {
                    weatherBg=FortnightWeatherBgManager.getWeatherBgResForNight(state);
                }
                holder.asyncImageView.setImageResource(weatherBg);
                int temper = 0;
                // The temperature text is truncated to an int, so "22.7" becomes 22. Text that
                // fails to parse leaves 0, which is drawn as a cool bar.
                try {
                     temper =(int) Double.parseDouble(info.getTemperature());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Below 15 the cool drawable is used, otherwise the hot one. The threshold is
                // tested on the value before any unit conversion.
                if (temper<15){
                    holder.tempur_img.setProgressDrawable(coolDrawable);
                    if (TemperatureUnitUtils.isFahrenheit()){
                        holder.tempur_img.setMax(130);
                        // Fahrenheit shows the converted value on a 0–130 scale. For example, 10
                        // becomes 1.8 × 10 + 32 = 50.
                        temper=(int) ((1.8 * temper) + 32);
                        holder.tempur_img.setProgress((temper));
                    }else {
                        // Celsius values are shown as they are on a 0–50 scale.
                        holder.tempur_img.setMax(50);
                        holder.tempur_img.setProgress(temper);
                    }
                }else {
                    holder.tempur_img.setProgressDrawable(hotDrawable);
                    if (TemperatureUnitUtils.isFahrenheit()){
                        holder.tempur_img.setMax(130);
                        temper=(int) ((1.8 * temper) + 32);
                        holder.tempur_img.setProgress((temper));
                    }else {
                        holder.tempur_img.setMax(50);
                        holder.tempur_img.setProgress(temper);
                    }
                }
            }
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context held by the adapter and does not attach the row to the
            // parent, which RecyclerView requires.
            return new MyHolder(LayoutInflater.from(weakReference.get()).inflate(R.layout.app_48_hours_item, parent, false));
        }
    }

    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        private TextView time, status, tempur, humidity, light;
        private ProgressBar tempur_img;
        private AsyncImageView asyncImageView;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.t_time);
            status = itemView.findViewById(R.id.t_);
            tempur = itemView.findViewById(R.id.t_t);
            tempur_img = itemView.findViewById(R.id.t_m);
            light = itemView.findViewById(R.id.t_q);
            humidity = itemView.findViewById(R.id.t_n);
            asyncImageView = itemView.findViewById(R.id.weather_state_icon);
        }
    }


    @Override
    public void onBackPressed() {
        // If the main screen is not in this task, for example when this screen was opened
        // directly, it is started first so that going back lands on it.
        if(!ActivityStack.getInstance().isActivityInTask(WeatherMainActivity.class.getCanonicalName(), getTaskId())){
            Intent intent=new Intent(mActivity,WeatherMainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
