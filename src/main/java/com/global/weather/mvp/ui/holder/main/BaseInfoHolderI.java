/*
 * Contract for holders that report a style type and bind themselves to an item view.
 */
package com.global.weather.mvp.ui.holder.main;

import android.view.View;

public interface BaseInfoHolderI {
    int getStyleType();
    void initItemView(View itemView);
}
