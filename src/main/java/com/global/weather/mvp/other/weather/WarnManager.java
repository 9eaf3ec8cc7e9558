/*
 * Maps alert type strings to alarm drawable resource ids. The static block builds the map at class
 * load by pairing two 16-entry arrays position by position, and getWarnRes returns 0 for a type
 * that has no mapping.
 */
package com.global.weather.mvp.other.weather;

import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;

import java.util.HashMap;
import java.util.Map;

import strings.StringLookup;

public class WarnManager {

    private static Map<String, String> sAlertLevelMap = new HashMap<>(4);
    private static Map<String, Integer> sAlertTypeResMap = new HashMap<>(16);

    static {
        sAlertLevelMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        sAlertLevelMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        sAlertLevelMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        sAlertLevelMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        String[] warnAlertTypeArray = new String[]{StringLookup.lookup(""), StringLookup.lookup(""),
                StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
                StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
                StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
                StringLookup.lookup(""), StringLookup.lookup("")};
        // Pairs with the type array by position, so type k (counting from 1) gets app_alarmk. Both
        // arrays must keep the same length, because the loop is bounded by the type array alone.
        Integer[] warnResourceArray = new Integer[]{R.drawable.app_alarm01,
                R.drawable.app_alarm02, R.drawable.app_alarm03,
                R.drawable.app_alarm04, R.drawable.app_alarm05,
                R.drawable.app_alarm06, R.drawable.app_alarm07,
                R.drawable.app_alarm08, R.drawable.app_alarm09,
                R.drawable.app_alarm10, R.drawable.app_alarm11,
                R.drawable.app_alarm12, R.drawable.app_alarm13,
                R.drawable.app_alarm14, R.drawable.app_alarm15,
                R.drawable.app_alarm16};
        int warnArraySize = warnAlertTypeArray.length;
        // i runs from 1 to the length and reads index i - 1, which covers positions 0 through 15.
        // A repeated type string keeps the drawable from the later position, because put
        // overwrites.
        for (int i = 1; i <= warnArraySize; i++) {
            sAlertTypeResMap.put(warnAlertTypeArray[i - 1], warnResourceArray[i - 1]);
        }
    }

    public static int getWarnRes(String alertType) {
        Integer res = sAlertTypeResMap.get(alertType);
        // Returns 0 rather than a resource id when the type is absent, so callers get a plain int
        // and never a null.
        if (ObjectUtils.isEmpty(res)) {
            return 0;
        }
        return res;
    }

}
