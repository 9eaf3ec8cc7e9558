/*
 * Keeps a static table from event-key strings to readable labels and exposes each key as a String
 * constant. Every constant is built by calling defineKey during class initialization, which
 * records the label in the table and returns the key. Code can therefore send the constant itself
 * as an event name, while getValue turns the same string back into its label. Entries are added in
 * declaration order, so a key defined twice keeps the label from its later call. The closing
 * constants alias earlier ones and add nothing to the table.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static; loading the class runs every defineKey call below once, so the table is
 * filled by the time any constant is read from outside.
 */
public class TrackKeys {
    /**
     * Must stay declared above the constants: static initializers run top to bottom, so if this
     * came later, every defineKey call would find it still null and class initialization would
     * fail with a NullPointerException. The capacity of 200 only sets the starting size; the map
     * still grows if more keys are added.
     */
    private static Map<String, String> params = new HashMap<>(200);

    /**
     * Returns its key argument unchanged, which is why each constant below equals its own key
     * string while the label lives only in the table. Because it is public, it can also be called
     * after loading to add keys.
     */
    public static String defineKey(String key, String value) {
        // put replaces any earlier label for an equal key, so if two constants shared a key, the
        // table would hold only the later label while both constants still compare equal.
        params.put(key, value);
        return key;
    }

    /**
     * Plain lookup with no fallback: a key that was never registered gives null, while keys
     * registered with an empty label, such as ACTION, give an empty string.
     */
    public static String getValue(String key) {
        return params.get(key);
    }

    /**
     * The constants from here through SECOND_TAB pass an empty label; they are entered in the
     * table like the event keys but have no readable text.
     */
    public static final String ACTION = defineKey("action", "");
    public static final String PRE_SOURCE = defineKey("preSource", "");
    public static final String CURR_SOURCE = defineKey("currSource", "");
    public static final String CLIENT_PKG = defineKey("clientPkg", "");
    public static final String USER_NAME = defineKey("userName", "");
    public static final String UUID = defineKey("uuid", "");
    public static final String NETWORK = defineKey("network", "");
    public static final String AT_MARK = defineKey("@", "");
    public static final String SOURCE = defineKey("source", "");
    public static final String TO_P_CALENDAR = defineKey("_ToPCalendar", "");
    public static final String VISIT = defineKey("visit", "");

    /**
     * 系统广播
     */
    public static final String BOOT = defineKey("boot", "");

    /**
     * launcher广播
     */
    public static final String LAUNCHER = defineKey("launcher", "");

    /**
     * 一级tab统计
     */
    public static final String PRIMARY_TAB = defineKey("primaryTab", "");

    /**
     * 二级tab统计
     */
    public static final String SECOND_TAB = defineKey("secondTab", "");
    /**
     * 启动
     */
    public static final String START_UP = defineKey("1000_start_up", "启动");

    /**
     * 开屏广告曝光
     */
    public static final String AD_OPEN_SHOW = defineKey("1001_ad_open_show", "开屏广告曝光");
    /**
     * 开屏广告点击
     */
    public static final String AD_OPEN_CLICK = defineKey("1001_ad_open_click", "开屏广告点击");

    /**
     * 中部广告曝光
     */
    public static final String AD_CENTRAL_SHOW = defineKey("1001_ad_central_show", "中部广告曝光");
    /**
     * 中部广告点击
     */
    public static final String AD_CENTRAL_CLICK = defineKey("1001_ad_central_click", "中部广告点击");

    /**
     * 底部广告曝光
     */
    public static final String AD_BOTTOM_SHOW = defineKey("1001_ad_bottom_show", "底部广告曝光");
    /**
     * 底部广告点击
     */
    public static final String AD_BOTTOM_CLICK = defineKey("1001_ad_bottom_click", "底部广告点击");

    /**
     * 右上角广告曝光
     */
    public static final String AD_CORNER_SHOW = defineKey("1001_ad_corner_show", "右上角广告曝光");
    /**
     * 右上角广告点击
     */
    public static final String AD_CORNER_CLICK = defineKey("1001_ad_corner_click", "右上角广告点击");

