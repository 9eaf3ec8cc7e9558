/*
 * Groups app-wide string constants, each obtained from StringLookup when the interface is first
 * initialized, together with a service class name and a readiness flag. Interface fields are
 * implicitly public, static and final and are set in the order they are written. None of them is a
 * compile-time constant, because each comes from a method call. So reading any one of them forces
 * the interface to initialize, which runs every lookup.
 */
package app.constant;

import com.android.appframework.mvp.other.alarm.AppAlarmService;

import strings.StringLookup;

public interface AppConstants {
	/**
	 * Each value is fixed once the interface initializes, so a later change to what StringLookup
	 * returns does not reach these fields.
	 */
	public static final String strA = StringLookup.lookup("");
	public static final String strB = StringLookup.lookup("");
	public static final String strC = StringLookup.lookup("");
	public static final String strD = StringLookup.lookup("");
	public static final String strE = StringLookup.lookup("");
	public static final String strF = StringLookup.lookup("");
	public static final String strG = StringLookup.lookup("");
	public static final String strH = StringLookup.lookup("");
	public static final String strI = StringLookup.lookup("");
	public static final String strJ = StringLookup.lookup("");
	public static final String strK = StringLookup.lookup("");
	public static final String strL = StringLookup.lookup("");
	public static final String strM = StringLookup.lookup("");
	public static final String strN = StringLookup.lookup("");
	public static final String strP = StringLookup.lookup("");
	public static final String strQ = StringLookup.lookup("");
	public static final String strR = StringLookup.lookup("");
	public static final String strS = StringLookup.lookup("");
	public static final String strT = StringLookup.lookup("");
	public static final String strU = StringLookup.lookup("");
	public static final String strV = StringLookup.lookup("");
	public static final String strW = StringLookup.lookup("");
	public static final String strX = StringLookup.lookup("");
	public static final String strY = StringLookup.lookup("");
	public static final String strZ = StringLookup.lookup("");
	
	public static final String strUpperA = StringLookup.lookup("");
	public static final String strUpperB = StringLookup.lookup("");
	public static final String strUpperC = StringLookup.lookup("");
	public static final String strUpperD = StringLookup.lookup("");
	public static final String strUpperE = StringLookup.lookup("");
	
	/**
	 * This holds the fully qualified class name taken from the class object, so it follows the
	 * class through any rename or move.
	 */
	public static final String appAlarmServiceName = AppAlarmService.class.getName();
	
    /**
     * This is set from a method call rather than a literal, so reading it triggers interface
     * initialization; isInitialized always returns true.
     */
    public static final boolean initialized = isInitialized();

    static boolean isInitialized() {
    	return true;
    }
	
}
