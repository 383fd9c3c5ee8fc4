/*
 * Issues a GET for each display URL on its own thread and logs the returned status code. A failing
 * URL is logged and the loop moves on to the next one.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;

import java.util.ArrayList;

final class BeiJingMobileUrlLoadThread extends Thread {

	private ArrayList urls;

	public BeiJingMobileUrlLoadThread(ArrayList urls) {
		this.urls = urls;
	}

	public void run() {
		if (this.urls != null && this.urls.size() > 0) {
			for (String requestUrl:(ArrayList<String>)this.urls) {
				try {
					
					WeatherNetWorkHelper api = new WeatherNetWorkHelper();
					L.i("AdsMOGO SDK",
							"BeiJingMobile LoadUrl StatusCode:" + api.getStatusCodeByGetType(requestUrl));

				} catch (Exception e) {
					L.e("AdsMOGO SDK",
							"BeiJingMobile banner LoadUrlThread err:" + e);
				}
			}
		}
	}
}
