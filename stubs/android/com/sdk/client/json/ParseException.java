// Stand-in for the REST client SDK com.sdk.client.json: text that is not the JSON asked for.
package com.sdk.client.json;

public class ParseException extends Exception {
	public ParseException(Throwable cause) {
		super(cause);
	}
}
