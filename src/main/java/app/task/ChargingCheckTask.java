/*
 * Lets a task go ahead unless the battery is low and not charging. At 15 percent or less, the
 * check passes only while charging. For example, 15 percent unplugged fails, 15 percent charging
 * passes, and 16 percent always passes.
 */
package app.task;

import app.check.BaseCheckTask;
import app.context.AppContextHolder2;
import app.util.BatteryUtils;
import app.util.LogUtils2;

public class ChargingCheckTask extends BaseCheckTask {

	/* (non-Javadoc)
	 * @see app.check.BaseCheckTask#check()
	 */
	@Override
	protected boolean check() {
		if (BatteryUtils.getBatteryCapacity(AppContextHolder2.context)<=15) {
			LogUtils2.logInfo(TAG, "电量少于15%");
			if(BatteryUtils.isBatteryCharging()){
				LogUtils2.logInfo(TAG, "正在充电");
				return true;
			}else{
				LogUtils2.logInfo(TAG, "没有充电，忽略");
				return false;
			}
		}else{
			return true;
		}
	}

}
