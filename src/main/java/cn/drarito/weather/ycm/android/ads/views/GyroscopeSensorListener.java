/*
 * Feeds gyroscope readings into the AdWebView's shared devicemotion script. Each event's three
 * rates are converted from radians to degrees into gyroscope_values, then devicemotionJs is
 * formatted with the latest linear acceleration, accelerometer and gyroscope values and passed to
 * loadSensorJS with the motion support flag.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class GyroscopeSensorListener implements SensorEventListener{
	private AdWebView webView;

	GyroscopeSensorListener(AdWebView webView){
		this.webView = webView;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {	    	
		/*
		 * devicemotion中rotationRate与gyroscope的关系
			rotationRate	gyroscope
			alpha					β
			beta						γ
			gamma					α
		 */
		this.webView.gyroscope_values[0] = (float)Math.toDegrees(event.values[0]);
		this.webView.gyroscope_values[1] = (float)Math.toDegrees(event.values[1]);
		this.webView.gyroscope_values[2] = (float)Math.toDegrees(event.values[2]);

		// Gyroscope values go in the order 1, 2, 0, following the mapping table above; e.g. 0.5
		// radians on axis 0 becomes about 28.6 degrees in the last slot.
		webView.loadSensorJS(webView.motionSensorSupport, String.format(this.webView.devicemotionJs, this.webView.linear_acceleration_values[0], this.webView.linear_acceleration_values[1], this.webView.linear_acceleration_values[2],this.webView.accelerometer_values[0], this.webView.accelerometer_values[1], this.webView.accelerometer_values[2],this.webView.gyroscope_values[1],this.webView.gyroscope_values[2],this.webView.gyroscope_values[0]));		
	}
}
