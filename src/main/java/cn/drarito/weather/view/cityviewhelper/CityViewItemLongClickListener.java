/*
 * Callback interface with a single argument-free method for a long click.
 */
package cn.drarito.weather.view.cityviewhelper;

public interface CityViewItemLongClickListener {

    public void onItemLongClick();
}
