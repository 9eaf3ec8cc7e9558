/*
 * Converts a deeplink JSON string into an H5Bean with Gson, returning null for a null or empty
 * string and for any exception thrown while parsing.
 */
package app.deeplink2;

import android.text.TextUtils;

import com.global.weather.deeplink.bean.H5Bean;
import com.google.gson.Gson;

import strings.StringLookup;

public class H5Parser implements Parser<H5Bean> {

    private static final String firstKey = StringLookup.a("");
    private static final String secondKey = StringLookup.a("");

    @Override
    public H5Bean parse(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        H5Bean h5Bean = null;
        try {
            // Parse failures of any kind are caught below, so callers only ever see a bean or
            // null.
            h5Bean = new Gson().fromJson(deeplink, H5Bean.class);
        } catch (Exception e) {
            h5Bean = null;
        }
        return h5Bean;
    }
}
