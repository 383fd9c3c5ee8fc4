package cn.drarito.share.sdk.thirdparty.sina;

/**
 * Holds the Sina access token of this run, with its absolute expiry.
 */
public final class SinaManager {
	private static final SinaManager instance = new SinaManager();
	private AccessToken accessToken;

	public static SinaManager getInstance() {
		return instance;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
}
