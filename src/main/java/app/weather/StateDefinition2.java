/*
 * Reads weather state strings and turns them into a localized variant, a numeric condition code
 * and a display description. It does this by testing each string against case-insensitive regular
 * expressions built from the FormatUtils.WeatherRegex constants. One shared instance, reached
 * through getInstance, compiles every pattern once in its private constructor; after that,
 * localize, getCode and getDescription only read those patterns. getCode and getDescription walk
 * the patterns in the same order and stop at the first one that finds a match anywhere in the
 * string, so branch order decides the result when a string fits several patterns. Strings that fit
 * none give code 0 or the unknown-message resource.
 */
package app.weather;

import app.config.AppConstants;
import com.evbeto.providers.weather.R;
import device.utils.StringUtils2;

import java.util.regex.Pattern;

/**
 * Implementing AppConstants is what brings appContext into scope, which getDescription uses to
 * load string resources. No constructor is public, so getInstance is the only way to obtain an
 * object.
 */
public class StateDefinition2 implements AppConstants {

	/**
	 * Lazy holder: the JVM initializes Holder, and so builds the instance, only on the first
	 * getInstance call. Class initialization runs exactly once even when threads race, so no
	 * locking or volatile field is needed.
	 */
	private static final class Holder {
		/**
		 * Creating the instance runs the constructor and therefore initPatterns. A constant that
		 * fails to compile would make Holder initialization fail, and with it every getInstance
		 * call.
		 */
		private static final StateDefinition2 instance = new StateDefinition2();
	}

	/**
	 * Each pattern field is set by initPatterns from the WeatherRegex constant of the same name,
	 * with CASE_INSENSITIVE, and is not reassigned afterwards. Pattern objects are immutable and
	 * can be shared across threads, while every method call creates its own Matcher.
	 */
	private Pattern baoxue;
	private Pattern bingbao;
	private Pattern dabaoyu;
	private Pattern daxue;
	private Pattern dayu;
	private Pattern dongyu;
	private Pattern duoyun;
	private Pattern fucheng;
	private Pattern leizhenyu;
	private Pattern mai;
	private Pattern nongwu;
	private Pattern qiangshachenbao;
	private Pattern qingwu;
	private Pattern qin;
	private Pattern shachenbao;
	private Pattern shuangdong;
	private Pattern tedabaoyu;
	private Pattern wu;
	private Pattern xiaoxue;
	private Pattern xiaoyu;
	private Pattern yan;
	private Pattern yangsha;
	private Pattern yin;
	private Pattern yujiaxue;
	private Pattern zhenyu;
	private Pattern zhongxue;
	private Pattern zhongyu;
	private Pattern baoyu;
	private Pattern zhenxue;
	/**
	 * The fields from here down to chilly hold the English-description patterns. getCode folds
	 * them onto codes from the earlier group, while getDescription gives each one its own resource
	 * string.
	 */
	private Pattern increasingCloudiness;
	private Pattern decreasingCloudiness;
	private Pattern moreClouds;
	private Pattern brokenClouds;
	private Pattern partlySunny;
	private Pattern breaksOfSunLate;
	private Pattern mostlyCloudy;
	private Pattern morningClouds;
	private Pattern afternoonClouds;
	private Pattern mostlySunny;
	private Pattern passingClouds;
	private Pattern mixtureOfSun;
	private Pattern moreSunThanClouds;
	private Pattern partlyCloudy;
	private Pattern scatteredClouds;
	private Pattern thunderstorms;
	private Pattern tstormsLate;
	private Pattern aFewTstorms;
	private Pattern tstormsEarly;
	private Pattern tonsOfRain;
	private Pattern aFewShowers;
	private Pattern scatteredShowers;
	private Pattern sprinkles;
	private Pattern clear;
	private Pattern highLevelClouds;
	private Pattern rain;
	private Pattern chilly;

