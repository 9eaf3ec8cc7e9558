/*
 * Builds string-to-string parameter maps for reminder and ad events and sends each one through the
 * AnalyticsTracker singleton, with the application context from AppContextHolder. The
 * load-duration and show methods use reportEventData; the others use reportEvent, mostly with an
 * empty sid. Parameter names and labels come from StringLookup. The ad-related methods choose
 * labels from a RemindersInfo's adScene, isAdType and reminderType and from a Gravity position.
 * The small wrappers near the end funnel into reportPair, reportEventWithTag or reportByAction, so
 * changing one of those base methods changes every event built on it. Nothing is stored between
 * calls.
 */
package app.forecast;

import android.text.TextUtils;
import android.view.Gravity;

import com.global.data.NormalAdData;
import com.global.data.RemindersInfo;
import com.global.data.ads.AdType;

import app.analytics.AnalyticsTracker;
import app.context.AppContextHolder;
import strings.StringLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * 提醒埋点工具集。
 */
public final class ReminderTracker {

    /**
     * Label constants resolved once when the class loads and exposed publicly, so callers can pass
     * them as the key, action or message arguments of the methods below.
     */
    public static final String statKeyA = StringLookup.decode("");
    public static final String statKeyB = StringLookup.decode("");
    public static final String statKeyC = StringLookup.decode("");
    public static final String statKeyD = StringLookup.decode("");
    public static final String statKeyE = StringLookup.decode("");
    public static final String statKeyF = StringLookup.decode("");
    public static final String statKeyG = StringLookup.decode("");
    public static final String statKeyH = StringLookup.decode("");
    public static final String statKeyI = StringLookup.decode("");
    public static final String statKeyJ = StringLookup.decode("");
    public static final String statKeyK = StringLookup.decode("");
    public static final String statKeyL = StringLookup.decode("");
    public static final String statKeyM = StringLookup.decode("");
    public static final String statKeyN = StringLookup.decode("");
    public static final String statKeyO = StringLookup.decode("");
    public static final String statKeyP = StringLookup.decode("");
    public static final String statKeyQ = StringLookup.decode("");
    public static final String statKeyR = StringLookup.decode("");
    public static final String statKeyS = StringLookup.decode("");
    public static final String statKeyT = StringLookup.decode("");
    public static final String statKeyU = StringLookup.decode("");
    public static final String statKeyV = StringLookup.decode("");
    public static final String statKeyW = StringLookup.decode("");
    public static final String statKeyX = StringLookup.decode("");
    public static final String statKeyY = StringLookup.decode("");
    public static final String statKeyZ = StringLookup.decode("");
    public static final String statKeyUpperA = StringLookup.decode("");
    public static final String statKeyUpperB = StringLookup.decode("");
    public static final String statKeyUpperC = StringLookup.decode("");
    public static final String statKeyUpperD = StringLookup.decode("");
    public static final String statKeyUpperE = StringLookup.decode("");
    public static final String statKeyUpperF = StringLookup.decode("");
    public static final String statKeyUpperG = StringLookup.decode("");
    public static final String statKeyUpperH = StringLookup.decode("");
    public static final String statKeyUpperI = StringLookup.decode("");
    public static final String statKeyUpperJ = StringLookup.decode("");
    public static final String statKeyUpperK = StringLookup.decode("");
    public static final String statKeyUpperL = StringLookup.decode("");
    public static final String statKeyUpperM = StringLookup.decode("");
    public static final String statKeyUpperN = StringLookup.decode("");
    public static final String statKeyUpperO = StringLookup.decode("");
    public static final String statKeyUpperP = StringLookup.decode("");
    public static final String statKeyUpperQ = StringLookup.decode("");
    public static final String statKeyUpperR = StringLookup.decode("");
    public static final String statKeyUpperS = StringLookup.decode("");
    public static final String statKeyUpperT = StringLookup.decode("");
    public static final String statKeyUpperU = StringLookup.decode("");
    public static final String statKeyUpperV = StringLookup.decode("");
    public static final String statKeyUpperW = StringLookup.decode("");
    public static final String statKeyUpperX = StringLookup.decode("");
    public static final String statKeyUpperY = StringLookup.decode("");
    public static final String statKeyUpperZ = StringLookup.decode("");
    public static final String statKeyA0 = StringLookup.decode("");
    public static final String statKeyB0 = StringLookup.decode("");
    public static final String statKeyC0 = StringLookup.decode("");
    public static final String statKeyD0 = StringLookup.decode("");
    public static final String statKeyE0 = StringLookup.decode("");
    public static final String statKeyF0 = StringLookup.decode("");
    public static final String statKeyG0 = StringLookup.decode("");

