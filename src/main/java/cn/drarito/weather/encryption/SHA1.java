package cn.drarito.weather.encryption;

import java.security.MessageDigest;

/**
 * SHA-1 of a string as lower-case hex.
 */
public class SHA1 {
	public static String SHA(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
