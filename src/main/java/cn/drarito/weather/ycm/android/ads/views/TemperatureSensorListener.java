/*
 * Sends each temperature reading to the page in three scales through temperatureJs: Fahrenheit,
 * then the raw Celsius value, then Kelvin.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TemperatureSensorListener implements SensorEventListener{
	private AdWebView webView;
	
	TemperatureSensorListener(AdWebView webView){
		this.webView = webView;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		this.webView.temp_value = event.values[0];
		// 摄氏温度转换为华氏温度
		// 摄氏温度转换为热力学温度（绝对温度，取摄氏温度+273.15）
		float f = this.webView.temp_value*9.0f/5.0f+32;
		double k = this.webView.temp_value + 273.15d;
		webView.loadSensorJS(webView.temperatureSensorSupport, String.format(this.webView.temperatureJs, f,this.webView.temp_value,k));
	}
}
