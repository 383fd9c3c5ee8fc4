/*
 * On click, opens GuideActivity from the detail dialog's activity with a slide-in transition, then
 * finishes that activity. overridePendingTransition is called right after startActivity so the
 * transition applies to that launch, and ctx must be an Activity.
 */
package cn.drarito.weather.view.dialog;

import cn.drarito.weather.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.drarito.weather.activity.GuideActivity;

final class GuideClickListener
	implements android.view.View.OnClickListener
	{

	public final void onClick(View view)
	{
		Activity activity = (Activity)dialog.ctx;
		activity.startActivity(new Intent(dialog.ctx, GuideActivity.class));
		activity.overridePendingTransition(R.anim.sliding_left_in, R.anim.hold_stop);
		activity.finish();
	}
	final DetailDialog dialog;
	GuideClickListener(DetailDialog detaildialog)
	{
		super();
		dialog = detaildialog;
	}
	}
