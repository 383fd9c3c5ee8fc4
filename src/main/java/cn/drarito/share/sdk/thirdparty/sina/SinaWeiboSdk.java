package cn.drarito.share.sdk.thirdparty.sina;

import android.net.Uri;
import android.os.Bundle;

public final class SinaWeiboSdk {
	/**
	 * The parameters of a redirect URL, from its query and its #fragment, decoded.
	 */
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		Uri uri = Uri.parse(url);
		for (String part : new String[] { uri.getEncodedQuery(), uri.getEncodedFragment() }) {
			if (part == null) {
				continue;
			}
			for (String pair : part.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					bundle.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
				}
			}
		}
		return bundle;
	}
}
