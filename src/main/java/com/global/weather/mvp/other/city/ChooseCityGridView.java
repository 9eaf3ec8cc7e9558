package com.global.weather.mvp.other.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of cities that takes the height of all its rows, so that it shows every city inside the
 * page around it instead of scrolling on its own.
 */
public class ChooseCityGridView extends GridView {

    public ChooseCityGridView(Context context) {
        super(context);
    }

    public ChooseCityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseCityGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
