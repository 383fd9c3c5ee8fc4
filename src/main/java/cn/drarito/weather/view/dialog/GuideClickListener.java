package cn.drarito.weather.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.drarito.weather.activity.GuideActivity;

final class GuideClickListener
	implements android.view.View.OnClickListener
	{

	/**
	 * Opens the guide screen with a custom transition, then finishes the current activity. ctx
	 * must be an Activity.
	 */
	public final void onClick(View view)
	{
		Activity activity = (Activity)dialog.ctx;
		activity.startActivity(new Intent(dialog.ctx, GuideActivity.class));
		activity.overridePendingTransition(0x7f04000d, 0x7f040006);
		activity.finish();
	}
	final DetailDialog dialog;
	GuideClickListener(DetailDialog detaildialog)
	{
		super();
		dialog = detaildialog;
	}
	}
