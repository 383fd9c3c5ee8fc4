/*
 * Forwards each message's what code, as a string, to the ad web view's loadRecord.
 */
package cn.drarito.weather.adview;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler {
	private JsBridgeListener owner;

	RecordHandler(JsBridgeListener owner){
		this.owner = owner;
	}
		
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		
		// Example: what 3 becomes "3". Nothing is sent when adWebView is null.
		if(owner.webView.adWebView != null) 
			owner.webView.adWebView.loadRecord(String.valueOf(msg.what));
	}
}
