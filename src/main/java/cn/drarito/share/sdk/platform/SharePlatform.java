package cn.drarito.share.sdk.platform;

import android.content.Context;

import cn.drarito.share.sdk.SharePlatformManager;

/**
 * A platform that shares after the user signed in to it.
 */
public abstract class SharePlatform {
	protected final SharePlatformManager manager;

	protected SharePlatform(SharePlatformManager manager) {
		this.manager = manager;
	}

	protected final Context context() {
		return manager.getContext();
	}

	public abstract boolean isAuthorized();

	/** Opens the platform's sign-in screen for a result to the current activity. */
	public abstract void authorize();

	/** Runs off the UI thread. Returns "" on success, else the text to show. */
	public abstract String share(String title, String imagePath);

	public abstract void logout();
}
