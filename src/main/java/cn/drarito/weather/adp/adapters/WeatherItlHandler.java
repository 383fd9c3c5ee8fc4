/*
 * On any message, this copies the s2s entity's ad id into the ration's nid when the id is
 * non-empty and the entity type is 1027 or 2027. It then always reports the interstitial request
 * as successful.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class WeatherItlHandler extends Handler {
	private WeatherItlAdapter adapter;
	WeatherItlHandler(WeatherItlAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(!TextUtils.isEmpty(this.adapter.s2sEntity.getAdid()))
		{
			if(this.adapter.s2sEntity.getType() == 1027|| this.adapter.s2sEntity.getType() == 2027 )
			{
				this.adapter.getRation().nid = this.adapter.s2sEntity.getAdid();
			}
		}
		this.adapter.sendInterstitialRequestResult(true);
	}

}
