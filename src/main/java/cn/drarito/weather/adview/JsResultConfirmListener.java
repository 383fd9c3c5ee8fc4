/*
 * Confirms a pending JavaScript alert result when its dialog button is clicked.
 */
package cn.drarito.weather.adview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultConfirmListener implements DialogInterface.OnClickListener{
	private JsResult result;
	
	JsResultConfirmListener(JsResult result){
		this.result = result;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}   
}
