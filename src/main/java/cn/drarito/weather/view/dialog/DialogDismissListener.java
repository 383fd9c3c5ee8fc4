/*
 * Stops an UpdateDialog's progress animation when the dialog is dismissed; the field stays null
 * unless check mode started it.
 */
package cn.drarito.weather.view.dialog;

import android.content.DialogInterface;

final class DialogDismissListener
implements android.content.DialogInterface.OnDismissListener
{

public final void onDismiss(DialogInterface dialoginterface)
{
	if(dialog.animationDrawable != null){
		dialog.animationDrawable.stop();
	}
}
final  UpdateDialog dialog;
DialogDismissListener(UpdateDialog updatedialog)
{
	super();
	dialog = updatedialog;
}
}
