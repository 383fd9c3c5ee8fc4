/*
 * Forwards byte encryption and decryption to AESUtil's default-key methods, chosen by an algorithm
 * switch.
 */
package cn.drarito.weather.ycm.android.ads.util;

/**
 * 加密工具
 */
public class EncryptUtil {

	private static EncryptType DEFAULT_ENCRYPT_TYPE = EncryptType.AES;// 加密算法

	public static byte[] decrypt(byte[] bs) {
		byte[] decryptArray = null;
		// Only AES has a case. Any other type returns null, as does any AESUtil failure.
		switch (DEFAULT_ENCRYPT_TYPE) {
			case AES:
				decryptArray = AESUtil.decrypt(bs);
				break;
		}
		return decryptArray;
	}

	public static byte[] encrypt(byte[] plainArray) {
		byte[] encryptArray = null;
		switch (DEFAULT_ENCRYPT_TYPE) {
			case AES:
				encryptArray = AESUtil.encrypt(plainArray);
				break;
		}
		return encryptArray;
	}

	/**
	 * 加密方式
	 */
	public enum EncryptType {
		AZIP, AES
	}

}
