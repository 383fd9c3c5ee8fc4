package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.drarito.weather.controller.service.UpdateService;

/**
 * Confirms the download a Fractal ad offers: the APK is fetched by UpdateService (or the browser
 * where the service can't start) and the click is counted.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private WebAdClickClient owner;

	DownloadConfirmListener(WebAdClickClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String link = owner.adapter.adContent.getAdclickurl1();
		try {
			Intent intent = new Intent(owner.adapter.activity, UpdateService.class);
			intent.putExtra("mogo_title", "APK");
			intent.putExtra("mogo_link", link);
			owner.adapter.activity.startService(intent);
		} catch (Exception e) {
			owner.adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		}
		owner.adapter.onAdClicked();
	}
}
