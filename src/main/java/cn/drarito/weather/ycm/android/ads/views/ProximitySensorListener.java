/*
 * Reduces each proximity reading to a level, 1 when the distance is 3.0 or less and 0 otherwise,
 * and sends it through deviceproximityJs; e.g. 5.0 gives 0. The update runs under
 * webView.proximityObject, so the stored value and the level change together.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ProximitySensorListener implements SensorEventListener{
	private AdWebView webView;

	ProximitySensorListener(AdWebView webView){
		this.webView = webView;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {	    	
		synchronized (webView.proximityObject) {
			this.webView.proximity_value = event.values[0];
			if(this.webView.proximity_value <= 3.0){
				this.webView.proximityLevel = 1;
			}else{					
				this.webView.proximityLevel = 0;
			}
			webView.loadSensorJS(webView.proximitySensorSupport, String.format(this.webView.deviceproximityJs, this.webView.proximityLevel));
		}
	}
}
