/*
 * Callback interface whose single method receives an int when a click is reported.
 */
package cn.drarito.weather.view.cityviewhelper;

public interface CityViewClickListener {
	public void onClick(int i);
}
