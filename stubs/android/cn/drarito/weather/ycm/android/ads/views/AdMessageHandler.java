// Stand-in for the ycm ad SDK's AdMessageHandler (not in the first commit): the main-thread handler
// of an ad's MRAID interface, which its close button closes through.
package cn.drarito.weather.ycm.android.ads.views;

import android.os.Handler;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import cn.drarito.weather.ycm.android.ads.listener.MraidInterface;

public class AdMessageHandler extends Handler {
	final MraidInterface mraidInterface;

	public AdMessageHandler(MraidInterface mraidInterface) {
		super(Looper.getMainLooper());
		this.mraidInterface = mraidInterface;
	}

	/** A close button for the ad that closes it through MRAID. */
	public View closeButton(Context context) {
		android.widget.ImageView button = new android.widget.ImageView(context);
		button.setOnClickListener(new CloseClickListener(this));
		return button;
	}
}
