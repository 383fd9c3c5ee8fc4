/*
 * On click, starts AirShareActivity from the air quality dialog's context; setClass makes the
 * intent explicit.
 */
package cn.drarito.weather.view.dialog;

import android.content.Intent;
import android.view.View;

import cn.drarito.weather.activity.AirShareActivity;

final class ShareClickListener
implements android.view.View.OnClickListener
{

public final void onClick(View view)
{
	Intent intent = new Intent();
	intent.setClass(dialog.ctx, AirShareActivity.class);
	dialog.ctx.startActivity(intent);
}
final AirQualityDialog dialog;
ShareClickListener(AirQualityDialog airqualitydialog)
{
	super();
	dialog = airqualitydialog;
}
}
