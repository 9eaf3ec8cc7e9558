/*
 * Presenter that asks CityWeatherManager's getCurrentCityName for a string and hands it to the
 * view's showTempUnit, fetching again whenever a main-thread EventBus Message with what 8 arrives.
 * The view field comes from ActivityProxy.
 */
package app.presenter;

import android.os.Message;

import app.weather4.CityWeatherManager;
import proxy.ActivityProxy;
import com.android.core.callback.CommonCallback;
import request.RequestError;
import views.SettingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempUnitPresenter extends ActivityProxy<SettingView> {

    public TempUnitPresenter(SettingView view) {
        super(view);
    }

    public void loadTempUnit() {
        CityWeatherManager.getInstance().getCurrentCityName(new CommonCallback<String>(this) {

            @Override
            protected void onSuccess(String data) {
                TempUnitPresenter.this.view.showTempUnit(data);
            }

            // A failed request is dropped, so the view keeps whatever it showed before.
            @Override
            protected void onError(RequestError errorBase) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Message message) {
        // Every other message code is ignored.
        if (8 == message.what) {
            loadTempUnit();
        }
    }
}
