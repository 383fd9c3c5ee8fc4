/*
 * Common contract for the advert sources that ADContainer can swap between and show.
 */
package cn.drarito.weather.activity.helpers.ads;

import android.widget.RelativeLayout;

public interface IADS {
	/**是否可用*/
	public boolean available();
	
	/**将广告响应到视图*/
	public void show(RelativeLayout parent);
	
	/**关闭广告*/
	public void close();
}