    /**
     * 广告请求
     */
    public static final String AD_OPEN_REQUEST = defineKey("1001_ad_open_request", "广告请求");
    /**
     * 广告请求成功
     */
    public static final String AD_OPEN_SUCCESS = defineKey("1001_ad_open_success", "收到广告成功");
    /**
     * 广告请求失败
     */
    public static final String AD_OPEN_FAILED = defineKey("1001_ad_open_failed", "收到广告失败");
    /**
     * 开屏广告跳过
     */
    public static final String AD_OPEN_SKIP = defineKey("1001_ad_open_skip", "开屏广告跳过");

    /**
     * 下拉刷新
     */
    public static final String PULL_TO_REFRESH = defineKey("1002_pull_to_refresh", "下拉刷新");
    /**
     * 左滑
     */
    public static final String LEFT_SLIDE = defineKey("1002_left_slide", "左滑");
    /**
     * 右滑
     */
    public static final String RIGHT_SLIDE = defineKey("1002_right_slide", " 右滑");
    /**
     * 出现预警
     */
    public static final String WARN_SHOW = defineKey("1002_warn_show", "出现预警");
    /**
     * 点击进入预警详情
     */
    public static final String WARN_CLICK = defineKey("1002_warn_click", "点击进入预警详情");
    /**
     * 点击进入空气质量
     */
    public static final String AIR_CLICK = defineKey("1002_air_click", "点击进入空气质量");
    /**
     * 手动定位
     */
    public static final String MANUAL_LOCATE = defineKey("1002_manual_locate", " 手动定位");
    /**
     * 分享
     */
    public static final String SHARE_CLICK = defineKey("1002_share_click", "分享");

    /**
     * For example, getValue(SHARE_SUCCESS) looks up "1002_share_success" and returns the label
     * given on this line, whereas getValue("1002_share") finds no entry and returns null.
     */
    public static final String SHARE_SUCCESS = defineKey("1002_share_success", "分享成功");

    /**
     * 进入首页
     */
    public static final String HOMEPAGE = defineKey("1002_homepage", "进入首页");


    /**
     * 上滑页面
     */
    public static final String UP_SLIDE = defineKey("1002_up_slide", "上滑页面");


    /**
     * 14天预报曝光
     */
    public static final String FORECAST_SHOW = defineKey("1002_forecast_show", "14天预报曝光");


    /**
     * 展示空气质量
     */
    public static final String AIR_SHOW = defineKey("1002_air_show", "展示空气质量");

    /**
     * 生活指数曝光
     */
    public static final String LIFE_SHOW = defineKey("1003_life_show", "曝光");

    /**
     * 生活指数点击
     */
    public static final String LIFE_CLICK = defineKey("1003_life_click", "点击");

    /**
     * 城市管理
     */
    public static final String CITY_MANAGE = defineKey("1004_city_manage", "城市管理");

    /**
     * 编辑
     */
    public static final String CITY_EDIT = defineKey("1004_city_edit", "编辑");
    /**
     * 编辑完成
     */
    public static final String CITY_EDIT_SUCCESS = defineKey("1004_city_edit_success", "编辑完成");
    /**
     * 点击搜索框
     */
    public static final String CITY_SEARCH_CLICK = defineKey("1004_city_search_click", "点击搜索框");

    /**
     * 点击热门城市
     */
    public static final String CITY_HOT_SEARCH = defineKey("1004_city_hot_search", "点击热门城市");

    /**
     * 搜索
     */
    public static final String CITY_SEARCH = defineKey("1004_city_search", "搜索");
    /**
     * 点击搜索结果城市
     */
    public static final String CITY_SEARCH_RESULT_CLICK = defineKey("1004_city_search_result_click", "点击搜索结果城市");

    /**
     * 点击定位
     */
    public static final String CITY_LOCATION = defineKey("1004_city_location", "点击定位");

    /**
     * 新增城市
     */
    public static final String CITY_ADD = defineKey("1004_city_add", "新增城市");

    /**
     * 更新天气数据
     */
    public static final String UPDATE_WEATHER = defineKey("1004_update_weather", "更新天气数据");

    /**
     * 设置
     */
    public static final String SETTING = defineKey("1005_setting", "设置");