	/**
	 * Called only from the constructor. CASE_INSENSITIVE without UNICODE_CASE ignores case
	 * differences only for US-ASCII letters.
	 */
	private void initPatterns() {
		// Compilation order has no effect on results; baoyu is built first here but tested late.
		// Only the branch order inside getCode and getDescription decides which pattern wins.
		baoyu = Pattern.compile(FormatUtils.WeatherRegex.BAOYU, Pattern.CASE_INSENSITIVE);
		
		baoxue = Pattern.compile(FormatUtils.WeatherRegex.BAOXUE, Pattern.CASE_INSENSITIVE);
		bingbao = Pattern.compile(FormatUtils.WeatherRegex.BINGBAO, Pattern.CASE_INSENSITIVE);
		dabaoyu = Pattern.compile(FormatUtils.WeatherRegex.DABAOYU, Pattern.CASE_INSENSITIVE);
		daxue = Pattern.compile(FormatUtils.WeatherRegex.DAXUE, Pattern.CASE_INSENSITIVE);
		dayu = Pattern.compile(FormatUtils.WeatherRegex.DAYU, Pattern.CASE_INSENSITIVE);
		dongyu = Pattern.compile(FormatUtils.WeatherRegex.DONGYU, Pattern.CASE_INSENSITIVE);
		duoyun = Pattern.compile(FormatUtils.WeatherRegex.DUOYUN, Pattern.CASE_INSENSITIVE);
		fucheng = Pattern.compile(FormatUtils.WeatherRegex.FUCHENG, Pattern.CASE_INSENSITIVE);
		leizhenyu = Pattern.compile(FormatUtils.WeatherRegex.LEIZHENYU, Pattern.CASE_INSENSITIVE);
		mai = Pattern.compile(FormatUtils.WeatherRegex.MAI, Pattern.CASE_INSENSITIVE);
		nongwu = Pattern.compile(FormatUtils.WeatherRegex.NONGWU, Pattern.CASE_INSENSITIVE);
		qiangshachenbao = Pattern.compile(FormatUtils.WeatherRegex.QIANGSHACHENBAO, Pattern.CASE_INSENSITIVE);
		qingwu = Pattern.compile(FormatUtils.WeatherRegex.QINGWU, Pattern.CASE_INSENSITIVE);
		qin = Pattern.compile(FormatUtils.WeatherRegex.QIN, Pattern.CASE_INSENSITIVE);
		shachenbao = Pattern.compile(FormatUtils.WeatherRegex.SHACHENBAO, Pattern.CASE_INSENSITIVE);
		shuangdong = Pattern.compile(FormatUtils.WeatherRegex.SHUANGDONG, Pattern.CASE_INSENSITIVE);
		tedabaoyu = Pattern.compile(FormatUtils.WeatherRegex.TEDABAOYU, Pattern.CASE_INSENSITIVE);
		wu = Pattern.compile(FormatUtils.WeatherRegex.WU, Pattern.CASE_INSENSITIVE);
		xiaoxue = Pattern.compile(FormatUtils.WeatherRegex.XIAOXUE, Pattern.CASE_INSENSITIVE);
		xiaoyu = Pattern.compile(FormatUtils.WeatherRegex.XIAOYU, Pattern.CASE_INSENSITIVE);
		yan = Pattern.compile(FormatUtils.WeatherRegex.YAN, Pattern.CASE_INSENSITIVE);
		yangsha = Pattern.compile(FormatUtils.WeatherRegex.YANGSHA, Pattern.CASE_INSENSITIVE);
		yin = Pattern.compile(FormatUtils.WeatherRegex.YIN, Pattern.CASE_INSENSITIVE);
		yujiaxue = Pattern.compile(FormatUtils.WeatherRegex.YUJIAXUE, Pattern.CASE_INSENSITIVE);
		zhenyu = Pattern.compile(FormatUtils.WeatherRegex.ZHENYU, Pattern.CASE_INSENSITIVE);
		zhongxue = Pattern.compile(FormatUtils.WeatherRegex.ZHONGXUE, Pattern.CASE_INSENSITIVE);
		zhongyu = Pattern.compile(FormatUtils.WeatherRegex.ZHONGYU, Pattern.CASE_INSENSITIVE);
		zhenxue = Pattern.compile(FormatUtils.WeatherRegex.ZHENXUE, Pattern.CASE_INSENSITIVE);
		increasingCloudiness = Pattern.compile(FormatUtils.WeatherRegex.INCREASING_CLOUDINESS, Pattern.CASE_INSENSITIVE);
		decreasingCloudiness = Pattern.compile(FormatUtils.WeatherRegex.DECREASING_CLOUDINESS, Pattern.CASE_INSENSITIVE);
		moreClouds = Pattern.compile(FormatUtils.WeatherRegex.MORE_CLOUDS, Pattern.CASE_INSENSITIVE);
		brokenClouds = Pattern.compile(FormatUtils.WeatherRegex.BROKEN_CLOUDS, Pattern.CASE_INSENSITIVE);
		partlySunny = Pattern.compile(FormatUtils.WeatherRegex.PARTLY_SUNNY, Pattern.CASE_INSENSITIVE);
		breaksOfSunLate = Pattern.compile(FormatUtils.WeatherRegex.BREAKS_OF_SUN_LATE, Pattern.CASE_INSENSITIVE);
		mostlyCloudy = Pattern.compile(FormatUtils.WeatherRegex.MOSTLY_CLOUDY, Pattern.CASE_INSENSITIVE);
		morningClouds = Pattern.compile(FormatUtils.WeatherRegex.MORNING_CLOUDS, Pattern.CASE_INSENSITIVE);
		afternoonClouds = Pattern.compile(FormatUtils.WeatherRegex.AFTERNOON_CLOUDS, Pattern.CASE_INSENSITIVE);
		mostlySunny = Pattern.compile(FormatUtils.WeatherRegex.MOSTLY_SUNNY, Pattern.CASE_INSENSITIVE);
		passingClouds = Pattern.compile(FormatUtils.WeatherRegex.PASSING_CLOUDS, Pattern.CASE_INSENSITIVE);
		mixtureOfSun = Pattern.compile(FormatUtils.WeatherRegex.MIXTURE_OF_SUN, Pattern.CASE_INSENSITIVE);
		moreSunThanClouds = Pattern.compile(FormatUtils.WeatherRegex.MORE_SUN_THAN_CLOUDS, Pattern.CASE_INSENSITIVE);
		partlyCloudy = Pattern.compile(FormatUtils.WeatherRegex.PARTLY_CLOUDY, Pattern.CASE_INSENSITIVE);
		scatteredClouds = Pattern.compile(FormatUtils.WeatherRegex.SCATTERED_CLOUDS, Pattern.CASE_INSENSITIVE);
		thunderstorms = Pattern.compile(FormatUtils.WeatherRegex.THUNDERSTORMS, Pattern.CASE_INSENSITIVE);
		tstormsLate = Pattern.compile(FormatUtils.WeatherRegex.TSTORMS_LATE, Pattern.CASE_INSENSITIVE);
		aFewTstorms = Pattern.compile(FormatUtils.WeatherRegex.A_FEW_TSTORMS, Pattern.CASE_INSENSITIVE);
		tstormsEarly = Pattern.compile(FormatUtils.WeatherRegex.TSTORMS_EARLY, Pattern.CASE_INSENSITIVE);
		tonsOfRain = Pattern.compile(FormatUtils.WeatherRegex.TONS_OF_RAIN, Pattern.CASE_INSENSITIVE);
		aFewShowers = Pattern.compile(FormatUtils.WeatherRegex.A_FEW_SHOWERS, Pattern.CASE_INSENSITIVE);
		scatteredShowers = Pattern.compile(FormatUtils.WeatherRegex.SCATTERED_SHOWERS, Pattern.CASE_INSENSITIVE);
		sprinkles = Pattern.compile(FormatUtils.WeatherRegex.SPRINKLES, Pattern.CASE_INSENSITIVE);
		clear = Pattern.compile(FormatUtils.WeatherRegex.CLEAR, Pattern.CASE_INSENSITIVE);
		highLevelClouds = Pattern.compile(FormatUtils.WeatherRegex.HIGH_LEVEL_CLOUDS, Pattern.CASE_INSENSITIVE);
		rain = Pattern.compile(FormatUtils.WeatherRegex.RAIN, Pattern.CASE_INSENSITIVE);
		chilly = Pattern.compile(FormatUtils.WeatherRegex.CHILLY, Pattern.CASE_INSENSITIVE);
	}

