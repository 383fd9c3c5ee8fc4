/*
 * Contract for turning a signature base string into a signature string. SignerFactory returns
 * implementations of it.
 */
package com.b.a.oauth;

public interface Signer {
	public abstract String sign(String baseString);
}
