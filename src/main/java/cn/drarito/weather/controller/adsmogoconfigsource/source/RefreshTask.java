/*
 * Runnable that makes the given RomConfigSource's next handler load configuration. RomConfigSource
 * submits it to the scheduler after finding stored data.
 */
package cn.drarito.weather.controller.adsmogoconfigsource.source;

import cn.drarito.weather.util.L;

final class RefreshTask implements Runnable {
	
	
   private RomConfigSource romSource;

	public RefreshTask(RomConfigSource romSource) {
		this.romSource = romSource;
	}

	public final void run() {
    	L.i("AdsMOGO SDK", "Runnable call service");
    	if (this.romSource.nextHandler != null) {
            	this.romSource.nextHandler.loadConfig();
        }
    }
}
