/*
 * Maps free-text weather descriptions to numeric state codes, to English names and to a
 * "局部"-prefixed form, using one compiled regular expression per condition. The private constructor
 * compiles every pattern once for the shared instance returned by obtain(). After that the methods
 * only read the patterns. Chinese text is classified by ordered find() tests in which the first
 * substring hit wins. English text is matched whole against a fixed list of names that mirrors the
 * English outputs, and getStateInt picks the path by whether the text is ASCII letters with
 * optional whitespace.
 */
package com.evbeto.weather.sdk.weather.bean;

import com.evbeto.weather.sdk.weather.data.WeatherString;

import java.util.regex.Pattern;

import app.locale.LanguageUtils;
import app.locale.StringChecks;

public class StateDefinition {
	/**
	 * One compiled pattern per condition, all assigned by initPattern; they stay null on an
	 * instance built by the public constructor.
	 */
	private Pattern mBaoXue, mBingBao, mDaBaoYu, mDaXue, mDaYu, mDongYu, mDuoYun, mFuChen, mLeiZhenYu, mMai, mNongWu, mQiangShaChenBao, mQingWu, mQin, mShaChenBao, mShuangDong, mTeDaBaoYu, mWu, mXiaoXue, mXiaoYu, mYan, mYangSha, mYin, mYuJiaXue, mZhenYu, mZhongXue, mZhongyu, mBaoyu, mZhenXue;

	/**
	 * The state codes returned by getStateInt and getStateIntEn cover 0 to 29. Each value is used
	 * by exactly one constant, and 0 means that no pattern matched.
	 */
	public static final int ZHONGXUE =26;

	public static final int ZHENXUE =29;

	public static final int ZHONGYU =27;

	public static final int BAOYU =28;

	public static final int DABAOYU =3;

	public static final int TEDABAOYU =17;
	public static final int OTHER = 0;
	/** 暴雪 */
	public static final int BAOXUE = 1;
	/** 冰雹 */
	public static final int BINGBAO = 2;
	/** 大雨 */
	public static final int DAYU = 5;
	/** 大雪 */
	public static final int DAXUE = 4;
	/** 冻雨 */
	public static final int DONGYU = 6;
	/** 多云 */
	public static final int DUOYUN = 7;
	/** 浮尘 */
	public static final int FUCHEN = 8;
	/** 雷阵雨 */
	public static final int LEIZHENYU = 9;
	/** 霾 */
	public static final int MAI = 10;
	/** 浓雾 */
	public static final int NONGWU = 11;
	/** 强沙尘暴 */
	public static final int QIANGSHACHENBAO = 12;
	/** 轻雾 */
	public static final int QINGWU = 13;
	/** 晴 */
	public static final int QIN = 14;
	/** 沙尘暴 */
	public static final int SHACHENBAO = 15;
	/** 雨夹雪 */
	public static final int YUJIAXUE = 24;
	/** 霜冻 */
	public static final int SHUANGDONG= 16;
	/** 雾 */
	public static final int WU = 18;
	/** 小雪 */
	public static final int XIAOXUE = 19;
	/** 小雨 */
	public static final int XIAOYU = 20;
	/** 烟 */
	public static final int YAN = 21;
	/** 扬沙 */
	public static final int YANGSHA = 22;
	/** 阴 */
	public static final int YIN = 23;
	/** 阵雨 */
	public static final int ZHENYU = 25;
	
	/** 实例化单例模式内部类，实现按需加载 */
	private static final class Holder {
		/**
		 * Created on first access to Holder, which obtain() triggers; JVM class initialization
		 * makes this construction happen once even under concurrent calls.
		 */
		private static final StateDefinition INSTANCE = new StateDefinition();
	}
	
