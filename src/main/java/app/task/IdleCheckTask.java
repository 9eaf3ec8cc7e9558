/*
 * Check task that always fails, because check returns false unconditionally.
 */
package app.task;

import app.check.BaseCheckTask;

public class IdleCheckTask extends BaseCheckTask {

	/* (non-Javadoc)
	 * @see app.check.BaseCheckTask#check()
	 */
	@Override
	public boolean check() {
		return false;
	}

}