	/**
	 * The unknown-state string is the receiver of equals, so passing null returns false instead of
	 * throwing, as long as getUnknownState itself returns a non-null string.
	 */
	public static boolean isUnknown(String state) {
		return FormatUtils.getUnknownState().equals(state);
	}

	/**
	 * The first call triggers Holder initialization and pattern compilation; every call returns
	 * that same object.
	 */
	public static StateDefinition2 getInstance() {
		return Holder.instance;
	}

	/**
	 * Does not translate anything. It returns the input unchanged unless one of ten patterns finds
	 * a match, in which case the string gains the 局部 prefix. A null input maps to the
	 * unknown-state string, whereas getCode returns 0 for null.
	 */
	public String localize(String state) {
		if (state == null)
			return FormatUtils.getUnknownState();
		// The || chain stops at the first pattern that finds a match, so later patterns are not
		// run once one hits. Their order here affects only cost, not the returned string.
		String localizedState = state;
		// Local phenomena get the "局部" prefix once
		if (zhenyu.matcher(localizedState).find()
				|| leizhenyu.matcher(localizedState).find()
				|| bingbao.matcher(localizedState).find()
				|| zhenxue.matcher(localizedState).find()
				|| wu.matcher(localizedState).find()
				|| dongyu.matcher(localizedState).find()
				|| shachenbao.matcher(localizedState).find()
				|| fucheng.matcher(localizedState).find()
				|| yangsha.matcher(localizedState).find()
				|| mai.matcher(localizedState).find()) {
			// The startsWith guard makes the method idempotent. For a matching X, the first call
			// returns 局部X; localizing 局部X again still matches but returns it unchanged, so the
			// prefix is never doubled.
			if (!localizedState.startsWith("局部"))
				localizedState = "局部" + localizedState;
		}
		return localizedState;
	}

