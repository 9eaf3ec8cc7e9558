package com.global.weather.mvp.model.entity.weather;

import java.util.List;

/**
 * Reply of the weather index API: the detail text of each index template.
 */
public class WeatherIndex {

    private List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public static class Data {
        private String templateId;
        private String detail;

        public String getTemplateId() {
            return templateId;
        }

        public String getDetail() {
            return detail;
        }
    }
}
