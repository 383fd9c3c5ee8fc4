/*
 * Passes a click on the close button to the adapter, and closes the dialog itself only if the
 * adapter did not handle it.
 */
package cn.drarito.weather.adview;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private ShowFullScreenDialog dialog;
	
	CloseClickListener(ShowFullScreenDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(dialog.weatherAdapter != null){
			// A true return keeps the dialog open. With no adapter the click does nothing.
			if(!dialog.weatherAdapter.onClickCloseButton()) {
				    dialog.closeDialog();
			}
		}			
	}
	
}
