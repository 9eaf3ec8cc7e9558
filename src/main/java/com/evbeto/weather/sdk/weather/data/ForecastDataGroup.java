/*
 * Groups the per-day ForecastData of one city, storing at most 15 days by index starting at 0,
 * together with the city info and update times. After the days and city info are set,
 * completeGroup walks every slot with the inner Iterator and calls initComplete on each stored
 * day, passing this group for its city and update time. reCompleteGroup does the same after
 * clearing each day's condition so it is rebuilt. Groups are equal when their cities'
 * chineseCityAndId strings match.
 */
package com.evbeto.weather.sdk.weather.data;

import java.util.ArrayList;

public class ForecastDataGroup {

    /**
     * Lowest index next() can return; see Iterator.hasNext.
     */
    public static final int FIRST = 1;

    private static final String TAG = "ForecastDataGroup";
    /**
     * Fixed number of day slots; getCount reports this even when fewer days are stored.
     */
    private static final int size = 15;

    private WeatherCityInfo city;
    private String updateTime;

    private String realUpdateTimeMillisOnServer;

    private ArrayList<ForecastData> forecastDataArrayList;

    public ForecastDataGroup() {
        forecastDataArrayList = new ArrayList<ForecastData>(size);
    }


    public ForecastDataGroup completeGroup() {
        Iterator iterator = iterator();
        ForecastData forecastData = null;
        while (iterator.hasNextWithYesterdayData()) {
            forecastData = iterator.nextWithYesterdayData();
            if (forecastData != null) {
                forecastData.initComplete(this);
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof ForecastDataGroup)) {
            return false;
        }
        // Compares only the cities' chineseCityAndId; both groups need city info set, and a null
        // id on the other group makes them unequal.
        String cityPath2 = ((ForecastDataGroup) obj).getCityInfo().chineseCityAndId;
        return cityPath2 != null && (cityPath2.equals(getCityInfo().chineseCityAndId));
    }

    public int getCount() {
        return size;
    }

    public WeatherCityInfo getCityInfo() {
        return city;
    }

    public String getRealUpdateTimeMillisOnServer() {
        return realUpdateTimeMillisOnServer;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * 获取一天的数据.
     */
    public ForecastData getWeatherByDay(int day) {
        // Slots past the stored count, or negative ones, give null rather than throwing.
        if (day >= 0 && day < forecastDataArrayList.size()) {
            return forecastDataArrayList.get(day);
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Built from the same chineseCityAndId as equals, so equal groups hash alike; a string
        // hashing to h gives 31*h + 19.
        int result = city.chineseCityAndId.hashCode();
        result = 31 * result + 19;
        return result;
    }

    public Iterator iterator() {
        return new Iterator();
    }

    public ForecastDataGroup reCompleteGroup() {
        Iterator iterator = iterator();
        ForecastData forecastData = null;
        while (iterator.hasNextWithYesterdayData()) {
            forecastData = iterator.nextWithYesterdayData();
            if (forecastData != null) {
                forecastData.setConditionInfo(null);
                forecastData.initComplete(this);
            }
        }
        return this;
    }

    public void setCityInfo(WeatherCityInfo cityInfo) {
        this.city = cityInfo;
    }

    public void setRealUpdateTimeMillisOnServer(String realUpdateTimeMillisOnServer) {
        this.realUpdateTimeMillisOnServer = realUpdateTimeMillisOnServer;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Inserts with ArrayList.add, so days must be added in order from 0. On a list of three days,
     * day 1 pushes the old days 1 and 2 up by one, and day 5 throws IndexOutOfBoundsException.
     * Days of 15 or more are ignored.
     */
    public void setWeatherByDay(int day, ForecastData forecastData) {
        if (day >= size) {
            return;
        }

        forecastDataArrayList.add(day, forecastData);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(
                "ForecastDataGroup [mCity=" + city.englishCity + ", updateTime=" + this.updateTime
                        + ", realUpdateTimeOnServer=" + this.realUpdateTimeMillisOnServer + ";");
        ForecastData weatherForDay = null;
        for (int i = 0; i < getCount(); i++) {
            weatherForDay = getWeatherByDay(i);
            if (weatherForDay != null) {
                sb.append(i + " day: " + weatherForDay.toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public class Iterator {

        private int index = 0;

        private Iterator() {
        }

        public boolean hasNext() {
            int tmpIndex = index + 1;
            return tmpIndex >= FIRST && tmpIndex <= size;
        }

        public boolean hasNextWithYesterdayData() {
            return index >= 0 && index < size;
        }

        public int index() {
            return index;
        }

        /**
         * Pre-increments, so the first call returns day 1 and day 0 is reached only through
         * nextWithYesterdayData. hasNext lets it reach index 15, which getWeatherByDay returns as
         * null because no day at 15 can be stored.
         */
        public ForecastData next() {
            if (!hasNext()) {
                throw new IllegalStateException("Next element does not exist!");
            }
            return getWeatherByDay(++index);
        }

        /**
         * Returns the slot at index and then advances, covering 0 to 14; empty slots come back as
         * null.
         */
        public ForecastData nextWithYesterdayData() {
            if (!hasNextWithYesterdayData()) {
                throw new IllegalStateException("Next element does not exist!");
            }
            return getWeatherByDay(index++);
        }
    }
}
