/*
 * Serializable holder for an ordered list of hourly entries; addAllHourInfo replaces the contents,
 * and getHourInfos hands out the live list, so changes made through it affect this object.
 */
package com.evbeto.weather.sdk.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 逐小时列表,存储逐小时数据：{@link HourInfo}的列表
 * 
 */
public class TwentyFourInfo implements Serializable {

	private ArrayList<HourInfo> list = new ArrayList<HourInfo>();
	
	public void addAllHourInfo(ArrayList<HourInfo> hourInfo){
		list.clear();
		list.addAll(hourInfo);
	}
	
	public void addHourInfo(HourInfo info) {
		list.add(info);
	}
	
	public ArrayList<HourInfo> getHourInfos(){
		return list;
	}

	@Override
	public String toString() {
		return "TwentyFourInfo[" + "infos = " + list.toString() + "]";
	}
	

}
