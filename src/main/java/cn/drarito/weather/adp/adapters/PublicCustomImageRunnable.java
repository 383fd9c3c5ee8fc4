/*
 * Fetches the custom ad's image link and caches it under a key that joins the app id, a fixed
 * infix and the ration type.
 */
package cn.drarito.weather.adp.adapters;

final class PublicCustomImageRunnable implements Runnable {

	private PublicCustomAdapter adapter;

	PublicCustomImageRunnable(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void run() {
		adapter.fetchAndCacheImage(adapter.custom.imageLink, adapter.configCenter.getAppid() + "MOGO" + adapter.getRation().type);
	}
}