	/**
	 * Every pattern is later searched with find(), so an alternative matches anywhere inside the
	 * text: "雾" also hits "浓雾" and "轻雾", "沙尘暴" hits "强沙尘暴", and "暴雨" hits "大暴雨". The classifiers
	 * therefore test the longer names first. CASE_INSENSITIVE has no effect on these Chinese-only
	 * patterns.
	 */
	private void initPattern(){
		String str = "(暴雨|雷暴|观测前雷暴|大雨-暴雨)";
		mBaoyu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(暴雪)";
		mBaoXue = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(冰雹)";
		mBingBao = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(大暴雨)";
		mDaBaoYu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(大雪)";
		mDaXue = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(大雨|中雨-大雨)";
		mDaYu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(冻雨)";
		mDongYu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(多云)";
		mDuoYun = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(浮尘)";
		mFuChen = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(雷阵雨)";
		mLeiZhenYu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(霾)";
		mMai = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(浓雾)";
		mNongWu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(强沙尘暴)";
		mQiangShaChenBao = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(轻雾)";
		mQingWu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(晴)";
		mQin = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(沙尘暴)";
		mShaChenBao = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(霜冻)";
		mShuangDong = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(特大暴雨)";
		mTeDaBaoYu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(雾|观测前雾)";
		mWu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(小雪)";
		mXiaoXue = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(小雨|观测前小雨|毛毛雨)";
		mXiaoYu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(烟)";
		mYan = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(扬沙)";
		mYangSha = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		// Besides overcast, this pattern also classes 有雷无雨 and 闪电 as YIN.
		str = "(阴|有雷无雨|闪电)";
		mYin = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(雨夹雪|观测前雨夹雪)";
		mYuJiaXue = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(阵雨|观测前阵雨|小阵雨|中阵雨)";
		mZhenYu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(中雪)";
		mZhongXue = Pattern.compile(str, Pattern.CASE_INSENSITIVE);

		str = "(中雨|视区有雨|小雨-中雨)";
		mZhongyu = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
		str = "(阵雪)";
		mZhenXue = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		
	}
	
	/**
	 * 判断funrunState是否为unknowString
	 */
	public static boolean isStateUnknow(String funrunState) {
		// Compares against the unknown marker from WeatherString. getModifiedState returns that
		// same marker for null input, so its result for null tests true here.
		return WeatherString.getUnknowString().equals(funrunState);
	}
	
	/**
	 * 获取单例实例
	 */
	public static StateDefinition obtain() {
		 // Returns the one instance built by Holder; instances made with the public constructor
		 // are separate and have no compiled patterns.
		 return Holder.INSTANCE;
	}

	private StateDefinition() {
		// The patterns must exist before any classification method runs, because each of those
		// methods dereferences the Pattern fields.
		initPattern();
	}

	/**
	 * Skips initPattern, so every Pattern field stays null; the argument is ignored.
	 */
	public StateDefinition(Object o) {
	}

	/**
	 * Adds the "局部" prefix when any of ten patterns is found anywhere in the text, and returns
	 * other text unchanged. Because find() matches substrings, "浓雾" becomes "局部浓雾" via mWu and
	 * "强沙尘暴" becomes "局部强沙尘暴" via mShaChenBao, while "晴" comes back as is.
	 */
	public String getModifiedState(String str) {
		if (str == null) {
			// Null maps to the unknown marker rather than to a prefixed string, which lets
			// isStateUnknow recognise it.
			return WeatherString.getUnknowString();
		}
		if ((mZhenYu.matcher(str).find())
				|| (mLeiZhenYu.matcher(str).find())
				|| (mBingBao.matcher(str).find())
				|| (mZhenXue.matcher(str).find())
				|| (mWu.matcher(str).find())
				|| (mDongYu.matcher(str).find())
				|| (mShaChenBao.matcher(str).find())
				|| (mFuChen.matcher(str).find())
				|| (mYangSha.matcher(str).find())
				|| (mMai.matcher(str).find())) {
			// Text that already starts with the prefix is returned as is, so calling this twice
			// never doubles it: "局部阵雨" stays "局部阵雨".
			if (str.startsWith("局部")) {
				return str;
			}
			return "局部" + str;
		}
		return str;
	}

