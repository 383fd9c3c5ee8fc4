/*
 * Confirm-button listener for an update dialog. It shows a toast naming the app in quotes followed
 * by the reminder's toastText, then starts UpdateService with the app name and download URL as
 * extras.
 */
package cn.drarito.weather.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.model.obj.AppUpdateInfo;

final class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {

    private AppUpdateHandler updateRemind;
	private AppUpdateInfo appInfo;

	UpdateConfirmListener(AppUpdateHandler updateRemind, AppUpdateInfo appInfo) {
		this.updateRemind = updateRemind;
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	// Duration 0 is Toast.LENGTH_SHORT.
    	Toast.makeText(updateRemind.remind.activity,"\"" + appInfo.appName + "\"" + updateRemind.remind.toastText, 0).show();
        Intent intent = new Intent(updateRemind.remind.activity, UpdateService.class);
		intent.putExtra("mogo_title", appInfo.appName);
	 	intent.putExtra("mogo_link", appInfo.download_url);
	  	updateRemind.remind.activity.startService(intent);
	}
}
