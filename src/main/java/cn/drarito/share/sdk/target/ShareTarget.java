package cn.drarito.share.sdk.target;

/**
 * Where a share goes. key travels as the "platform" extra of a sign-in result.
 */
public enum ShareTarget {
	SinaWeibo("sinaweibo"), TencentWeibo("tencentweibo"), RenRen("renren"), WXFriend("wxfriend"), WXTimeLine("wxtimeline");

	public final String key;

	ShareTarget(String key) {
		this.key = key;
	}
}
