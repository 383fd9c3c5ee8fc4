/*
 * Countdown timer for a full-screen dialog that ticks once a second and writes the remaining
 * seconds into the dialog's timer text. When it finishes and the dialog is still showing, it
 * reports the end to the tracker, zeroes the count and dismisses the dialog.
 */
package cn.drarito.weather.ycm.android.ads.views;

import cn.drarito.weather.ycm.android.ads.base.AdCountdownTimer;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class FsDialogCountdownTimer extends AdCountdownTimer
{
	private FsDialog dialog;

	public FsDialogCountdownTimer(FsDialog fsDialog, long millisecond)
	{
		super(millisecond, 1 * 1000);
		this.dialog = fsDialog;
	}

	// 倒计时完成
	@Override
	public final void onFinish()
	{
		LogUtil.addLog("AdCountDownTimer onFinish");
		if (dialog.isShowing())
		{
			if (dialog.mTrackListener != null)
				dialog.mTrackListener.onFsEnd();
			dialog.mNumber = 0;
			dialog.dismiss();// 主动取消Dialog展示
		}
	}

	// 正在倒计时
	public final void onTick(long millisUntilFinished, int progress)
	{
		// Integer division truncates, so 4500 ms remaining shows as 4.
		dialog.mNumber = (int) (millisUntilFinished / 1000);
		if (dialog.mTxtTimer != null)
		{
			dialog.mTxtTimer.setText(" 广告剩余 ");
			dialog.mTxtTimer.append("" + dialog.mNumber);
			dialog.mTxtTimer.append(" 秒 ");
		}
		LogUtil.addLog("倒计时 onTick = " + dialog.mNumber);
	}
}
