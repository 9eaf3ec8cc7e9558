package app.weather5;

import com.android.core.callback.RetrofitCallback;
import com.blankj.utilcode.util.ObjectUtils;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.global.weather.mvp.model.entity.weather.WeatherIndex;

import app.util.LogUtils2;

import java.util.List;

import strings.StringLookup;
import weather.api2.WeatherApi;
import presenter.PresenterFactory;
import request.RequestError;

public class WeatherRepository {

    protected static WeatherRepository instance = new WeatherRepository();

    private WeatherRepository() {
    }

    public static WeatherRepository getInstance() {
        return instance;
    }


    /*14天*/
    public void fetch14DaysForecast(String cityCode, RetrofitCallback<List<Weather14DaysBean.DailyForecast>> callback) {
        if (ObjectUtils.isEmpty(cityCode)) {
            callback.onErrorInBg(new RequestError(StringLookup.lookup("")));
            return;
        }

        RetrofitCallback<Weather14DaysBean> weatherBeanRetrofitCallback = new RetrofitCallback<Weather14DaysBean>(
                PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(Weather14DaysBean obj) {
                if (ObjectUtils.isEmpty(obj)) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                if (ObjectUtils.isEmpty(obj.getData().getList())) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                if (obj.getData().getList().size() < 7) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }


                for (Weather14DaysBean.DailyForecast data : obj.getData().getList()) {
                    if (ObjectUtils.isEmpty(data.getAqi())) {
                        onError(new RequestError(StringLookup.lookup("")));
                        return;
                    }
                    try {
                        Integer.parseInt(data.getAqi());
                    } catch (NumberFormatException e) {
                        LogUtils2.logThrowableDefault(e);
                        onError(new RequestError(StringLookup.lookup("")));
                        return;
                    }
                }

                callback.onSuccessInBg(obj.getData().getList());
            }

            @Override
            protected void onError(RequestError error) {
                callback.onErrorInBg(error);
            }
        };

        WeatherApi.getInstance().fetch14DaysWeather(cityCode, weatherBeanRetrofitCallback);
    }

    /*天气指数*/
    public void fetchIndexDetail(String templateId, RetrofitCallback<String> callback) {
        if (ObjectUtils.isEmpty(templateId)) {
            callback.onErrorInBg(new RequestError(StringLookup.lookup("")));
            return;
        }

        RetrofitCallback<WeatherIndex> weatherIndexRetrofitCallback = new RetrofitCallback<WeatherIndex>(
                PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(WeatherIndex obj) {
                if (ObjectUtils.isEmpty(obj)) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                if (ObjectUtils.isEmpty(obj.getList())) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                for (WeatherIndex.Data data : obj.getList()) {
                    if (templateId.equals(data.getTemplateId())) {
                        callback.onSuccessInBg(data.getDetail());
                        return;
                    }
                }

                onError(new RequestError(StringLookup.lookup("")));
            }

            @Override
            protected void onError(RequestError error) {
                callback.onErrorInBg(error);
            }
        };

        WeatherApi.getInstance().fetchWeatherIndex(weatherIndexRetrofitCallback);
    }

    /*天气指数*/
    public void fetchIndex(RetrofitCallback<WeatherIndex> retrofitCallback) {
        RetrofitCallback<WeatherIndex> weatherIndexRetrofitCallback = new RetrofitCallback<WeatherIndex>(
                PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(WeatherIndex obj) {
                retrofitCallback.onSuccessInBg(obj);
            }

            @Override
            protected void onError(RequestError error) {
                retrofitCallback.onErrorInBg(error);
            }
        };

        WeatherApi.getInstance().fetchWeatherIndex(weatherIndexRetrofitCallback);
    }
}
