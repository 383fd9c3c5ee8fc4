// Stand-in for the REST client SDK com.sdk.client: a successful reply.
package com.sdk.client;

public class Response {
	private final String body;

	Response(String body) {
		this.body = body;
	}

	public Object body() {
		return body;
	}
}
