/*
 * Confirm handler for the install dialog. It passes the custom ad's prompt flag, download link,
 * app name and cpa package and URL fields to WeatherUtilTool.startDownload. It then counts the
 * click, starts the count service for the ration type and cleans up the adapter.
 */
package cn.drarito.weather.adp.adapters;

import android.content.DialogInterface;

import cn.drarito.weather.util.WeatherUtilTool;

final class PublicCustomInstallListener implements DialogInterface.OnClickListener {

	private PublicCustomAdapter adapter;
	PublicCustomInstallListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int promptInstall = adapter.custom.promptInstall;
		int nid = adapter.getRation().type;
		String cid = adapter.custom.cid;
		String cpaapkmd5 = adapter.custom.cpapkg;
		String cpaaiurl = adapter.custom.cpaiurl;
		String cparurl = adapter.custom.cparurl;
		String cpadurl = adapter.custom.cpadurl;
		String download = adapter.custom.link;
		String title = adapter.custom.appName;
		WeatherUtilTool.startDownload(promptInstall, download,title, adapter.activity, cpaapkmd5, cpaaiurl, cparurl, cpadurl);
		adapter.sendCountClick();
		PublicCustomAdapter.startCountService(adapter, adapter.getRation().type);
		// Cleanup comes last so that every adapter field above is read before onCleanup runs.
		adapter.onCleanup();
	}

}
