/*
 * On click, finishes the activity held in the dialog's ctx; ctx must be an Activity, as
 * setContentView stores it.
 */
package cn.drarito.weather.view.dialog;

import android.app.Activity;
import android.view.View;

final class CloseClickListener
implements android.view.View.OnClickListener
{

public final void onClick(View view)
{
	((Activity)dialog.ctx).finish();
}
final AbsDialog dialog;
CloseClickListener(AbsDialog absdialog)
{
	super();
	dialog = absdialog;
}
}
