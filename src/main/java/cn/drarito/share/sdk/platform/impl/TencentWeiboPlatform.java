package cn.drarito.share.sdk.platform.impl;

import cn.drarito.share.sdk.SharePlatformManager;

/**
 * Tencent Weibo: t/add_pic. The app holds no Tencent sign-in screen, so the post goes without a
 * token and there is nothing to sign in to or out of.
 */
public final class TencentWeiboPlatform extends WeiboPlatform {
	private static final String SERVER = "https://open.t.qq.com/api";

	public TencentWeiboPlatform(SharePlatformManager manager) {
		super(manager);
	}

	public boolean isAuthorized() {
		return true;
	}

	public void authorize() {
	}

	public String share(String title, String imagePath) {
		return post(SharePlatformManager.server(SERVER), "/t/add_pic", null, "content", title, imagePath);
	}

	public void logout() {
	}
}
