package com.global.weather.mvp.model.entity.weather;

/**
 * An image ad of the main page (corner, centre or bottom slot).
 */
public class AdsData {

    public static class DataList {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
