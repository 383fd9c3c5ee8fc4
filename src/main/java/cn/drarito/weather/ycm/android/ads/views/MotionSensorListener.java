/*
 * Stores the three axes of each linear acceleration event as they are, with no unit change, in the
 * AdWebView's shared array. It then rebuilds devicemotionJs from all three shared arrays and sends
 * it through loadSensorJS. The gyroscope and accelerometer listeners send the same script, so each
 * carries the latest values of the others.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MotionSensorListener implements SensorEventListener{
	private AdWebView webView;

	MotionSensorListener(AdWebView webView){
		this.webView = webView;
	}
		
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		this.webView.linear_acceleration_values[0] = event.values[0];
		this.webView.linear_acceleration_values[1] = event.values[1];
		this.webView.linear_acceleration_values[2] = event.values[2];

		webView.loadSensorJS(webView.motionSensorSupport, String.format(this.webView.devicemotionJs, this.webView.linear_acceleration_values[0], this.webView.linear_acceleration_values[1], this.webView.linear_acceleration_values[2],this.webView.accelerometer_values[0], this.webView.accelerometer_values[1], this.webView.accelerometer_values[2],this.webView.gyroscope_values[1],this.webView.gyroscope_values[2],this.webView.gyroscope_values[0]));
	}
}
