package cn.drarito.weather.api.util;

import android.content.Context;

import cn.drarito.weather.util.NetworkJudge;

public class NetUtil {
	public static boolean checkNet(Context ctx) {
		return NetworkJudge.isNetworkAvailable(ctx);
	}
}
