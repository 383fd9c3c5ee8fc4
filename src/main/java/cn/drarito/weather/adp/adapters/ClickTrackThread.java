/*
 * Sends one click-tracking GET off the calling thread and logs the status code it gets back. The
 * URL is the adapter's click format filled with a fixed 325, the app id, the ration type, the
 * custom ad's cid and the touch point.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;

final class ClickTrackThread extends Thread {

	private PublicCustomAdapter adapter;
	private int clickX;
	private int clickY;
	ClickTrackThread(PublicCustomAdapter adapter,int clickX,int clickY){
		this.adapter = adapter;
		this.clickX = clickX;
		this.clickY = clickY;
	}
	
	@Override
	public void run() {
		// The touch point becomes one comma-joined argument, so clickX 12 and clickY 30 give
		// "12,30".
		String clickUrl = String.format(PublicCustomAdapter.getClickUrlFormat(adapter), 325,adapter.configCenter.getAppid(),adapter.getRation().type,adapter.custom.cid,clickX+","+clickY);
		L.i("AdsMOGO SDK", "tow Click url:"+clickUrl+",StatusCode:"+new WeatherNetWorkHelper().getStatusCodeByGetType(clickUrl));
	}

}
