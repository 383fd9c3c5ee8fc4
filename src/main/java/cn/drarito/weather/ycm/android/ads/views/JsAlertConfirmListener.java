/*
 * Confirms the pending JavaScript alert when its dialog button is pressed, which lets the page's
 * blocked alert call return.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertConfirmListener implements DialogInterface.OnClickListener{
	private JsResult result;
	
	JsAlertConfirmListener(JsResult result){
		this.result = result;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
