/*
 * Dialog button handler that starts downloading linkUrl through UpdateService, with fixed title
 * and flag extras, using the context of the holder's adapter. If starting the service throws, the
 * link is opened with a system VIEW intent instead. Both paths call onLinkOpened.
 */
package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.util.L;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener{

	private AnMobEventListener dialogHolder;
	private String linkUrl;
	UpdateDialogClickListener(AnMobEventListener dialogHolder,String linkUrl){
		this.dialogHolder = dialogHolder;
		this.linkUrl = linkUrl;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent1 = new Intent(dialogHolder.adapter.context, UpdateService.class);
			intent1.putExtra("mogo_title", "APK");
			intent1.putExtra("mogo_link", linkUrl);
			intent1.putExtra("isAXdXuXu", true);
			dialogHolder.adapter.context.startService(intent1);
			dialogHolder.adapter.onLinkOpened();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adsmogo not UpdateService");
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(linkUrl);
			intent.setData(uri);
			dialogHolder.adapter.context.startActivity(intent);
			dialogHolder.adapter.onLinkOpened();
		}
	}
}
