/*
 * Shows the splash through the adapter's adView when run, and only logs and returns if adView is
 * still null.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.util.L;

final class SplashShowRunnable implements Runnable{

	private PublicCustomAdapter adapter;
	public SplashShowRunnable(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		if(adapter.adView==null){
			L.e("AdsMOGO SDK", "SplashShow is null");
			return;
		}
		adapter.adView.showSplash();
	}

}
