/*
 * Splits a press on the ad view into a margin band and an inner area. The margins come from the
 * custom ad's cc string or default to 32, 10, 32 and 10. They are converted with the adapter
 * density before the hit test.
 */
package cn.drarito.weather.adp.adapters;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;

final class PublicCustomClickTouchListener implements View.OnTouchListener{

	private PublicCustomAdapter adapter;
	PublicCustomClickTouchListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(View arg0, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			int left = 32;
			int top = 10;
			int right = 32;
			int below = 10;
			try {
				if(adapter.custom!=null&&TextUtils.isEmpty(adapter.custom.cc)==false){
					// cc is read as "left,top,right,below", so "20,5,20,5" gives those margins.
					// Fewer than four parts keeps the defaults.
					String[] ccs = adapter.custom.cc.split(",");
					if(ccs.length>3){
						left = Integer.parseInt(ccs[0]);
						top = Integer.parseInt(ccs[1]);
						right = Integer.parseInt(ccs[2]);
						below = Integer.parseInt(ccs[3]);
					}
				}
			} catch (Exception e) {
				L.i("AdsMOGO SDK", "get xy err:"+e);
				left = 32;
				top = 10;
				right = 32;
			}
			left = WeatherScreenCalc.convertToScreenPixels(left, adapter.density);
			top = WeatherScreenCalc.convertToScreenPixels(top, adapter.density);
			right = WeatherScreenCalc.convertToScreenPixels(right, adapter.density);
			below = WeatherScreenCalc.convertToScreenPixels(below, adapter.density);
			L.i("AdsMOGO SDK", "ad onTouch , touchX:"+x+",touchY:"+y+",left："+left+",top:"+top+",right:"+right+",below:"+below);
			// A press in the band is only reported as a touch at its coordinates. An inner press
			// while closeContainer is visible reports (0, 0). Any other inner press becomes a
			// click whose cc carries the point, so x 120 and y 30 give "/0?cp=120,30&".
			if(x<left||x>(arg0.getWidth()-right)||y<top||y>(arg0.getHeight()-below)){
				PublicCustomAdapter.reportTouch(adapter, (int)x, (int)y);
			}else{
				if(adapter.closeContainer != null && adapter.closeContainer.getVisibility() == View.VISIBLE) {
					if(adapter.closeContainer != null){
						PublicCustomAdapter.reportTouch(adapter, 0, 0);
					}
				}else{
					adapter.getRation().cc = "/0?cp="+(int)x+","+(int)y+"&";
					adapter.handleAdClick();
				}
			}
		}
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}

}
