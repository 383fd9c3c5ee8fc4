/*
 * Checked exception with a message, thrown by SignerFactory for an unsupported signature method
 * name.
 */
package com.b.a.oauth;

public final class SignatureException extends Exception {

	public SignatureException(String message) {
		super(message);
	}

}