	/**
	 * 获取天气对应的数字
	 */
	public int getStateInt(String funrunState){
		if (funrunState == null){
			return 0;
		}else if(funrunState.matches("[a-zA-Z]+\\s*[a-zA-Z]+")){
			//判断是否为英语
			return getStateIntEn(funrunState);
		}
		//去掉“局部”前缀
		if (funrunState.startsWith("局部")) {
			// Strips one leading "局部" as added by getModifiedState, so "局部雷阵雨" gives LEIZHENYU (9)
			// just like "雷阵雨".
			funrunState = funrunState.replaceFirst("局部", "");
		}
		// The first hit wins, and the order matters because find() matches substrings. "特大暴雨"
		// returns TEDABAOYU because mTeDaBaoYu is tested before mDaBaoYu, and "大暴雨" returns
		// DABAOYU because mDaBaoYu is tested before mBaoyu. "雷阵雨" returns LEIZHENYU because
		// mLeiZhenYu is tested before mZhenYu.
		if(mBaoXue.matcher(funrunState).find()){
			return BAOXUE;
		} else if(mBingBao.matcher(funrunState).find()){
			// Hail outranks every rain test below it, so "雷阵雨伴有冰雹" returns BINGBAO (2), not
			// LEIZHENYU.
			return BINGBAO;
		} else if(mTeDaBaoYu.matcher(funrunState).find()){
			return TEDABAOYU;
		} else if(mDaBaoYu.matcher(funrunState).find()){
			return DABAOYU;
		} else if(mDaXue.matcher(funrunState).find()){
			return DAXUE;
		} else if(mDaYu.matcher(funrunState).find()){
			return DAYU;
		} else if(mDongYu.matcher(funrunState).find()){
			return DONGYU;
		} else if(mDuoYun.matcher(funrunState).find()){
			return DUOYUN;
		} else if(mFuChen.matcher(funrunState).find()){
			return FUCHEN;
		} else if(mLeiZhenYu.matcher(funrunState).find()){
			return LEIZHENYU;
		} else if(mMai.matcher(funrunState).find()){
			return MAI;
		} else if(mNongWu.matcher(funrunState).find()){
			return NONGWU;
		} else if(mQiangShaChenBao.matcher(funrunState).find()){
			return QIANGSHACHENBAO;
		} else if(mQingWu.matcher(funrunState).find()){
			return QINGWU;
		} else if(mQin.matcher(funrunState).find()){
			return QIN;
		} else if(mShaChenBao.matcher(funrunState).find()){
			return SHACHENBAO;
		} else if(mShuangDong.matcher(funrunState).find()){
			return SHUANGDONG;
		} else if(mWu.matcher(funrunState).find()){
			return WU;
		} else if(mXiaoXue.matcher(funrunState).find()){
			return XIAOXUE;
		} else if(mXiaoYu.matcher(funrunState).find()){
			return XIAOYU;
		} else if(mYan.matcher(funrunState).find()){
			return YAN;
		} else if(mYangSha.matcher(funrunState).find()){
			return YANGSHA;
		} else if(mYin.matcher(funrunState).find()){
			return YIN;
		} else if(mYuJiaXue.matcher(funrunState).find()){
			return YUJIAXUE;
		} else if(mZhenYu.matcher(funrunState).find()){
			return ZHENYU;
		} else if(mZhongXue.matcher(funrunState).find()){
			return ZHONGXUE;
		} else if(mZhongyu.matcher(funrunState).find()){
			return ZHONGYU;
		} else if(mBaoyu.matcher(funrunState).find()){
			return BAOYU;
		} else if(mZhenXue.matcher(funrunState).find()){
			return ZHENXUE;
		} else {
			return OTHER;
		}
	}

	/**
	 * 获取天气对应的中文
	 */
	public String toChineseState(String funrunState){
		if("Blizzard".matches(funrunState)){
			return "暴雪";
		} else if("Hail".matches(funrunState)){
			return "冰雹";
		} else if("Severe rainstorm".matches(funrunState)){
			return "大暴雨";
		} else if("Heavy snow".matches(funrunState)){
			return "大雪";
		} else if("Heavy rain".matches(funrunState)){
			return "大雨";
		} else if("Freezing rain".matches(funrunState)){
			return "冻雨";
		} else if("Cloudy".matches(funrunState)){
			return "多云";
		} else if("Fly ash".matches(funrunState)){
			return "浮尘";
		} else if("Thunder shower".matches(funrunState)){
			return "雷阵雨";
		} else if("Haze".matches(funrunState)){
			return "霾";
		} else if("Heavy fog".matches(funrunState)){
			return "浓雾";
		} else if("Strong sandstorms".matches(funrunState)){
			return "强沙尘暴";
		} else if("Mist".matches(funrunState)){
			return "轻雾";
		} else if("Sunny".matches(funrunState)){
			return "晴";
		} else if("Dust storms".matches(funrunState)){
			return "沙尘暴";
		} else if("Frost".matches(funrunState)){
			return "霜冻";
		} else if("Heavy rainstorm".matches(funrunState)){
			return "特大暴雨";
		} else if("Fog".matches(funrunState)){
			return "雾";
		} else if("Light snow".matches(funrunState)){
			return "小雪";
		} else if("Light rain".matches(funrunState)){
			return "小雨";
		} else if("Smoke".matches(funrunState)){
			return "烟";
		} else if("Blowing sand".matches(funrunState)){
			return "扬沙";
		} else if("Overcast".matches(funrunState)){
			return "阴";
		} else if("Sleet".matches(funrunState)){
			return "雨夹雪";
		} else if("Shower".matches(funrunState)){
			return "阵雨";
		} else if("Moderate snow".matches(funrunState)){
			return "中雪";
		} else if("Moderate rain".matches(funrunState)){
			return "中雨";
		} else if("Rainstorm".matches(funrunState)){
			return "暴雨";
		} else if("Snow shower".matches(funrunState)){
			return "阵雪";
		} else {
			return "未知";
		}
	}

