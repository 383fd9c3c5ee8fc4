/*
 * Handler for update-check results. Code 1 shows a new-version dialog, in Chinese or English,
 * whose confirm button hands the info to an UpdateConfirmListener. Code 2 passes the info to the
 * remind object's listener.
 */
package cn.drarito.weather.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.drarito.weather.controller.CountryResolver;
import cn.drarito.weather.model.obj.AppUpdateInfo;

final class AppUpdateHandler extends Handler {
	
	final WeatherAppUpdateRemind remind;

	AppUpdateHandler(WeatherAppUpdateRemind remind) {
		this.remind = remind;
	}

	@Override
	public void handleMessage(Message msg) {

		
		// Both codes read the info from msg.obj; for code 1 a null value makes building the
		// message throw, which the catch only logs, so no dialog appears.
		AppUpdateInfo update = (AppUpdateInfo) msg.obj;
		
		switch (msg.what) {
		case 1:
			String strVersion = "版本名称:";
			String strDate = "发布时间:";
			String strTitle = "发现新版本应用";
			String strPositive = "立即更新";
			String strNegative = "以后再说";
			
			this.remind.toastText = "开始下载";
			// Any country code other than "cn" switches every label and the stored toast text to
			// English; toastText is only stored on the remind object here, not shown.
			String country = CountryResolver.getCountryCode(this.remind.activity);
			if(!country.equals("cn")){
				strVersion = "Version:";
				strDate = "Release Date:";
				strTitle = "New Version";
				strPositive = "Update";
				this.remind.toastText = "Downloading";
				strNegative = "Remind me later";
			}
			
			try {
				String message = strVersion + update.version + "\n"
						+ strDate
						+ update.date + "\n\n" + update.description;
				new AlertDialog.Builder(this.remind.activity).setTitle(strTitle)
						.setMessage(message)
						.setPositiveButton(strPositive,
								new UpdateConfirmListener(this, update))
						.setNegativeButton(strNegative, null).show();
			} catch (Exception e) {
				L.e( "AdsMOGO SDK",
						"Show Update Dialog", e);
			}
			
			break;

		case 2:
			// With no listener registered, code 2 drops the info silently; a null info is only
			// logged.
			if (this.remind.updateListener != null) {
				if (update != null) {
					this.remind.updateListener.onAppUpdateRemindReturnedInfo(update);
				} else {
					L.e( "AdsMOGO SDK", "update is null");
				}
			}
			
			break;

		
		}

	}

}
