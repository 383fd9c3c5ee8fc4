package cn.drarito.share.sdk;

import android.content.Context;

import cn.drarito.share.sdk.platform.SharePlatform;
import cn.drarito.share.sdk.platform.impl.RenrenPlatform;
import cn.drarito.share.sdk.platform.impl.SinaWeiboPlatform;
import cn.drarito.share.sdk.platform.impl.TencentWeiboPlatform;
import cn.drarito.share.sdk.platform.impl.WeChatPlatform;
import cn.drarito.share.sdk.target.ShareTarget;

/**
 * One per process, so WXEntryActivity reaches the WeChat api the share screen used. Each
 * getInstance call makes the caller the context that sign-in screens start from.
 */
public final class SharePlatformManager {
	private static SharePlatformManager instance;
	private Context context;
	private final WeChatPlatform weChat;
	private final SharePlatform sina = new SinaWeiboPlatform(this);
	private final SharePlatform tencent = new TencentWeiboPlatform(this);
	private final SharePlatform renren = new RenrenPlatform(this);

	private SharePlatformManager(Context context) {
		this.context = context;
		weChat = new WeChatPlatform(context.getApplicationContext());
	}

	public static synchronized SharePlatformManager getInstance(Context context) {
		if (instance == null) {
			instance = new SharePlatformManager(context);
		}
		instance.context = context;
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public SharePlatform getPlatform(ShareTarget target) {
		switch (target) {
		case SinaWeibo:
			return sina;
		case TencentWeibo:
			return tencent;
		case RenRen:
			return renren;
		default:
			return null;
		}
	}

	public WeChatPlatform getWeChatPlatform() {
		return weChat;
	}

	/** Base URL of a platform's server: the system property share.server, else the platform's own. */
	public static String server(String platformServer) {
		return System.getProperty("share.server", platformServer);
	}
}
