/*
 * Caches the four views of one inflated pollutant row so getView can skip findViewById on recycled
 * rows; the adapter reference is only stored.
 */
package cn.drarito.weather.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class AirQualityViewHolder{
	TextView codeView;
    TextView descView;
    TextView valueView;
    ImageView divider;

	final AirQualityAdapter adapter;
	
	AirQualityViewHolder(AirQualityAdapter airqualityadapter)
    {
        super();
        adapter = airqualityadapter;
    }
}
