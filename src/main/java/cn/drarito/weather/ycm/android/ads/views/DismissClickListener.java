/*
 * Dismisses the video dialog player on click, but only while it is showing, so a tap after it has
 * closed does nothing.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.View;

final class DismissClickListener implements View.OnClickListener{
	private AdVideoDialogPlayer player;
	
	DismissClickListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	@Override
	public final void onClick(View view) {
		if (player.isShowing()) {
			player.dismiss();
		}
	}
}
