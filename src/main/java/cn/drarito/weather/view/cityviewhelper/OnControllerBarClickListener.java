/*
 * Callback interface for deleting a city or setting it as default, given view and position.
 */
package cn.drarito.weather.view.cityviewhelper;

import android.view.View;

public interface OnControllerBarClickListener {
	
	public void delCity(View v,int position);
	
	public void setDefaultCity(View v,int position);
}
