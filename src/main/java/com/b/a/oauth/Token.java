/*
 * Immutable holder for one token string, set at construction and read back through getToken.
 */
package com.b.a.oauth;

public final class Token {
	private final String token;
	
	public Token(String signature) {
		this.token = signature;
	}
	
	public final String getToken() {
		return this.token;
	}

}
