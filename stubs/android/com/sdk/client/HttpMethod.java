// Stand-in for the REST client SDK com.sdk.client: the request method.
package com.sdk.client;

public enum HttpMethod {
	GET, POST
}
