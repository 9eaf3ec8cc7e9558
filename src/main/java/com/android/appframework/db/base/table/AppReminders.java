/*
 * Declares no members of its own; all of its state comes from BaseBean.
 */
package com.android.appframework.db.base.table;

import app.util.BaseBean;

public class AppReminders extends BaseBean {
}