    /** 上报自 loadTime 起经过的时长。 */
    public static void reportLoadDuration(RemindersInfo remindersInfo, String key, long loadTime) {
        if (remindersInfo == null) {
            return;
        }
        // remType stays empty for any adScene other than 1 or 2, but the event is still sent with
        // that empty value.
        String remType = "";
        if (remindersInfo.adScene == 1) {
            remType = StringLookup.decode("");
        } else if (remindersInfo.adScene == 2) {
            remType = StringLookup.decode("");
        }

        Map<String, String> parametersMap = new HashMap<>();
        parametersMap.put(StringLookup.decode(""), key);
        parametersMap.put(StringLookup.decode(""), remType);
        parametersMap.put(StringLookup.decode(""), String.valueOf(remindersInfo.reminderType));
        // Elapsed time is now minus loadTime in milliseconds, e.g. a loadTime taken 1500 ms
        // earlier is sent as "1500"; loadTime must come from System.currentTimeMillis as well for
        // the figure to mean anything.
        parametersMap.put(StringLookup.decode(""), String.valueOf(System.currentTimeMillis() - loadTime));
        AnalyticsTracker.getInstance().reportEventData(AppContextHolder.getContext(), StringLookup.decode(""), "", parametersMap);
    }

    /** 按显示位置（上/中/下）和场景上报提醒展示。 */
    public static void reportGravityAdShow(RemindersInfo remindersInfo, int showPosition) {
        if (remindersInfo == null) {
            return;
        }
        String umKey = "";
        // Positions are compared by equality, so a combined gravity such as Gravity.TOP |
        // Gravity.START matches none of the three branches and leaves umKey empty.
        if (showPosition == Gravity.TOP) {
            if (remindersInfo.adScene == 1) {
                umKey = StringLookup.decode("");
            } else if (remindersInfo.adScene == 2) {
                umKey = StringLookup.decode("");
            }
        } else if (showPosition == Gravity.CENTER) {
            if (remindersInfo.adScene == 1) {
                umKey = StringLookup.decode("");
            } else if (remindersInfo.adScene == 2) {
                umKey = StringLookup.decode("");
            }
        } else if (showPosition == Gravity.BOTTOM) {
            if (remindersInfo.adScene == 1) {
                umKey = StringLookup.decode("");
            } else if (remindersInfo.adScene == 2) {
                umKey = StringLookup.decode("");
            }
        }

        // An empty umKey, left by an unmatched position or an adScene other than 1 or 2, skips the
        // report entirely.
        if (!TextUtils.isEmpty(umKey)) {
            Map<String, String> parametersMap = new HashMap<>();
            // isAdType chooses between two looked-up values for the same parameter, and
            // reminderType is sent as its number.
            parametersMap.put(StringLookup.decode(""), StringLookup.decode(remindersInfo.isAdType ? "" : ""));
            parametersMap.put(StringLookup.decode(""), String.valueOf(remindersInfo.reminderType));
            AnalyticsTracker.getInstance().reportEventData(AppContextHolder.getContext(), umKey, "", parametersMap);
        }
    }

