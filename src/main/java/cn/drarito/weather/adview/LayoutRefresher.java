/*
 * Runs WeatherLayout.checkInstalledApps for a layout.
 */
package cn.drarito.weather.adview;

final class LayoutRefresher implements Runnable {
	private WeatherLayout layout;
	
	LayoutRefresher(WeatherLayout layout){
		this.layout = layout;
	}
	
	@Override
	public final void run(){
		WeatherLayout.checkInstalledApps(layout);
	}
}
