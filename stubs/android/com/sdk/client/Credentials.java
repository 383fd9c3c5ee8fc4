// Stand-in for the REST client SDK com.sdk.client: the caller's OAuth 2 access token, sent with each request.
package com.sdk.client;

public class Credentials {
	final String accessToken;

	public Credentials(String accessToken) {
		this.accessToken = accessToken;
	}
}