    /** 按显示位置、广告形式和场景上报广告展示。 */
    public static void reportAdDataShow(RemindersInfo remindersInfo, NormalAdData adData, int showPosition) {
        if (remindersInfo == null || adData == null) {
            return;
        }
        AdType dataAdType = adData.getDataAdType();
        // Ads of UNKNOWN type are dropped before any label is built, so they never reach the
        // analytics call.
        if (dataAdType == AdType.UNKNOWN) {
            return;
        }

        // The event name comes from the position alone; ad type and scene only fill parameters.
        String upPart = "";
        if (showPosition == Gravity.TOP) {
            upPart = StringLookup.decode("");
        } else if (showPosition == Gravity.CENTER) {
            upPart = StringLookup.decode("");
        } else if (showPosition == Gravity.BOTTOM) {
            upPart = StringLookup.decode("");
        }

        String midPart = "";
        if (dataAdType == AdType.BANNER) {
            midPart = StringLookup.decode("");
        } else if (dataAdType == AdType.NATIVE) {
            midPart = StringLookup.decode("");
        } else if (dataAdType == AdType.INTERSTITIAL) {
            midPart = StringLookup.decode("");
        }

        String downPart = "";
        if (remindersInfo.adScene == 1) {
            downPart = StringLookup.decode("");
        } else if (remindersInfo.adScene == 2) {
            downPart = StringLookup.decode("");
        }

        // Only an empty upPart, from an unmatched position, suppresses the event; an unmatched ad
        // type or adScene still sends it, with an empty midPart or downPart.
        if (!TextUtils.isEmpty(upPart)) {
            Map<String, String> parametersMap = new HashMap<>();
            parametersMap.put(StringLookup.decode(""), StringLookup.decode(remindersInfo.isAdType ? "" : ""));
            parametersMap.put(StringLookup.decode(""), midPart);
            parametersMap.put(StringLookup.decode(""), downPart);
            AnalyticsTracker.getInstance().reportEventData(AppContextHolder.getContext(), upPart, "", parametersMap);
        }
    }

