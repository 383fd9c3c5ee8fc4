/*
 * Helpers for signing. nonce returns eight characters drawn with SecureRandom from letters and
 * digits. signatureBase joins seven values into one string, ending each value with a newline.
 */
package com.b.a.oauth;

import java.security.SecureRandom;

public final class OAuthUtils {
	
	public static String nonce() {
		SecureRandom rnd = new SecureRandom();
		StringBuffer buf = new StringBuffer();
		String chars = "abcdefghigklmnopkrstuvwxyz" +
				"ABCDEFGHIGKLMNOPQRSTUVWXYZ" +
				"0123456789";
		for(int i=0; i<8; i++) {
			buf.append(chars.charAt(rnd.nextInt(chars.length())));
		}
		return buf.toString();
	}
	
	public static String signatureBase(String method, String url, String timestamp, String nonce, String encoding, String clientId) {
		StringBuilder sb = new StringBuilder();
		// The order differs from the parameter order. For ("POST", "/x", "9", "n", null, "c") the
		// result is "POST\n/x\nn\n\nc\n80\n9\n", with null written as empty.
		String[] arg = {method, url, nonce, encoding, clientId, String.valueOf(80), timestamp};
		for(String str : arg) {
			if (str == null) str = "";
			sb.append(str).append("\n");
		}
		return sb.toString();
	}
}
