package cn.drarito.share.sdk.thirdparty.sina;

/**
 * Builds the Authorization header of a signed request.
 */
public abstract class SinaRequestAuthenticator {
	public abstract String getTokenPrefix();

	public abstract String buildAuthHeader(String sessionId, String token, OAuthRequest request,
			AccessToken accessToken);
}