    /**
     * 自动更新
     */
    public static final String SETTING_AUTO_UPDATE = defineKey("1005_setting_auto_update", "自动更新");

    /**
     * 温度单位
     */
    public static final String SETTING_TEMP_UNIT = defineKey("1005_setting_temp_unit", "温度单位");

    /**
     * 意见反馈
     */
    public static final String SETTING_FEEDBACK = defineKey("1005_setting_feedback", "意见反馈");

    /**
     * 版本更新
     */
    public static final String SETTING_VERSION_UPDATE = defineKey("1005_setting_version_update", "版本更新");

    /**
     * 清除数据
     */
    public static final String SETTING_CLEAR_DATA = defineKey("1005_setting_clear_data", "清除数据");

    /**
     * 天气预警提醒
     */
    public static final String SETTING_TRIP_WARN = defineKey("1005_setting_trip_warn", "天气预警提醒");

    /**
     * 天气通知提醒
     */
    public static final String SETTING_WEATHER_WARN = defineKey("1005_setting_weather_warn", "天气通知提醒");

    /**
     * 天气变化提醒
     */
    public static final String SETTING_CHANGE_WARN = defineKey("1005_setting_change_warn", "天气变化提醒");

    /**
     * 明日天气提醒
     */
    public static final String SETTING_TOMORROW_WARN = defineKey("1005_setting_tomorrow_warn", "明日天气提醒");

    /**
     * 提醒时间
     */
    public static final String SETTING_TIME_WARN = defineKey("1005_setting_time_warn", "提醒时间");


    /**
     * 信息流资讯点击
     */
    public static final String NEWS_CLICK = defineKey("1006_News_Click", "信息流资讯点击");

    /**
     * 信息流广告点击
     */
    public static final String NEWS_AD_CLICK = defineKey("1006_News_adclick", "信息流广告点击");

    /**
     * 信息流资讯曝光
     */
    public static final String NEWS_EXPOSE = defineKey("1006_News_expose", "信息流资讯曝光");

    /**
     * 信息流广告曝光
     */
    public static final String NEWS_AD_EXPOSE = defineKey("1006_News_adexpose", "信息流广告曝光");

    /**
     * 信息流资讯主动刷新
     */
    public static final String NEWS_REFRESH = defineKey("1006_News_Refresh", "信息流资讯主动刷新");

    /**
     * 信息流广告主动刷新
     */
    public static final String NEWS_AD_REFRESH = defineKey("1006_News_adRefresh", "信息流广告主动刷新");

    /**
     * 信息流主动pv(点击滑动刷新)
     */
    public static final String NEWS_PV = defineKey("1006_News_pv", "信息流主动pv(点击滑动刷新)");

    /**
     * 信息流停留时长
     */
    public static final String NEWS_STAY_TIME = defineKey("1006_News_time", "信息流停留时长");

    /**
     * Registered after all the event keys with an empty label, so a lookup returns the same empty
     * string as for the context keys near the top of the class.
     */
    public static final String ISTL = defineKey("istl", "");

    /**
     * Other names the screens use for events defined above; each sends the same event name.
     */
    public static final String CLICK_EDIT = CITY_EDIT;
    /**
     * Like CLICK_EDIT above it, each of these copies an earlier constant's reference without
     * calling defineKey, so the table gains no entries; getValue(CLICK_EDIT_DONE) returns the same
     * label as getValue(CITY_EDIT_SUCCESS).
     */
    public static final String CLICK_EDIT_DONE = CITY_EDIT_SUCCESS;
    public static final String FOCUS_SEARCH = CITY_SEARCH_CLICK;
    public static final String CLICK_HOT_CITY = CITY_HOT_SEARCH;
    public static final String SEARCH_CITY = CITY_SEARCH;
    public static final String CLICK_SEARCH_RESULT = CITY_SEARCH_RESULT_CLICK;
    public static final String CLICK_LOCATION = CITY_LOCATION;
    /**
     * INDEX_CLICK holds the key 1003_life_click, the same string as LIFE_CLICK, so an event sent
     * under either constant carries the same name.
     */
    public static final String INDEX_CLICK = LIFE_CLICK;
}
