/*
 * An empty BaseBean subclass with no fields or methods of its own.
 */
package com.android.appframework.eventbus.bean;

import app.util.BaseBean;

public class AddedAttentionChange extends BaseBean {
}
