/*
 * Turns accelerometer events into both devicemotion and deviceorientation scripts for the
 * AdWebView. The raw values are stored and combined with the last stored magnetic field values
 * into rotation matrix R2. That matrix gives azimuth, pitch and roll, which are converted to
 * degrees and remapped in place before formatting.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class OrientationSensorListener implements SensorEventListener{
	private AdWebView webView;

	OrientationSensorListener(AdWebView webView){
		this.webView = webView;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {	    	
		this.webView.accelerometer_values[0] = event.values[0];
		this.webView.accelerometer_values[1] = event.values[1];
		this.webView.accelerometer_values[2] = event.values[2];
    	    
    	SensorManager.getRotationMatrix(this.webView.R2, null, this.webView.accelerometer_values, this.webView.magnetic_field_values);
		SensorManager.getOrientation(this.webView.R2, this.webView.orientation_values);
		
		this.webView.orientation_values[0] = (float)Math.toDegrees(this.webView.orientation_values[0]);
		this.webView.orientation_values[1] = (float)Math.toDegrees(this.webView.orientation_values[1]);
		this.webView.orientation_values[2] = (float)Math.toDegrees(this.webView.orientation_values[2]);
		
		// Azimuth is remapped: a value in [-180, -90] becomes its absolute value minus 90, so -120
		// gives 30; any other value a becomes 270 - a, so 0 gives 270 and 90 gives 180.
		if(-180.0f <= this.webView.orientation_values[0] && this.webView.orientation_values[0] <= -90.0f){
			this.webView.orientation_values[0] = Math.abs(this.webView.orientation_values[0])-90.0f;
		}else{
			this.webView.orientation_values[0] = 270.0f - this.webView.orientation_values[0];
		}
		// Pitch changes sign, so 20 becomes -20.
		this.webView.orientation_values[1] = -this.webView.orientation_values[1];		
 		
 		webView.loadSensorJS(webView.motionSensorSupport, String.format(this.webView.devicemotionJs, this.webView.linear_acceleration_values[0], this.webView.linear_acceleration_values[1], this.webView.linear_acceleration_values[2],this.webView.accelerometer_values[0], this.webView.accelerometer_values[1], this.webView.accelerometer_values[2],this.webView.gyroscope_values[1],this.webView.gyroscope_values[2],this.webView.gyroscope_values[0]));		
 		// deviceorientationJs gets pitch, roll and azimuth in that order, after the remapping
 		// above.
 		webView.loadSensorJS(webView.orientationSensorSupport, String.format(this.webView.deviceorientationJs, this.webView.orientation_values[1],this.webView.orientation_values[2],this.webView.orientation_values[0]));
	}
}
