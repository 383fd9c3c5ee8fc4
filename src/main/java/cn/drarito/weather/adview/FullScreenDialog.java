/*
 * Full-screen, translucent, title-less dialog for the full-screen ad. On creation it records the
 * activity's orientation and starts orientation tracking.
 */
package cn.drarito.weather.adview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

final class FullScreenDialog extends Dialog{
	private ShowFullScreenDialog dialog;
	
	FullScreenDialog(ShowFullScreenDialog dialog, Context context){
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.dialog = dialog;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		(dialog.state) = (dialog.activity).getResources().getConfiguration().orientation;
        ShowFullScreenDialog.enableOrientationListener(dialog);  
    }		
}
