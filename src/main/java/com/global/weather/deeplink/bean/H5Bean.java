package com.global.weather.deeplink.bean;

/**
 * Payload of a deep link that opens a web page (JSON, read by H5Parser).
 */
public class H5Bean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
