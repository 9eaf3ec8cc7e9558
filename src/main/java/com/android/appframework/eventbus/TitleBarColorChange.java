/*
 * Adds nothing to BaseBean; it declares no fields or methods.
 */
package com.android.appframework.eventbus;

import app.util.BaseBean;

public class TitleBarColorChange extends BaseBean {
}
