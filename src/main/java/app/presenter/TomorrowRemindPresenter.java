/*
 * Presenter that loads the tomorrow-weather reminder setting from CityWeatherManager and passes
 * the resulting TomorrowWeatherRemindVO to the view, loading again when an EventBus Message with
 * what 13 is delivered on the main thread. A failed request is ignored, so the view keeps what it
 * last showed.
 */
package app.presenter;

import android.os.Message;

import app.util.LogUtils2;
import app.weather4.CityWeatherManager;
import proxy.ActivityProxy;
import com.android.core.callback.CommonCallback;
import com.global.weather.mvp.model.vo.weather.TomorrowWeatherRemindVO;
import request.RequestError;
import strings.StringLookup;
import views.WeatherRemindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TomorrowRemindPresenter extends ActivityProxy<WeatherRemindView> {

    public TomorrowRemindPresenter(WeatherRemindView view) {
        super(view);
    }

    public void loadTomorrowRemind() {
        CityWeatherManager.getInstance().getTomorrowRemind(new CommonCallback<TomorrowWeatherRemindVO>(this) {

            @Override
            protected void onSuccess(TomorrowWeatherRemindVO data) {
                TomorrowRemindPresenter.this.view.showTomorrowRemindSetting(data);
            }

            @Override
            protected void onError(RequestError errorBase) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Message message) {
        // This log runs for every message received, before the code check, so unrelated messages
        // are logged too.
        LogUtils2.logInfo(StringLookup.a(""), StringLookup.a(""));
        if (message.what == 13) {
            loadTomorrowRemind();
            // Logged only for code 13, right after the reload has been started.
            LogUtils2.logInfo(StringLookup.a(""), StringLookup.a(""));
        }
    }
}
