/*
 * Builds the Authorization header as "OAuth2 " plus the stored token, ignoring the session id, raw
 * token and request, and returns null when no AccessToken is given.
 */
package cn.drarito.share.sdk.thirdparty.sina;

/**
 * 新浪Authorization header builder
 * 
 */
public final class SinaAuthHeaderBuilder extends SinaRequestAuthenticator{

	@Override
	public final String getTokenPrefix() {
		return "";
	}

	@Override
	public final String buildAuthHeader(final String sessionId,
			final String token, final OAuthRequest request,
			final AccessToken accessToken) {
		if (accessToken == null)
			return null;
		return "OAuth2 " + accessToken.getToken();
	}

}
