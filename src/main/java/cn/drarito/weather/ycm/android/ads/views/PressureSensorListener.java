/*
 * Pressure sensor listener that stores the first value of each reading on the web view. It formats
 * that value into the web view's pressure script and passes it to loadSensorJS together with the
 * pressure support flag.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class PressureSensorListener implements SensorEventListener
{
	private AdWebView webView;
	PressureSensorListener(AdWebView adWebView)
	{
		webView = adWebView;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		
	}
	
	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		//call method to get pressure value when sensor observe pressure changed
		webView.pressure_value = event.values[0];
		webView.loadSensorJS(webView.atmPressureSensorSupport,
				String.format(webView.atmpressureJs,webView.pressure_value));
	}
}