	/**
	 * 获取天气对应的英文
	 */
	public String toEnglishState(String funrunState){
		if(mBaoXue.matcher(funrunState).find()){
			return "Blizzard";
		} else if(mBingBao.matcher(funrunState).find()){
			return "Hail";
		} else if(mTeDaBaoYu.matcher(funrunState).find()){
			return "Heavy rainstorm";
		} else if(mDaBaoYu.matcher(funrunState).find()){
			return "Severe rainstorm";
		} else if(mDaXue.matcher(funrunState).find()){
			return "Heavy snow";
		} else if(mDaYu.matcher(funrunState).find()){
			return "Heavy rain";
		} else if(mDongYu.matcher(funrunState).find()){
			return "Freezing rain";
		} else if(mDuoYun.matcher(funrunState).find()){
			return "Cloudy";
		} else if(mFuChen.matcher(funrunState).find()){
			return "Fly ash";
		} else if(mLeiZhenYu.matcher(funrunState).find()){
			return "Thunder shower";
		} else if(mMai.matcher(funrunState).find()){
			return "Haze";
		} else if(mNongWu.matcher(funrunState).find()){
			return "Heavy fog";
		} else if(mQiangShaChenBao.matcher(funrunState).find()){
			return "Strong sandstorms";
		} else if(mQingWu.matcher(funrunState).find()){
			return "Mist";
		} else if(mQin.matcher(funrunState).find()){
			return "Sunny";
		} else if(mShaChenBao.matcher(funrunState).find()){
			return "Dust storms";
		} else if(mShuangDong.matcher(funrunState).find()){
			return "Frost";
		} else if(mWu.matcher(funrunState).find()){
			return "Fog";
		} else if(mXiaoXue.matcher(funrunState).find()){
			return "Light snow";
		} else if(mXiaoYu.matcher(funrunState).find()){
			return "Light rain";
		} else if(mYan.matcher(funrunState).find()){
			return "Smoke";
		} else if(mYangSha.matcher(funrunState).find()){
			return "Blowing sand";
		} else if(mYin.matcher(funrunState).find()){
			return "Overcast";
		} else if(mYuJiaXue.matcher(funrunState).find()){
			return "Sleet";
		} else if(mZhenYu.matcher(funrunState).find()){
			return "Shower";
		} else if(mZhongXue.matcher(funrunState).find()){
			return "Moderate snow";
		} else if(mZhongyu.matcher(funrunState).find()){
			return "Moderate rain";
		} else if(mBaoyu.matcher(funrunState).find()){
			return "Rainstorm";
		} else if(mZhenXue.matcher(funrunState).find()){
			return "Snow shower";
		} else {
			// Each of the 29 names above is accepted by toChineseState and getStateIntEn, but
			// "Unknown" maps to "未知" and OTHER there.
			return "Unknown";
		}
	}

