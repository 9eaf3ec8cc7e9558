/*
 * Passes only when the settings report that the Wi-Fi upgrade time has been reached. Before
 * passing, it stores a new upgrade time, so each passing call also resets that stored state for
 * later checks.
 */
package app.task;

import app.check.BaseCheckTask;
import app.util.LogUtils2;
import weather.settings.SettingsPreferences;

/**
 * 升级前检查的任务
 * 
 */
public class UpgradeCheckTask extends BaseCheckTask {
	
	/* (non-Javadoc)
	 * @see #check()
	 */
	@Override
	protected boolean check() {
		boolean wifiTimeReached = SettingsPreferences.getInstance().isWifiUpgradeTimeReached();
		if (!wifiTimeReached) {
			LogUtils2.logError("未到下次检查升级的时间点="+wifiTimeReached);
			return false;
		}
		SettingsPreferences.getInstance().setWifiUpgradeTime();
		return true;
	}

}
