package com.global.weather.deeplink.bean;

/**
 * Payload of a deep link into another app (JSON, read by DpLinkParser): the intent URI to open,
 * and the web page to open instead when no app takes it.
 */
public class DpLinkBean {
    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }
}
