package util;

import android.text.TextUtils;

import com.dmstudio.weather.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.context.AppContextHolder;

/**
 * Names a wind force (Beaufort level, as the forecast gives it: "3", or a range "3-4") for the
 * languages that show words instead of levels.
 */
public class WindPowerIndex {

    private static final Pattern LEVEL = Pattern.compile("(\\d+)(?:\\D+(\\d+))?");

    /**
     * The name of the level (of the upper level of a range); a text with no level comes back as
     * it is.
     */
    public static String getWindPowerText(String windPower) {
        if (TextUtils.isEmpty(windPower)) {
            return "";
        }
        Matcher matcher = LEVEL.matcher(windPower);
        if (!matcher.find()) {
            return windPower;
        }
        int level = Integer.parseInt(matcher.group(matcher.group(2) != null ? 2 : 1));
        String[] names = AppContextHolder.getContext().getResources().getStringArray(R.array.app_wind_power_names);
        return names[Math.min(level, names.length - 1)];
    }
}
