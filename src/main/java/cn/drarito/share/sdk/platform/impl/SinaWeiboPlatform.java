package cn.drarito.share.sdk.platform.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.drarito.share.sdk.PreferencesUtil;
import cn.drarito.share.sdk.SharePlatformManager;
import cn.drarito.share.sdk.thirdparty.sina.AccessToken;
import cn.drarito.share.sdk.thirdparty.sina.SinaAuthenticationActivity;
import cn.drarito.share.sdk.thirdparty.sina.SinaManager;

/**
 * Sina Weibo: OAuth 2 sign-in in SinaAuthenticationActivity (the token comes back in the redirect),
 * then statuses/upload.
 */
public final class SinaWeiboPlatform extends WeiboPlatform {
	private static final String SERVER = "https://api.weibo.com";
	private static final String APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String REDIRECT_URI = "https://api.weibo.com/oauth2/default.html";
	private static final String TOKEN = "com.weibo.android.o2.token";

	public SinaWeiboPlatform(SharePlatformManager manager) {
		super(manager);
	}

	public boolean isAuthorized() {
		AccessToken token = SinaManager.getInstance().getAccessToken();
		if (token != null && token.getExpiresAt() != 0 && token.getExpiresAt() < System.currentTimeMillis()) {
			return false;
		}
		return PreferencesUtil.getString(context(), TOKEN) != null;
	}

	public void authorize() {
		String url = SharePlatformManager.server(SERVER) + "/oauth2/authorize?client_id=" + APP_KEY
				+ "&response_type=token&display=mobile&redirect_uri=" + Uri.encode(REDIRECT_URI);
		Intent intent = new Intent(context(), SinaAuthenticationActivity.class);
		intent.putExtra("url", url);
		((Activity) context()).startActivityForResult(intent, 0);
	}

	public String share(String title, String imagePath) {
		return post(SharePlatformManager.server(SERVER), "/2/statuses/upload.json",
				PreferencesUtil.getString(context(), TOKEN), "status", title, imagePath);
	}

	public void logout() {
		PreferencesUtil.remove(context(), TOKEN, "com.weibo.android.uid", "com.weibo.android.EXPIRESIN");
		SinaManager.getInstance().setAccessToken(null);
	}
}
