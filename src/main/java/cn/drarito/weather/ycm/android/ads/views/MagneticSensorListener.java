/*
 * Magnetic sensor listener that copies each reading into the web view's shared array and groups
 * its magnitude into levels 1 to 4. It then formats the level and the three axis values into the
 * web view's magnetic script and hands that to loadSensorJS.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MagneticSensorListener implements SensorEventListener
{
	private AdWebView webView;
	MagneticSensorListener(AdWebView adWebView)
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
		//call method when sensor observe magnetic changed
		synchronized (webView.magneticObject) {
			webView.magnetic_field_values[0] = event.values[0];
			webView.magnetic_field_values[1] = event.values[1];
			webView.magnetic_field_values[2] = event.values[2];
			// The magnitude is truncated to an int. A reading of (30, 40, 0) gives 50, which is
			// level 1. Magnitudes from 150 to 299 give level 2, 300 to 499 give level 3, and 500
			// or more give level 4.
			int i = (int) Math.sqrt(webView.magnetic_field_values[0] * webView.magnetic_field_values[0] + 
					webView.magnetic_field_values[1] * webView.magnetic_field_values[1] + 
					webView.magnetic_field_values[2] * webView.magnetic_field_values[2]);
			if(i < 150)
			{
				webView.magneticLevel = 1; 
			}
			else if(i>=150 && i<300)
			{
				webView.magneticLevel = 2; 
			}
			else if(i>=300 && i<500)
			{
				webView.magneticLevel = 3; 
			}
			else if(i >= 500)
			{
				webView.magneticLevel = 4; 
			}
		}
		webView.loadSensorJS(webView.magneticSensorSupport, 
				String.format(webView.devicemagneticfieldJs,webView.magneticLevel,webView.magnetic_field_values[0],webView.magnetic_field_values[1],webView.magnetic_field_values[2]));
	}
}
