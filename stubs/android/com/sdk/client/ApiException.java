// Stand-in for the REST client SDK com.sdk.client: a failed call (transport error or an error reply).
package com.sdk.client;

public class ApiException extends Exception {
	public ApiException() {
	}

	public ApiException(String message) {
		super(message);
	}
}
