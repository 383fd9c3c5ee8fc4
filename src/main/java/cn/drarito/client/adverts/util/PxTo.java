package cn.drarito.client.adverts.util;

import android.content.Context;

public class PxTo {

	/** dp to px for the device's density, rounded to the nearest pixel. */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
