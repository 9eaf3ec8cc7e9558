/*
 * Holds up to fifteen days of forecast for one city, stored by day index, together with the city's
 * info and two update-time strings. equals and hashCode rest only on the city's chineseCityAndId,
 * so groups for the same city compare equal whatever days they hold. Days are read by index
 * through getDay or through the inner iterator, which always walks all fifteen slots.
 */
package app.weather;

import java.util.ArrayList;

public class ForecastDataGroup2 {

    private ArrayList<ForecastData2> days;

    public String getRealUpdateTimeOnServer() {
        return this.realUpdateTimeOnServer;
    }

    private String realUpdateTimeOnServer;

    public String getUpdateTime() {
        return this.updateTime;
    }

    private String updateTime;
    
    public ForecastDataGroup2() {
        this.days = new ArrayList(15);
    }
    
    /**
     * Returns null for a negative index, for an index past the last day set, or for a slot left
     * empty by setDay.
     */
    public ForecastData2 getDay(int day) {
        if (day >= 0 && day < this.days.size())
            return this.days.get(day);
        else return null;
    }    
    public CityInfo getCityInfo(){
        return this.cityInfo;
    }
    
    private CityInfo cityInfo;
    
    /**
     * Two distinct groups are equal only when both have a cityInfo with a non-null
     * chineseCityAndId and those strings match; if either lacks one, the result is false even when
     * both lack it.
     */
    public boolean equals(Object obj) {
          boolean res = false;
          if (obj == this){
            return true;
          }
          if (obj != null ){
        
            if (obj instanceof ForecastDataGroup2){
              ForecastDataGroup2 group = (ForecastDataGroup2)obj;
              String c = group.cityInfo == null ? null : group.cityInfo.chineseCityAndId;

              if (c != null && this.cityInfo != null
                && c.equals(this.cityInfo.chineseCityAndId))
                  res = true;
            }
          }
          return res;
    }
    
    public boolean hasSecondDay() {
        return getDay(1) != null;
    }
    
    public ForecastDayIterator iterator() {
        return new ForecastDayIterator();
    }
    
    public void setRealUpdateTimeOnServer(String updateTime) {
        realUpdateTimeOnServer = updateTime;
    }
    
    /**
     * Consistent with equals: equal keys give 31 * key.hashCode() + 19, and a group without a key
     * hashes to 19.
     */
    public int hashCode() {
        if (this.cityInfo == null || this.cityInfo.chineseCityAndId == null) return 19;
        return 31 * this.cityInfo.chineseCityAndId.hashCode() + 19;
    }
    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Indexes 15 and above are dropped without notice. Setting a day replaces the one there, and
     * skipped days are left as null slots.
     */
    public void setDay(int day, ForecastData2 data) {
        if (day >= 15) return;
        while (this.days.size() <= day) this.days.add(null);
        this.days.set(day, data);
    }
    
    public void setCityInfo(CityInfo c){
        cityInfo = c;
    }
    
    public String toString()
    {
      StringBuffer sb = new StringBuffer();
      sb.append("ForecastDataGroup [mCity=" + (this.cityInfo == null ? null : this.cityInfo.chineseCityAndId) + ", " + 
        "updateTime=" + 
        this.updateTime + "," + 
        " realUpdateTimeOnServer=" + 
        this.realUpdateTimeOnServer + ";");

      for (int i = 0; i < getDayCount(); i++) {
          ForecastData2 day = getDay(i);
        if (day != null)
          sb.append(i + " day: " + day.toString());
      }
      sb.append("]");
      return sb.toString();
    }

    /**
     * Always 15, the slot limit, not the number of days set; getDay returns null for slots that
     * were never filled.
     */
    public int getDayCount() {
        return 15;
    }
    
    /**
     * Iterator for day in forecast group
     *
     */
    public class ForecastDayIterator {

        private int index = 0;

        /**
         * The range check ignores how many days were set, so next returns null for missing days
         * until fifteen calls have been made.
         */
        public boolean hasNext() {
            return (index >= 0 && index < 15);
        }

        public ForecastData2 next() {
            if (!hasNext()) {
                throw new IllegalStateException("Next element does not exist!");
            }
            return getDay(index++);
        }

        private ForecastDayIterator() {
        }
    }
}
