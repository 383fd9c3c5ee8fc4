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
		if(!TextUtils.isEmpty(this.adapter.adInfo.getAdid()))
		{
			if(this.adapter.adInfo.getType() == 1027|| this.adapter.adInfo.getType() == 2027 )
			{
				this.adapter.getRation().nid = this.adapter.adInfo.getAdid();
			}
		}
		this.adapter.sendInterstitialRequestResult(true);
	}

}
