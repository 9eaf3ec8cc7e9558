/*
 * Declares a single no-argument dispose callback for implementers to provide.
 */
package com.global.weather.mvp.ui.widget;

public interface Disposable {

    public void dispose();
}
