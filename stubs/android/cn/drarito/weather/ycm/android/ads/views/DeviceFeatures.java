// Stand-in for the ycm ad SDK's DeviceFeatures (not in the first commit): which MRAID features the
// device offers to the ad.
package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.drarito.weather.ycm.android.ads.util.EnumUtil;

public class DeviceFeatures {
	private final Context context;

	public DeviceFeatures(Context context) {
		this.context = context;
	}

	public boolean isSupported(EnumUtil.FEATURES feature) {
		switch (feature) {
		case sms:
			return handles(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
		case tel:
			return handles(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
		case storePicture:
			return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
		case inlineVideo:
			return true;
		default:
			return false;
		}
	}

	private boolean handles(Intent intent) {
		return context.getPackageManager().resolveActivity(intent, 0) != null;
	}
}
