/*
 * Passes a back-key press on the full-screen dialog to the adapter's close handling once, using
 * pendingDelay as a one-shot gate.
 */
package cn.drarito.weather.adview;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyListener implements DialogInterface.OnKeyListener {
	private ShowFullScreenDialog dialog;
	
	KeyListener(ShowFullScreenDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        boolean flag = false;
		// The listener gets both the key-down and the key-up events. Back down at pendingDelay 0
		// sets it to 1 and asks the adapter; the matching back up sees 1, resets it to 0 and
		// returns false.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (dialog.pendingDelay == 0)) {
                           dialog.pendingDelay++;
                           if(dialog.weatherAdapter != null){
                                   flag = dialog.weatherAdapter.onClickCloseButton();
                           }
		}else {
                           ShowFullScreenDialog.resetPendingDelay(dialog, 0);
        }
		// True, as returned by the adapter, consumes the key.
		return flag;
	}  	
}
