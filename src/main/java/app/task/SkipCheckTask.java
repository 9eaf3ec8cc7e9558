/*
 * Check task that never passes, since check is hard-wired to false.
 */
package app.task;

import app.check.BaseCheckTask;

public class SkipCheckTask extends BaseCheckTask {

	/* (non-Javadoc)
	 * @see app.check.BaseCheckTask#check()
	 */
	@Override
	public boolean check() {
		return false;
	}

}
