package com.global.weather.mvp.other.city;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours the text it covers with a colour drawn at the given alpha (0 clear, 255 opaque).
 */
public class ForegroundAlPhaColorSpan extends CharacterStyle implements UpdateAppearance {

    private final int mAlpha;
    private final int mColor;

    public ForegroundAlPhaColorSpan(int alpha, int color) {
        mAlpha = alpha;
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(mColor);
        tp.setAlpha(mAlpha);
    }
}
