package cn.drarito.share.sdk.thirdparty.renren;

import android.net.Uri;
import android.os.Bundle;

import cn.drarito.share.sdk.thirdparty.sina.SinaWeiboSdk;

final class RenRenSessionUtil {
	static Bundle parseUrl(String url) {
		return SinaWeiboSdk.parseUrl(url);
	}

	static String encodeUrl(Bundle params) {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(Uri.encode(key)).append('=').append(Uri.encode(params.getString(key)));
		}
		return sb.toString();
	}
}