    /** 带时间戳的事件上报。 */
    public static void reportTimedEvent(String msg) {
        Map<String, String> map = new HashMap<>();
        // Fixed three-entry shape: a looked-up constant value, the current time in milliseconds,
        // and the caller's msg.
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        map.put(StringLookup.decode(""), String.valueOf(System.currentTimeMillis()));
        map.put(StringLookup.decode(""), msg);
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), "", map);
    }

    /** 按标签分发到 reportTimedEvent/reportSimpleEvent/reportTwo。 */
    public static void reportByAction(String action, String key) {
        // The first matching key wins. A key matching none of the three lookups reports nothing,
        // and action becomes the message or value of the chosen event.
        if (StringLookup.decode("").equals(key)) {
            reportTimedEvent(action);
        } else if (StringLookup.decode("").equals(key)) {
            reportSimpleEvent(action);
        } else if (StringLookup.decode("").equals(key)) {
            reportTwo(action);
        }
    }

    /** 上报一条通用事件。 */
    public static void reportEvent(String key) {
        // Same as reportEventWithTag with an empty sid.
        reportEventWithTag(key, "");
    }

    /** 上报一条通用事件（指定 sid）。 */
    public static void reportEventWithTag(String key, String sid) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        map.put(StringLookup.decode(""), String.valueOf(System.currentTimeMillis()));
        map.put(StringLookup.decode(""), key);
        // Unlike the other reportEvent calls here, sid comes from the caller instead of being
        // empty.
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), sid, map);
    }

    /** 带时间戳的事件上报。 */
    public static void reportSimpleEvent(String msg) {
        // Same three-entry shape as reportTimedEvent, with each name and value resolved by its own
        // lookup.
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        map.put(StringLookup.decode(""), String.valueOf(System.currentTimeMillis()));
        map.put(StringLookup.decode(""), msg);
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), "", map);
    }

    /** 透传指定标签（仅 msg）。 */
    public static void reportValue(String msg) {
        Map<String, String> map = new HashMap<>();
        // Single-entry map: only msg is sent, with no timestamp.
        map.put(StringLookup.decode(""), msg);
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), "", map);
    }

    /** 开关状态埋点。 */
    public static void reportSwitchState(boolean isNow, int isManual, String pkg) {
        Map<String, String> map = new HashMap<>();
        // isNow chooses between two looked-up values, isManual is sent as its integer text, and
        // the third entry is always the text "false".
        map.put(StringLookup.decode(""), StringLookup.decode(isNow ? "" : ""));
        map.put(StringLookup.decode(""), String.valueOf(isManual));
        map.put(StringLookup.decode(""), String.valueOf(false));
        map.put(StringLookup.decode(""), pkg);
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), "", map);
    }

    /** 上报点击，带场景、标签和位置。 */
    public static void reportAdClickWithPosition(RemindersInfo remindersInfo, String remStatKey, int showPosition) {
        if (remindersInfo == null) {
            return;
        }
        // Unlike the show and duration reports, adScene 0 gets its own label here; any other scene
        // sends an empty remType.
        String remType = "";
        if (remindersInfo.adScene == 1) {
            remType = StringLookup.decode("");
        } else if (remindersInfo.adScene == 2) {
            remType = StringLookup.decode("");
        } else if (remindersInfo.adScene == 0) {
            remType = StringLookup.decode("");
        }

        Map<String, String> parametersMap = new HashMap<>();
        parametersMap.put(StringLookup.decode(""), StringLookup.decode(remindersInfo.isAdType ? "" : ""));
        parametersMap.put(StringLookup.decode(""), remType);
        parametersMap.put(StringLookup.decode(""), remStatKey);
        // Position is sent as the raw Gravity number, e.g. Gravity.BOTTOM becomes "80", so
        // combined gravity flags are recorded rather than dropped.
        parametersMap.put(StringLookup.decode(""), String.valueOf(showPosition));
        parametersMap.put(StringLookup.decode(""), String.valueOf(remindersInfo.reminderType));
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), "", parametersMap);
    }

    /** 提醒类型统计。 */
    public static void reportReminderType(RemindersInfo remindersInfo) {
        if (remindersInfo == null) {
            return;
        }
        Map<String, String> parametersMap = new HashMap<>();
        // Only reminderType is sent as a number, e.g. "2" for a reminder built by
        // buildDailyReminder.
        parametersMap.put(StringLookup.decode(""), String.valueOf(remindersInfo.reminderType));
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), "", parametersMap);
    }

    /** 通用 (k, v) 二元组事件上报（reportOne/reportTwo/reportThree 的底层实现）。 */
    public static void reportPair(String key, String value) {
        Map<String, String> map = new HashMap<>();
        // Every pair event below ends here: the first argument goes under one looked-up parameter
        // name and the second under another, inside one looked-up event name.
        map.put(StringLookup.decode(""), key);
        map.put(StringLookup.decode(""), value);
        AnalyticsTracker.getInstance().reportEvent(AppContextHolder.getContext(), StringLookup.decode(""), "", map);
    }

    /** 通用单值事件上报。 */
    public static void reportOne(String value) {
        // reportOne, reportTwo and reportThree each fix the first pair member through their own
        // lookup and pass the caller's string as the second.
        reportPair(StringLookup.decode(""), value);
    }

    /** 通用单值事件上报。 */
    public static void reportTwo(String key) {
        reportPair(StringLookup.decode(""), key);
    }

    /** 通用单值事件上报。 */
    public static void reportThree(String key) {
        reportPair(StringLookup.decode(""), key);
    }

    /** 天气变化提醒（IntentReminder）的步骤，与 reportByAction 的第三路相同。 */
    public static void reportChangeEvent(String key) {
        // Delegates straight to reportTwo, so key ends up as the value half of reportPair.
        reportTwo(key);
    }

    /** 恶劣天气预警（AlarmReminder）的步骤，与首页预警上报相同。 */
    public static void reportWarningEvent(String key) {
        // Delegates to reportThree, that is, reportPair with that method's own looked-up first
        // member.
        reportThree(key);
    }

    /** 温度、风力、紫外线提醒（GroupReminder）的步骤，与 ReminderBuilder 的上报相同。 */
    public static void reportWeatherChangeEvent(String value) {
        // Delegates to reportOne; value becomes the second half of the pair.
        reportOne(value);
    }

    /** 数据失败后的逐小时预报提醒（DailyForecastReminder）的步骤。 */
    public static void reportHourlyForecastEvent(String key) {
        // Goes through reportEvent rather than reportPair, so the event carries a timestamp and an
        // empty sid.
        reportEvent(key);
    }

    /** 待处理动作的上报，同 reportByAction。 */
    public static void reportPendingAction(String action, String key) {
        // Same dispatch as reportByAction, including reporting nothing when key matches none of
        // the lookups.
        reportByAction(action, key);
    }
}
