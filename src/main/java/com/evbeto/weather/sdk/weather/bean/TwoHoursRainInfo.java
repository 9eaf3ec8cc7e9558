/*
 * Holds a city, a description and 120 per-minute rainfall values, and converts the values to and
 * from JSON, where the array is stored as a string under precipitation2h. The array always has 120
 * slots, and input beyond 120 values is cut off.
 */
package com.evbeto.weather.sdk.weather.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 降雨量信息
 * {city}
 * {description}
 * {precipitation2h}:120个double组成的数组的JSON数据
 *
 */
public class TwoHoursRainInfo {
	/**
	 * 120分钟 每一分钟一个刻度, 120个double大小的数组长度
	 */
	public static final int COUNT = 120;

	/**
	 * 城市名字
	 */
	private String city;

	/**
	 * 描述
	 */
	private String description;
	
	/**
	 * 120个元素的数组,表示120个时间点
	 */
	private double[] rainfallArray = new double[COUNT];

	/**
	 * 添加全部的降雨量
	 * @param rainfalls
	 */
	public void addAllRainfalls(double[] rainfalls){		//0 - 120 (min)
		// Copies at most 120 values; slots beyond the input length keep their earlier values.
		int min = Math.min(COUNT, rainfalls.length);
		for(int i = 0; i < min ; i ++){
			rainfallArray[i] = rainfalls[i];
		}
	}
	
	/**
	 * 添加降雨量
	 * @param index 0~119
	 * @param rainfall 降雨量
	 */
	public void addRainfall(int index,Double rainfall){
		// Indexes of 120 and above are ignored; a negative index or a null rainfall throws.
		if(index >= COUNT) return;
		rainfallArray[index] = rainfall;
	}
	
	public String getCity() {
		return city;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return the rainfallArray
	 */
	public double[] getRainfallArray() {
		if(rainfallArray == null){
			return null;
		}
		// A copy is returned, so callers cannot change the stored values.
		return rainfallArray.clone();
	}
	
	/**
	 * 将JSON字符串 转换成 double[]
	 * @param json JSON 字符串，其中降雨量必须放在precipitation2h下
	 */
	public double[] getRainfallArrayFromJsonString(String json){

		// Does not touch this object's array. Unread slots stay 0, missing or non-numeric entries
		// become NaN through optDouble, and on a JSON error the array filled so far is returned.
		double[] rainfallArray = new double[COUNT];
		
		try {
			JSONObject root = new JSONObject(json);
			JSONArray array = new JSONArray(root.getString("precipitation2h"));
			int max = array.length() > COUNT ? COUNT : array.length() ;
			for(int i = 0 ; i < max ; i ++){
				rainfallArray[i] = array.optDouble(i);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rainfallArray;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 打印本地所有数据
	 */
	@Override
	public String toString() {
		return "TwoHoursRainInfo[" + "city = " + city + ": " + description
				+ " infos = " + transformRainfallArray2JsonData() + "]";
	}
	
	/**
	 * @return 返回JSON数据
	 */
	public String transformRainfallArray2JsonData(){
		JSONObject object = new JSONObject();		
		JSONArray array = new JSONArray();
		try {
			for(int i = 0 ; i < COUNT ; i ++){
				array.put(i,rainfallArray[i]);
			}
			// Stored as text, which is the shape that getRainfallArrayFromJsonString reads back.
			object.put("precipitation2h", array.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// put throws for NaN or infinite values, so such data gives null here and "null" in
			// toString.
			return null;
		}
		return object.toString();
	} 
	
}
