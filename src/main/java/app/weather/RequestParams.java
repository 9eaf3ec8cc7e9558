/*
 * Carries the settings for one weather request; the tasks in this package read its package-private
 * fields directly. Instances are made only through Builder. Builder starts from defaults (fifteen
 * total days, twenty-four forecast hours, one index day, update flag "1", last update time "0",
 * empty coordinates), and callers override these one by one before build.
 */
package app.weather;

import device.utils.StringUtils2;

public final class RequestParams
{
  CityInfo cityInfo;
  String channelNumber;
  boolean testEnvironment;
  String manualUpdateFlag;   
  String totalDay;
  String lastUpdateTime;
  ForecastDataGroup2 lastDataGroup;
  String packageName;
  String longitude;
  String latitude;
  String forecastHours;
  int indexDays;
  
  @Override
public String toString() {
	return "Params [cityInfo=" + cityInfo + ", channelNumber="
			+ channelNumber + ", isTestEnvironment=" + testEnvironment
			+ ", manualUpdateFlag=" + manualUpdateFlag + ", totalDay="
			+ totalDay + ", lastUpdateTime=" + lastUpdateTime
			+ ", lastDataGroup=" + lastDataGroup + ", packageName = " + packageName
			+ ", indexDays = " + indexDays + ", longitude = " + longitude + ", latitude = " + latitude
			+ ", forecastHours = " + forecastHours + "]";
  }

private RequestParams(CityInfo cityInfo, String channelNumber,
      boolean testEnvironment, String manualUpdateFlag, String totalDay,
      String lastUpdateTime, ForecastDataGroup2 lastDataGroup, String packageName, String longitude, String latitude, String forecastHours,int indexDays) {
    this.cityInfo = cityInfo;
    this.channelNumber = channelNumber;
    this.testEnvironment = testEnvironment;
    this.manualUpdateFlag = manualUpdateFlag;
    this.totalDay = totalDay;
    this.lastUpdateTime = lastUpdateTime;
    this.lastDataGroup = lastDataGroup;
    this.packageName = packageName;
    this.longitude = longitude;
    this.latitude = latitude;
    this.forecastHours = forecastHours;
    this.indexDays = indexDays;
  }
  
  public static class Builder
  {
    CityInfo cityInfo;
    
    String channel = "I01000";
    
    boolean testEnvironment = false;
    
    String manualUpdateFlag = "1";
    
    String totalDay = "15"; 
    
    String lastUpdateTime = "0";
    
    ForecastDataGroup2 lastDataGroup = null;
    
    String packageName = "com.example.weather";
    
    String longitude = "";
    
    String latitude = "";
    
    String forecastHours = "24";
    
    int indexDays = 1;

    /**
     * A null cityInfo or one with an empty id is rejected with NullPointerException, so every
     * built instance has a city with an id.
     */
    public Builder(CityInfo cityInfo)
    {
      if ((cityInfo == null) || (StringUtils2.isEmpty(cityInfo.id)))
        throw new NullPointerException("cityInfo or cityid is null");
      this.cityInfo = cityInfo;
    }

    /**
     * Each call makes a new instance from the builder's current values, sharing the same cityInfo
     * and lastDataGroup objects; the builder can be changed and built again.
     */
    public RequestParams build()
    {
      return new RequestParams(this.cityInfo, this.channel, this.testEnvironment, this.manualUpdateFlag, this.totalDay, this.lastUpdateTime, this.lastDataGroup, this.packageName,this.longitude,this.latitude,this.forecastHours,this.indexDays);
    }

    public Builder setChannel(String channel)
    {
      this.channel = channel;
      return this;
    }
    
    /**
     * Zero is accepted; only negative counts throw.
     */
    public Builder setIndexDays(int days) {
        if (days < 0){
            throw new IllegalArgumentException("Argument days is illegal, days >= 0");
        }
        this.indexDays = days;
        return this;
    }
    
    public Builder setTestEnvironment(boolean isTestEnvironment)
    {
      this.testEnvironment = isTestEnvironment;
      return this;
    }
    
    /**
     * Also sets lastUpdateTime from the group's server update time, or to "0" for a null group; a
     * group whose server time was never set gives a null lastUpdateTime.
     */
    public Builder setLastDataGroup(ForecastDataGroup2 lastDataGroup)
    {
      this.lastDataGroup = lastDataGroup;
      this.lastUpdateTime = ((lastDataGroup != null) ? lastDataGroup.getRealUpdateTimeOnServer() : "0");
      return this;
    }
    
    /**
     * A null argument is ignored and the current value, "" by default, is kept; setLongitude
     * behaves the same way.
     */
    public Builder setLatitude(String latitude)
    {
    	if (null != latitude) {
    		this.latitude = latitude;
    	}
        return this;
    }
    
    public Builder setLongitude(String longitude)
    {
    	if (null != longitude) {
    		this.longitude = longitude;
    	}
        return this;
    }
    
    /**
     * Null or empty input leaves the flag unchanged; "0" stays "0", and any other value, such as
     * "2" or "yes", becomes "1".
     */
    public Builder setManualUpdateFlag(String flag){
      if (StringUtils2.isEmpty(flag))
        return this;
      this.manualUpdateFlag = ((flag.equals("0")) ? "0" : "1");
      return this;
    }
    
    public Builder setPackageName(String packageName)
    {
      this.packageName = packageName;
      return this;
    }
  }
}
