/*
 * Closes the MRAID ad on click by calling close on the handler's mraidInterface.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	private AdMessageHandler handler;
	
	CloseClickListener(AdMessageHandler handler){
		this.handler = handler;
	}
	@Override
	public final void onClick(View v) {
		handler.mraidInterface.close();
	}
}
