/*
 * Converts a deeplink JSON string into a CityManageBean with Gson, returning null for a null or
 * empty string and for any exception thrown while parsing.
 */
package app.deeplink2;

import android.text.TextUtils;

import com.global.weather.deeplink.bean.CityManageBean;
import com.google.gson.Gson;

public class CityManageParser implements Parser<CityManageBean> {
    @Override
    public CityManageBean parse(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        CityManageBean cityManageBean = null;
        try {
            // A fresh Gson instance is built for each call.
            cityManageBean = new Gson().fromJson(deeplink, CityManageBean.class);
        } catch (Exception e) {
            cityManageBean = null;
        }
        return cityManageBean;
    }
}