	/**
	 * Returns 0 for null input and for any string that no pattern finds, so 0 is the "no code"
	 * value. Strings matched by the first group of patterns get 1 to 29. English descriptions get
	 * codes reused from that group: 5, 7, 14, 20, 23, 27 or 28.
	 */
	public int getCode(String state) {
		int result = 0;
		if (state == null)
			return 0;
		// First match wins over substring searches. For example, a string found by both bingbao
		// and leizhenyu gets 2, because bingbao is tested first. Reordering these branches changes
		// the code for any string that several patterns find.
		if (baoxue.matcher(state).find())
			result = 1;
		else if (bingbao.matcher(state).find())
			result = 2;
		else if (dabaoyu.matcher(state).find())
			result = 3;
		else if (daxue.matcher(state).find())
			result = 4;
		else if (dayu.matcher(state).find())
			result = 5;
		else if (dongyu.matcher(state).find())
			result = 6;
		else if (duoyun.matcher(state).find())
			result = 7;
		else if (fucheng.matcher(state).find())
			result = 8;
		else if (leizhenyu.matcher(state).find())
			result = 9;
		else if (mai.matcher(state).find())
			result = 10;
		else if (nongwu.matcher(state).find())
			result = 11;
		else if (qiangshachenbao.matcher(state).find())
			result = 12;
		else if (qingwu.matcher(state).find())
			result = 13;
		else if (qin.matcher(state).find())
			result = 14;
		else if (shachenbao.matcher(state).find())
			result = 15;
		else if (shuangdong.matcher(state).find())
			result = 16;
		else if (tedabaoyu.matcher(state).find())
			result = 17;
		else if (wu.matcher(state).find())
			result = 18;
		else if (xiaoxue.matcher(state).find())
			result = 19;
		else if (xiaoyu.matcher(state).find())
			result = 20;
		else if (yan.matcher(state).find())
			result = 21;
		else if (yangsha.matcher(state).find())
			result = 22;
		else if (yin.matcher(state).find())
			result = 23;
		else if (yujiaxue.matcher(state).find())
			result = 24;
		else if (zhenyu.matcher(state).find())
			result = 25;
		else if (zhongxue.matcher(state).find())
			result = 26;
		else if (zhongyu.matcher(state).find())
			result = 27;
		
		else if (baoyu.matcher(state).find())
			result = 28;
		else if (zhenxue.matcher(state).find())
			result = 29;
		// English descriptions are mapped onto the codes above
        else if (increasingCloudiness.matcher(state).find()
                || decreasingCloudiness.matcher(state).find()
                || moreClouds.matcher(state).find()
                || brokenClouds.matcher(state).find()) {
            // These English branches are reached only when none of the patterns above found
            // anything; an English string that also contains text an earlier pattern finds takes
            // that earlier code. They return directly instead of setting result, which has the
            // same effect since only the final return follows the chain. Cloud phrases land on 7,
            // the code duoyun gets above.
            return 7;
        } else if (partlySunny.matcher(state).find()
                || breaksOfSunLate.matcher(state).find()) {
            // Sunny phrases share 14, the code qin gets above. getDescription still tells them
            // apart through separate resource strings.
            return 14;
        } else if (mostlyCloudy.matcher(state).find()
                || morningClouds.matcher(state).find()
                || afternoonClouds.matcher(state).find()) {
            return 7;
        } else if (mostlySunny.matcher(state).find()) {
            return 14;
        } else if (passingClouds.matcher(state).find()) {
            return 7;
        } else if (mixtureOfSun.matcher(state).find()) {
            return 14;
        } else if (moreSunThanClouds.matcher(state).find()
                || partlyCloudy.matcher(state).find()
                || scatteredClouds.matcher(state).find()) {
            return 7;
        } else if (thunderstorms.matcher(state).find()
                || tstormsLate.matcher(state).find()
                || aFewTstorms.matcher(state).find()
                || tstormsEarly.matcher(state).find()) {
            // Every thunderstorm phrase maps to 28, the same code the baoyu branch assigns.
            return 28;/*暴雨*/
        } else if (tonsOfRain.matcher(state).find()) {
            // tonsOfRain is tested before the shower group and before the plain rain pattern. So a
            // string it finds gets 5 even if rain would also find it and give 27.
            return 5;
        } else if (aFewShowers.matcher(state).find()
                || scatteredShowers.matcher(state).find()
                || sprinkles.matcher(state).find()) {
            // Shower and sprinkle phrases share 20, the code the xiaoyu branch assigns.
            return 20;
        } else if (clear.matcher(state).find()) {
            return 14;
        } else if (highLevelClouds.matcher(state).find()) {
            return 7;
        } else if (rain.matcher(state).find()) {
            // rain comes near the end of the chain, so it sets 27 only for strings that no earlier
            // pattern found.
            return 27;/*中雨*/
        } else if (chilly.matcher(state).find()) {
            // chilly is the last pattern tested; its code 23 is shared with the yin branch.
            return 23;/*阴*/
        }
		// result is still 0 here when no branch matched, because only the first group of branches
		// ever changes it.
		return result;
	}