	/**
	 * 判断返回转化对应的国际化语言
	 */
	public String toLocalState(String funrunState){
		if (LanguageUtils.isChineseLanguage()) {
			return funrunState;
		}
		if (StringChecks.isBlank(funrunState)) {
			return "Unknown";
		}
		
		if(mBaoXue.matcher(funrunState).find()){
			return "Blizzard";
		} else if(mBingBao.matcher(funrunState).find()){
			return "Hail";
		} else if(mTeDaBaoYu.matcher(funrunState).find()){
			return "Heavy rainstorm";
		} else if(mDaBaoYu.matcher(funrunState).find()){
			return "Severe rainstorm";
		} else if(mDaXue.matcher(funrunState).find()){
			return "Heavy snow";
		} else if(mDaYu.matcher(funrunState).find()){
			return "Heavy rain";
		} else if(mDongYu.matcher(funrunState).find()){
			return "Freezing rain";
		} else if(mDuoYun.matcher(funrunState).find()){
			return "Cloudy";
		} else if(mFuChen.matcher(funrunState).find()){
			return "Fly ash";
		} else if(mLeiZhenYu.matcher(funrunState).find()){
			return "Thunder shower";
		} else if(mMai.matcher(funrunState).find()){
			return "Haze";
		} else if(mNongWu.matcher(funrunState).find()){
			return "Heavy fog";
		} else if(mQiangShaChenBao.matcher(funrunState).find()){
			return "Strong sandstorms";
		} else if(mQingWu.matcher(funrunState).find()){
			return "Mist";
		} else if(mQin.matcher(funrunState).find()){
			return "Sunny";
		} else if(mShaChenBao.matcher(funrunState).find()){
			return "Dust storms";
		} else if(mShuangDong.matcher(funrunState).find()){
			return "Frost";
		} else if(mWu.matcher(funrunState).find()){
			return "Fog";
		} else if(mXiaoXue.matcher(funrunState).find()){
			return "Light snow";
		} else if(mXiaoYu.matcher(funrunState).find()){
			return "Light rain";
		} else if(mYan.matcher(funrunState).find()){
			return "Smoke";
		} else if(mYangSha.matcher(funrunState).find()){
			return "Blowing sand";
		} else if(mYin.matcher(funrunState).find()){
			return "Overcast";
		} else if(mYuJiaXue.matcher(funrunState).find()){
			return "Sleet";
		} else if(mZhenYu.matcher(funrunState).find()){
			return "Shower";
		} else if(mZhongXue.matcher(funrunState).find()){
			return "Moderate snow";
		} else if(mZhongyu.matcher(funrunState).find()){
			return "Moderate rain";
		} else if(mBaoyu.matcher(funrunState).find()){
			return "Rainstorm";
		} else if(mZhenXue.matcher(funrunState).find()){
			return "Snow shower";
		} else {
			return "Unknown";
		}
	}

	/**
	 * Reached from getStateInt only for ASCII-letter text. As in toChineseState, the argument is
	 * the regular expression and the English literal is the subject, so the argument must equal a
	 * name exactly: "Thunder shower" gives LEIZHENYU (9), while "thunder shower" gives OTHER. Each
	 * name returns the same code that getStateInt gives its Chinese counterpart; for example,
	 * "Heavy rainstorm" and "特大暴雨" both give TEDABAOYU (17).
	 */
	private int getStateIntEn(String funrunState) {
		if ("Blizzard".matches(funrunState))
			return BAOXUE;
		if ("Hail".matches(funrunState))
			return BINGBAO;
		if ("Severe rainstorm".matches(funrunState))
			return DABAOYU;
		if ("Heavy snow".matches(funrunState))
			return DAXUE;
		if ("Heavy rain".matches(funrunState))
			return DAYU;
		if ("Freezing rain".matches(funrunState))
			return DONGYU;
		if ("Cloudy".matches(funrunState))
			return DUOYUN;
		if ("Fly ash".matches(funrunState))
			return FUCHEN;
		if ("Thunder shower".matches(funrunState))
			return LEIZHENYU;
		if ("Haze".matches(funrunState))
			return MAI;
		if ("Heavy fog".matches(funrunState))
			return NONGWU;
		if ("Strong sandstorms".matches(funrunState))
			return QIANGSHACHENBAO;
		if ("Mist".matches(funrunState))
			return QINGWU;
		if ("Sunny".matches(funrunState))
			return QIN;
		if ("Dust storms".matches(funrunState))
			return SHACHENBAO;
		if ("Frost".matches(funrunState))
			return SHUANGDONG;
		if ("Heavy rainstorm".matches(funrunState))
			return TEDABAOYU;
		if ("Fog".matches(funrunState))
			return WU;
		if ("Light snow".matches(funrunState))
			return XIAOXUE;
		if ("Light rain".matches(funrunState))
			return XIAOYU;
		if ("Smoke".matches(funrunState))
			return YAN;
		if ("Blowing sand".matches(funrunState))
			return YANGSHA;
		if ("Overcast".matches(funrunState))
			return YIN;
		if ("Sleet".matches(funrunState))
			return YUJIAXUE;
		if ("Shower".matches(funrunState))
			return ZHENYU;
		if ("Moderate snow".matches(funrunState))
			return ZHONGXUE;
		if ("Moderate rain".matches(funrunState))
			return ZHONGYU;
		if ("Rainstorm".matches(funrunState))
			return BAOYU;
		if ("Snow shower".matches(funrunState))
			return ZHENXUE;
		// Any other text, including the English "Unknown", gives OTHER (0).
		return OTHER;
	}
}
