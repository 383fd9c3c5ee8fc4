package cn.drarito.framework.base.codec;

import cn.drarito.framework.base.digest.HashUtil;

/**
 * The same digest as HashUtil, under the name the splash ad code uses.
 */
public class Hashes {

	public static String hash(byte[] data) {
		return HashUtil.hash(data);
	}
}
