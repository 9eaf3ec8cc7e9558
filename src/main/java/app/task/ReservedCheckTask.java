/*
 * Check task whose check returns false on every call.
 */
package app.task;

import app.check.BaseCheckTask;

public class ReservedCheckTask extends BaseCheckTask {

	/* (non-Javadoc)
	 * @see app.check.BaseCheckTask#check()
	 */
	@Override
	public boolean check() {
		return false;
	}

}
