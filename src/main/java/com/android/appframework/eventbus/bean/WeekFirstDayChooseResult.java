package com.android.appframework.eventbus.bean;

import app.util.BaseBean;

/**
 * 一周的第一天的选择状态
 */
public class WeekFirstDayChooseResult extends BaseBean {
}
