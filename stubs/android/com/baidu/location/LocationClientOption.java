/*
 * Stand-in for the Baidu location SDK (a device location service, not rebuilt here): the client's
 * options. This stand-in keeps them but has nothing to tune with them.
 */
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setServiceName(String name) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setAddrType(String type) {
	}

	public void setScanSpan(int span) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int number) {
	}

	public void disableCache(boolean disable) {
	}
}
