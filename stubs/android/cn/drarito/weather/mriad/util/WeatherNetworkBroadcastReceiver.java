// Stand-in for the rich-media SDK's WeatherNetworkBroadcastReceiver (not in the first commit):
// passes connectivity changes to the network controller.
package cn.drarito.weather.mriad.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarito.weather.mriad.controller.WeatherNetworkController;

public class WeatherNetworkBroadcastReceiver extends BroadcastReceiver {
	private final WeatherNetworkController controller;

	public WeatherNetworkBroadcastReceiver(WeatherNetworkController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			controller.onConnectionChanged();
		}
	}
}
