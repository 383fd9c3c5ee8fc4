package cn.drarito.framework.base.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要: SHA-1 of the bytes as 40 lowercase hex digits (used for cache file names).
 */
public class HashUtil {

	public static String hash(byte[] data) {
		try {
			byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : sha1)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		}
	}
}
