package com.global.weather.mvp.other.weather;

import com.dmstudio.weather.R;

/**
 * The air-quality bands by AQI value (the upper value of each band is the first value of the
 * next), with the art, texts and colour each band is shown with.
 */
public enum EWeatherAqi {
    GOOD(50, R.drawable.app_aqi_quailty_bg, R.drawable.app_aqi_good2, R.drawable.app_aqi_bg_good, R.string.app_air_quality_good, R.string.app_aqi_tip_good, R.color.app_aqi_good),
    FINE(100, R.drawable.app_aqi_quailty_bg2, R.drawable.app_aqi_fine2, R.drawable.app_aqi_bg_fine, R.string.app_air_quality_fine, R.string.app_aqi_tip_fine, R.color.app_aqi_fine),
    LIGHT(150, R.drawable.app_aqi_quailty_bg3, R.drawable.app_aqi_mild_contamination2, R.drawable.app_aqi_bg_mild_contamination, R.string.app_air_quality_light_contamination, R.string.app_aqi_tip_light, R.color.app_aqi_light),
    MODERATE(200, R.drawable.app_aqi_quailty_bg4, R.drawable.app_aqi_middle_contamination2, R.drawable.app_aqi_bg_middle_contamination, R.string.app_air_quality_moderately_contamination, R.string.app_aqi_tip_moderate, R.color.app_aqi_moderate),
    HEAVY(300, R.drawable.app_aqi_quailty_bg5, R.drawable.app_aqi_heavy_contamination2, R.drawable.app_aqi_bg_heavy_contamination, R.string.app_air_quality_heavy_contamination, R.string.app_aqi_tip_heavy, R.color.app_aqi_heavy),
    HAZARDOUS(Integer.MAX_VALUE, R.drawable.app_aqi_quailty_bg6, R.drawable.app_aqi_severe_contamination2, R.drawable.app_aqi_bg_severe_contamination, R.string.app_air_quality_hazardous_contamination, R.string.app_aqi_tip_hazardous, R.color.app_aqi_hazardous);

    /** The top of the scale the AQI bar spans. */
    private static final float MAX_AQI = 500f;

    private final int upper;
    private final int res;
    private final int res2;
    private final int bgRes;
    private final int resTextId;
    private final int resTextTipId;
    private final int textColor;

    EWeatherAqi(int upper, int res, int res2, int bgRes, int resTextId, int resTextTipId, int textColor) {
        this.upper = upper;
        this.res = res;
        this.res2 = res2;
        this.bgRes = bgRes;
        this.resTextId = resTextId;
        this.resTextTipId = resTextTipId;
        this.textColor = textColor;
    }

    /**
     * The band of an AQI value; a value that is not a number counts as 0.
     */
    public static EWeatherAqi getEWeatherAqi(String aqi) {
        int value = parse(aqi);
        for (EWeatherAqi band : values()) {
            if (value < band.upper) {
                return band;
            }
        }
        return HAZARDOUS;
    }

    /**
     * Where an AQI value lies on the bar, from 0 (clean) to 1 (the top of the scale or above).
     */
    public static float getAqiRatio(String aqi) {
        return Math.max(0f, Math.min(1f, parse(aqi) / MAX_AQI));
    }

    private static int parse(String aqi) {
        try {
            return (int) Double.parseDouble(aqi.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The band's badge, as the main page's AQI icon. */
    public int getRes() {
        return res;
    }

    /** The band's mark above a day's bar in the 7-day chart. */
    public int getRes2() {
        return res2;
    }

    /** The band's art on the AQI page. */
    public int getBgRes() {
        return bgRes;
    }

    public int getResTextId() {
        return resTextId;
    }

    public int getResTextTipId() {
        return resTextTipId;
    }

    public int getTextColor() {
        return textColor;
    }
}