	/**
	 * Resolves a display string through appContext.getString and never returns the state text
	 * itself, so an unmatched state yields message_unknow rather than the raw input. Its branch
	 * order equals getCode's, so for a non-empty string both methods pick the same first-matching
	 * pattern. The difference is that getCode gives several English patterns one shared code.
	 */
	public String getDescription(String state) {
		// The emptiness check runs before any pattern and returns the same resource as the
		// unmatched case at the end, so callers cannot tell the two apart by the result.
		if (StringUtils2.isEmpty(state))
			return appContext.getString(R.string.message_unknow);
		if (baoxue.matcher(state).find())
			return appContext.getString(R.string.string_baoxue);
		else if (bingbao.matcher(state).find())
			return appContext.getString(R.string.string_bingbao);
		else if (dabaoyu.matcher(state).find())
			return appContext.getString(R.string.string_dabaoyu);
		else if (daxue.matcher(state).find())
			return appContext.getString(R.string.string_daxue);
		else if (dayu.matcher(state).find())
			return appContext.getString(R.string.string_dayu);
		else if (dongyu.matcher(state).find())
			return appContext.getString(R.string.string_dongyu);
		else if (duoyun.matcher(state).find())
			return appContext.getString(R.string.string_duoyun);
		else if (fucheng.matcher(state).find())
			return appContext.getString(R.string.string_fucheng);
		else if (leizhenyu.matcher(state).find())
			return appContext.getString(R.string.string_leizhenyu);
		else if (mai.matcher(state).find())
			return appContext.getString(R.string.string_mai);
		else if (nongwu.matcher(state).find())
			return appContext.getString(R.string.string_nongwu);
		else if (qiangshachenbao.matcher(state).find())
			return appContext.getString(R.string.string_qiangshachenbao);
		else if (qingwu.matcher(state).find())
			return appContext.getString(R.string.string_qingwu);
		else if (qin.matcher(state).find())
			return appContext.getString(R.string.string_qin);
		else if (shachenbao.matcher(state).find())
			return appContext.getString(R.string.string_shachenbao);
		else if (shuangdong.matcher(state).find())
			return appContext.getString(R.string.string_shuangdong);
		else if (tedabaoyu.matcher(state).find())
			return appContext.getString(R.string.string_tedabaoyu);
		else if (wu.matcher(state).find())
			return appContext.getString(R.string.string_wu);
		else if (xiaoxue.matcher(state).find())
			return appContext.getString(R.string.string_xiaoxue);
		else if (xiaoyu.matcher(state).find())
			return appContext.getString(R.string.string_xiaoyu);
		else if (yan.matcher(state).find())
			return appContext.getString(R.string.string_yan);
		else if (yangsha.matcher(state).find())
			return appContext.getString(R.string.string_yangsha);
		else if (yin.matcher(state).find())
			return appContext.getString(R.string.string_yin);
		else if (yujiaxue.matcher(state).find())
			return appContext.getString(R.string.string_yujiaxue);
		else if (zhenyu.matcher(state).find())
			return appContext.getString(R.string.string_zhenyu);
		else if (zhongxue.matcher(state).find())
			return appContext.getString(R.string.string_zhongxue);
		else if (zhongyu.matcher(state).find())
			return appContext.getString(R.string.string_zhongyu);
		else if (baoyu.matcher(state).find())
			return appContext.getString(R.string.string_baoyu);
		else if (zhenxue.matcher(state).find())
			return appContext.getString(R.string.string_zhenxue);
        else if (increasingCloudiness.matcher(state).find()) {
            // getCode merges the English patterns into a few codes, but each one here has its own
            // resource. Two states with equal codes, such as partlySunny and clear (both 14),
            // therefore still read differently.
            return appContext.getString(R.string.string_increasing_cloudiness);
        } else if (decreasingCloudiness.matcher(state).find()) {
            return appContext.getString(R.string.string_decreasing_cloudiness);
        } else if (moreClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_more_clouds);
        } else if (brokenClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_broken_clouds);
        } else if (partlySunny.matcher(state).find()) {
            return appContext.getString(R.string.string_partly_sunny);
        } else if (breaksOfSunLate.matcher(state).find()) {
            return appContext.getString(R.string.string_breaks_of_sun_late);
        } else if (mostlyCloudy.matcher(state).find()) {
            return appContext.getString(R.string.string_mostly_cloudy);
        } else if (morningClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_morning_clouds);
        } else if (afternoonClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_afternoon_clouds);
        } else if (mostlySunny.matcher(state).find()) {
            return appContext.getString(R.string.string_mostly_sunny);
        } else if (passingClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_passing_clouds);
        } else if (mixtureOfSun.matcher(state).find()) {
            return appContext.getString(R.string.string_mixture_of_sun);
        } else if (moreSunThanClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_more_sun_than_clouds);
        } else if (partlyCloudy.matcher(state).find()) {
            return appContext.getString(R.string.string_partly_cloudy);
        } else if (scatteredClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_scattered_clouds);
        } else if (thunderstorms.matcher(state).find()) {
            return appContext.getString(R.string.string_thunderstorms);
        } else if (tstormsLate.matcher(state).find()) {
            return appContext.getString(R.string.string_tstorms_late);
        } else if (aFewTstorms.matcher(state).find()) {
            return appContext.getString(R.string.string_a_few_tstorms);
        } else if (tstormsEarly.matcher(state).find()) {
            return appContext.getString(R.string.string_tstorms_early);
        } else if (tonsOfRain.matcher(state).find()) {
            return appContext.getString(R.string.string_tons_of_rain);
        } else if (aFewShowers.matcher(state).find()) {
            return appContext.getString(R.string.string_a_few_showers);
        } else if (scatteredShowers.matcher(state).find()) {
            return appContext.getString(R.string.string_scattered_showers);
        } else if (sprinkles.matcher(state).find()) {
            return appContext.getString(R.string.string_sprinkles);
        } else if (clear.matcher(state).find()) {
            return appContext.getString(R.string.string_clear);
        } else if (highLevelClouds.matcher(state).find()) {
            return appContext.getString(R.string.string_high_level_clouds);
        } else if (rain.matcher(state).find()) {
            return appContext.getString(R.string.string_rain);
        } else if (chilly.matcher(state).find()) {
            return appContext.getString(R.string.string_chilly);
        }
		// Only non-empty states that no pattern found reach this log call. The debug tag is the
		// literal "StateDefinition" and the message carries the raw state text.
		WeatherLog.debug("StateDefinition", "Unknown State " + state);
		return appContext.getString(R.string.message_unknow);
	}

	/**
	 * Private so that only Holder creates the instance. initPatterns must run here because every
	 * public method except isUnknown calls matcher on the pattern fields, and a field left null
	 * would throw NullPointerException there.
	 */
	private StateDefinition2() {
		initPatterns();
	}
}
