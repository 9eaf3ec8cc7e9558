/*
 * Converts a deeplink JSON string into a HomeBean with Gson, returning null for a null or empty
 * string and for any exception thrown while parsing.
 */
package app.deeplink2;

import android.text.TextUtils;

import com.global.weather.deeplink.bean.HomeBean;
import com.google.gson.Gson;

public class HomeParser implements Parser<HomeBean> {
    @Override
    public HomeBean parse(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        HomeBean homeBean = null;
        try {
            // A fresh Gson instance is built for each call.
            homeBean = new Gson().fromJson(deeplink, HomeBean.class);
        } catch (Exception e) {
            homeBean = null;
        }
        return homeBean;
    }
}
