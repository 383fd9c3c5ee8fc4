/*
 * Runs when the ItstDialog's web content finishes loading. It forwards the event, then builds the
 * dialog's options from the JavaScript interface bundle for MRAID material, or from null for other
 * material. When those options turn custom close off, it shows a built-in close button whose image
 * comes from assets.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.drarito.weather.util.WeatherUtilTool;
import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.util.Utils;

import java.io.IOException;
import java.io.InputStream;

final class ItstDialogWebLoadListener implements AdWebViewLoadedListener
{
	private ItstDialog dialog;
	ItstDialogWebLoadListener(ItstDialog itstDialog)
	{
		this.dialog = itstDialog;
	}
	
	@Override
    public final void onWebViewLoadFinished()
	{
		if(dialog.mAdWebLoadedListener!=null)
			dialog.mAdWebLoadedListener.onWebViewLoadFinished();
		Bundle serviceBundle = null;
		if(dialog.mAdMaterial.isMraid())
			serviceBundle = dialog.mWebView.getJavascriptInterface().getItstBundler();
		dialog.mOptions = dialog.getOptions(serviceBundle);
		
		// customClose is a Boolean, so a null value leaves the button hidden; only an explicit
		// false shows it.
		if(dialog.mOptions!=null && dialog.mOptions.customClose!=null && !dialog.mOptions.customClose)
		{
			Bitmap btmClose = Utils.loadAssetsBitmap(dialog.mContext, "ycm_mraid_close.png");
			// If the first asset load returns null, the code reads the asset stream directly
			// instead. If that also fails, btmClose stays null and the button is given a null
			// image.
			if(btmClose == null)
			{
				InputStream closeStream = WeatherUtilTool.openAssetStream(dialog.mContext, "ycm_mraid_close.png");
				try 
				{
					btmClose=Utils.convertStreamToBitmap(closeStream);
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					Utils.closeStream(closeStream);
				}
			}
			dialog.mCloseButton.setVisibility(View.VISIBLE);
			dialog.mCloseButton.setImageBitmap(btmClose);
			dialog.mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			dialog.mCloseButton.requestLayout();
		}
	}
}
