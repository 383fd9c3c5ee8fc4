/*
 * Keeps WeatherConfigData entries in a list. addConfigData appends, setConfigData replaces the
 * whole content with one entry, and the getters return either the newest or the first entry.
 */
package cn.drarito.weather.model;

import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;

import java.util.ArrayList;

/**
 * ConfigData 集合
 */
public class WeatherConfigDataList {
	/** ConfigData集合 */
	private ArrayList configDataList;
	private static int sequence = 0;

	public WeatherConfigDataList() {
		configDataList = new ArrayList();
	}

	/**
	 * ConfigData数量
	 */
	public final int getCount() {
		return configDataList == null ? 0 : configDataList.size();
	}
    /**
     * 获取ConfigData, isExpired为true时只保留最新一个
     */
	public final WeatherConfigData getConfigData(boolean isExpired) {
		// With isExpired false, returns the last entry added. With true, it removes entries from
		// the front, locked on the list, until one remains, then returns it. An empty list throws
		// IndexOutOfBoundsException in both branches.
		if (!isExpired)
			return configDataList == null ? null : (WeatherConfigData) configDataList.get(configDataList.size() - 1);
		synchronized (configDataList) {
			while (configDataList.size() > 1) {
				configDataList.remove(0);
			}
		}
		return (WeatherConfigData) configDataList.get(0);
	}

	/**
	 * 添加ConfigData
	 */
	public final boolean addConfigData(WeatherConfigData configData) {
		boolean flag = configDataList.add(configData);
		return flag;
	}
   /**
    * 设置ConfigData
    */
	public final boolean setConfigData(WeatherConfigData data) {
		if((configDataList != null) && (configDataList.size() > 0))
			configDataList.clear();
		return configDataList.add(data);
	}
	/**
	 * 获得ConfigData类
	 */
    public WeatherConfigData getCurConfigData(){
    	
		// Returns the first entry, or null when the list is empty.
		int nCount;
		WeatherConfigData data = null;
		if(configDataList != null){
			nCount = configDataList.size();			
			if(nCount > 0){
				if(nCount <= 0)
					data = (WeatherConfigData)configDataList.get(nCount);
				else
					data = (WeatherConfigData)configDataList.get(0);
			}
		}
		return data;
	
    }
}
