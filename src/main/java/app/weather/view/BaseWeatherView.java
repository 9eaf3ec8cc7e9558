package app.weather.view;

import mvp.BaseView;

/**
    * 基础天气视图
 */
public interface BaseWeatherView extends BaseView {
    // 无业务方法，作为标记接口使用
}
