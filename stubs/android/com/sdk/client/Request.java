// Stand-in for the REST client SDK com.sdk.client: one call (path, method, form fields, headers, file parts).
package com.sdk.client;

import java.io.File;
import java.util.Map;

public class Request {
	final String path;
	final HttpMethod method;
	final Map<String, String> params;
	final Map<String, String> headers;
	final Map<String, File> files;
	final Credentials credentials;

	public Request(String path, HttpMethod method, Map<String, String> params, Map<String, String> headers,
			Map<String, File> files, Credentials credentials) {
		this.path = path;
		this.method = method;
		this.params = params;
		this.headers = headers;
		this.files = files;
		this.credentials = credentials;
	}
}
