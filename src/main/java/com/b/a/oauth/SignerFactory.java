/*
 * Returns an HmacSha1Signer for the name "hmac-sha-1" in any letter case while enabled is true.
 * Any other name throws SignatureException naming it.
 */
package com.b.a.oauth;

public final class SignerFactory {
	private boolean enabled = true;
	private boolean secure = true;
	
	public final Signer create(String type, Token token) throws SignatureException {
		if(this.enabled) {
			if("hmac-sha-1".equalsIgnoreCase(type)) {
				return new HmacSha1Signer(token);
			}
		}
		throw new SignatureException("Unsupported signature method: " + type);
	}
}
