/*
 * Passes only while the utility library reports a Wi-Fi connection. Any other network state,
 * including no network, is logged and fails.
 */
package app.task;

import com.blankj.utilcode.util.NetworkUtils;

import app.check.BaseCheckTask;
import app.util.LogUtils2;

public class WifiCheckTask extends BaseCheckTask {

	/* (non-Javadoc)
	 * @see app.check.BaseCheckTask#check()
	 */
	@Override
	public boolean check() {
		if (NetworkUtils.isWifiConnected()) {
			return true;
		} else {
			LogUtils2.logInfo(TAG, "非wifi网络，忽略");
			return false;
		}
	}

}
