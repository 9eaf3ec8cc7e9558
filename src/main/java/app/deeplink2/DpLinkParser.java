/*
 * Converts a deeplink JSON string into a DpLinkBean with Gson, returning null for a null or empty
 * string and for any exception thrown while parsing.
 */
package app.deeplink2;

import android.text.TextUtils;

import com.global.weather.deeplink.bean.DpLinkBean;
import com.google.gson.Gson;

public class DpLinkParser implements Parser<DpLinkBean> {
    @Override
    public DpLinkBean parse(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        DpLinkBean dpLinkBean = null;
        try {
            // A fresh Gson instance is built for each call.
            dpLinkBean = new Gson().fromJson(deeplink, DpLinkBean.class);
        } catch (Exception e) {
            dpLinkBean = null;
        }
        return dpLinkBean;
    }
}
