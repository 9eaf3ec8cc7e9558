/*
 * Binds a BaseWeatherView to the ActivityProxy base and adds no behaviour of its own.
 */
package presenter;

import app.weather.view.BaseWeatherView;
import proxy.ActivityProxy;

public class CityPagePresenter extends ActivityProxy<BaseWeatherView> {


    public CityPagePresenter(BaseWeatherView view) {
        super(view);
    }


}
