package com.b.a.oauth;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of the signature base with the token as key, in Base64.
 */
public final class HmacSha1Signer implements Signer {
	private final Token token;

	public HmacSha1Signer(Token token) {
		this.token = token;
	}

	public final String sign(String baseString) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(token.getToken().getBytes("UTF-8"), "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
