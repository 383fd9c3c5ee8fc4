/*
 * Positive-button listener for ClickWebViewClient's download dialog. It starts UpdateService with
 * the download link and the adapter's uuid, request ID and ad ID. If the service cannot be
 * started, it opens the link with a VIEW intent instead, and then reports the click.
 */
package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.util.L;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {

	private ClickWebViewClient owner;
	private String clickUrl;

	ConfirmDownloadListener(ClickWebViewClient clientWebViewClient, String clickUrl) {
		this.owner = clientWebViewClient;
		this.clickUrl = clickUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		try {
			Intent intent3;
			// At least two appParams and ad data are required. Without them the confirm button
			// does nothing and no click is reported.
			if (owner.adapter.appParams != null
					&& owner.adapter.appParams.length > 1
					&& owner.adapter.ad != null) {
				try {
					intent3 = new Intent(owner.adapter.activity, UpdateService.class);
					intent3.putExtra("mogo_title", "APK");
					intent3.putExtra("mogo_link",clickUrl);
					intent3.putExtra("isAXdXuXu", true);
					intent3.putExtra("uuid", owner.adapter.appParams[0]);
					intent3.putExtra("reqid", owner.adapter.ad.getReqid());
					intent3.putExtra("adid", owner.adapter.ad.getAdid());
					owner.adapter.activity.startService(intent3);
				} catch (Exception e2) {
					intent3 = new Intent();
					intent3.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(clickUrl);
					intent3.setData(content_url);
					owner.adapter.activity.startActivity(intent3);
				}
				// This call is reached after either the service start or the browser fallback.
				owner.adapter.reportClick();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adsmogo not UpdateService");
		}
	}
}
