/*
 * Adds a parenthesized display form of the place name to BaseLevelInfo.
 */
package com.evbeto.weather.sdk.city;

import app.locale.LanguageUtils;

public class TopLevelInfo extends BaseLevelInfo {
    /**
     * Returns, for example, "(France)". Unlike getShowName, it ignores localName and the region
     * check.
     */
    public String getNameAsFlag() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        stringBuilder.append(LanguageUtils.isChineseLanguage() ? getChineseName() : getEnglishName());
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
