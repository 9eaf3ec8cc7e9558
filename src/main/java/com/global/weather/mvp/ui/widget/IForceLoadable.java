/*
 * Declares a single no-argument forceLoad callback for implementers to provide.
 */
package com.global.weather.mvp.ui.widget;

public interface IForceLoadable {

    public void forceLoad();
}
