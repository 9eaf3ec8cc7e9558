/*
 * Persists today's ad show counts in the "ad_data_sp" SPUtils store: one running total plus a
 * per-position map, saved as JSON, for each of AdMob, Facebook and TopOn. Initialization runs
 * once, on first access of the object. It loads the stored counts if the last recorded access was
 * today, and otherwise zeroes both memory and storage. recordShow updates memory and writes
 * through at once, and getTodayCount sums the three maps, so counts survive restarts within the
 * same day.
 */
package ads.helper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.global.data.ads.AdPlatform
import com.global.data.ads.AdPosition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal object AdCountHelperV2 {

    // 今日展示总次数
    var todayTotal: Int
        /**
         * Only init and recordShow change it, and both mirror it to the "ad_count" key.
         */
        private set

    // admob对每个广告位置今日展示次数
    private var admobCounts: MutableMap<AdPosition, Int>

    // facebook对每个广告位置今日展示次数
    private var facebookCounts: MutableMap<AdPosition, Int>

    // topon对每个广告位置今日展示次数
    private var toponCounts: MutableMap<AdPosition, Int>

    init {
        // Defaults to 0 when nothing is stored; epoch time is never today, so a first run takes
        // the reset branch.
        val lastDate = SPUtils.getInstance("ad_data_sp").getLong("last_date", 0)
        // 记录本次访问时间，用于跨天次数清空
        SPUtils.getInstance("ad_data_sp").put("last_date", System.currentTimeMillis())
        if (TimeUtils.isToday(lastDate)) {

            // 获取今日总次数
            todayTotal = SPUtils.getInstance("ad_data_sp").getInt("ad_count", 0)

            // 获取admob对每个广告位置今日展示次数
             val admobJson = SPUtils.getInstance("ad_data_sp").getString("ad_data_sp_admob_v2")
            // A blank stored string means no shows yet for that platform today; otherwise the JSON
            // is decoded back into a position-to-count map.
            admobCounts = if (admobJson.isBlank()) {
                mutableMapOf()
            } else {
                Gson().fromJson(
                    admobJson, object :
                        TypeToken<MutableMap<AdPosition, Int>>() {}.type
                    )
            }

            // 获取facebook对每个广告位置今日展示次数
            val facebookJson = SPUtils.getInstance("ad_data_sp").getString("ad_data_sp_facebook_v2")
            facebookCounts = if (facebookJson.isBlank()) {
                mutableMapOf()
            } else {
                Gson().fromJson(
                    facebookJson, object :
                        TypeToken<MutableMap<AdPosition, Int>>() {}.type
                    )
            }

            // 获取topon对每个广告位置今日展示次数
            val toponJson = SPUtils.getInstance("ad_data_sp").getString("ad_data_sp_topon")
            toponCounts = if (toponJson.isBlank()) {
                mutableMapOf()
            } else {
                Gson().fromJson(
                    toponJson, object :
                        TypeToken<MutableMap<AdPosition, Int>>() {}.type
                    )
            }

        } else {
            // 跨天，清空次数
            LogUtils.d("今日广告播放总数清空")
            // Memory and storage are both cleared, so a later start on the same day loads this
            // empty state.
            todayTotal = 0
            admobCounts = mutableMapOf()
            facebookCounts = mutableMapOf()
            toponCounts = mutableMapOf()
            SPUtils.getInstance("ad_data_sp").put("ad_count", todayTotal)
            SPUtils.getInstance("ad_data_sp").put("ad_data_sp_admob_v2", "")
            SPUtils.getInstance("ad_data_sp").put("ad_data_sp_facebook_v2", "")
            SPUtils.getInstance("ad_data_sp").put("ad_data_sp_topon", "")
        }
    }

    /**
     * Starts a position at 1 on its first show, otherwise adds 1, then saves the whole map;
     * countFacebook and countTopon follow the same pattern with their own keys.
     */
    private fun countAdmob(position: AdPosition) {
        if (admobCounts.containsKey(position)) {
            admobCounts[position] = admobCounts[position]!! + 1
        } else {
            admobCounts[position] = 1
        }
        SPUtils.getInstance("ad_data_sp").put(
            "ad_data_sp_admob_v2", Gson().toJson(admobCounts)
        )
    }

    private fun countFacebook(position: AdPosition) {
        if (facebookCounts.containsKey(position)) {
            facebookCounts[position] = facebookCounts[position]!! + 1
        } else {
            facebookCounts[position] = 1
        }
        SPUtils.getInstance("ad_data_sp").put(
            "ad_data_sp_facebook_v2", Gson().toJson(facebookCounts)
        )
    }

    private fun countTopon(position: AdPosition) {
        if (toponCounts.containsKey(position)) {
            toponCounts[position] = toponCounts[position]!! + 1
        } else {
            toponCounts[position] = 1
        }
        SPUtils.getInstance("ad_data_sp").put(
            "ad_data_sp_topon", Gson().toJson(toponCounts)
        )
    }

    /**
     * 记录广告播放次数
     *
     * @param adPos 广告位置
     */
    fun recordShow(adPos: AdPosition, platform: AdPlatform) {
        // The total always grows, but only AdMob, Facebook and TopOn shows add to a position's
        // count. Any other platform raises todayTotal without changing getTodayCount.
        todayTotal++
        SPUtils.getInstance("ad_data_sp").put("ad_count", todayTotal)
        when (platform) {
            AdPlatform.AdMob -> countAdmob(adPos)
            AdPlatform.Facebook -> countFacebook(adPos)
            AdPlatform.TopOn -> countTopon(adPos)
            else -> {}
        }
        LogUtils.d(
            "AdHelperVersion2 AdCountHelperV2 --->  广告位置 " + adPos + " 今日播放次数=" + getTodayCount(
                adPos
            ) + "   今日总次数=" + todayTotal
        )
    }

    /**
     * 获取某广告位置消耗次数
     *
     * @param adPos 广告位置
     * @return 次数
     */
    fun getTodayCount(adPos: AdPosition): Int {
        // Sums the position across the three maps and treats a missing key as 0; for example, 2
        // AdMob shows and 1 TopOn show give 3.
        return (admobCounts[adPos]?:0) + (facebookCounts[adPos]?:0) + (toponCounts.get(adPos)?:0)
    }
}
