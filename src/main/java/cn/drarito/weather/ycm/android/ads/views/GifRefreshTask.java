/*
 * Timer task that posts message code 1 to the GIF view's handler on each run, so the frame refresh
 * happens on the handler's thread instead of the timer thread.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.os.Message;

import java.util.TimerTask;

final class GifRefreshTask extends TimerTask
{
	private GifImageView gifView;
	GifRefreshTask(GifImageView gifImageView)
	{
		this.gifView = gifImageView;
	}
	
	@Override
	public final void run()
	{
		Message msg = new Message();
		msg.what = 1;
		gifView.mGifMsgHandler.sendMessage(msg);// 通知主线程进度刷新图片
	}
	
}
