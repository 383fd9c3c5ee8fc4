package cn.drarito.weather.ycm.android.ads.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	// 默认密钥（32 字节，AES-256）
	private final static String DEFAULTSEED_STRING = "REPLACE_WITH_32_CHAR_AES_KEY_HEX";

	public static final String TAG = "AESUtils";

	public AESUtil() {
	}

	/**
	 * @param StringBuffer
	 *            sb
	 * @param byte b
	 */
	private static void appendHex(StringBuffer sb, byte b) {
		String hexstr = "0123456789ABCDEF";
		sb.append(hexstr.charAt((b >> 4 & 0x0f))).append(hexstr.charAt(b & 0x0f));
	}

	/**
	 * 解密字符串
	 * 
	 * @param String
	 *            input
	 * @return String output
	 */
	public static String decrypt(String input, String seed_string) {
		String output;

		try {
			final byte[] realKey;
			realKey = toByte(seed_string);
			final byte[] dataptr = decrypt(input.getBytes(), realKey);
			output = new String(dataptr);
		} catch (Exception e) {
			output = null;
			e.printStackTrace();
		}

		return output;

	}

	/**
	 * 解密字节串
	 * 
	 * @param byte[] input
	 * @return byte[] output
	 */
	public static byte[] decrypt(byte[] input) {
		return decrypt(DEFAULTSEED_STRING.getBytes(), input);
	}

	/**
	 * @param byte[] seed_string
	 * @param byte[] input
	 * @return byte[] output
	 */
	public static byte[] decrypt(byte[] seed_string, byte[] input) {
		byte[] output = null;
		try {
			final byte[] realKey;
			realKey = getRawKey(seed_string);

			final byte[] newInput = input;
			output = doDecrypt(realKey, newInput);
		} catch (Exception e) {
			output = null;
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * @param byte[] raw
	 * @param byte[] input
	 * @return byte[]
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 */
	private static byte[] doDecrypt(byte[] raw, byte[] input) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher;
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		return cipher.doFinal(input);
	}

	/**
	 * @param byte[] raw
	 * @param byte[] input
	 * @return byte[]
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 */
	private static byte[] doEncrypt(byte[] raw, byte[] input) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		return cipher.doFinal(input);
	}

	/**
	 * 加密字符串
	 * 
	 * @param String
	 *            input
	 * @param String
	 *            seed_string
	 * @return String output
	 */
	public static String encrypt(String input, String seed_string) {
		return toHex(encrypt(input.getBytes(), seed_string.getBytes()));
	}

	/**
	 * 加密字节串
	 * 
	 * @param byte[] input
	 * @return byte[] output
	 */
	public static byte[] encrypt(byte[] input) {
		return encrypt(DEFAULTSEED_STRING.getBytes(), input);
	}

	/**
	 * @param byte[] seed_string
	 * @param byte[] input
	 * @return null if error
	 */
	public static byte[] encrypt(byte[] seed_string, byte[] input) {
		byte[] output = null;
		try {
			byte[] rawKey;
			rawKey = getRawKey(seed_string);
			output = doEncrypt(rawKey, input);
		} catch (Exception e) {
			output = null;
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * @param String
	 *            hexstr
	 * @return String
	 */
	public static String fromHex(String hexstr) {
		return new String(toByte(hexstr));
	}

	/**
	 * @param byte[] seed_string
	 * @return byte[]
	 */
	private static byte[] getRawKey(byte[] seed_string) {
		return seed_string;

	}

	/**
	 * @param String
	 *            hexStr
	 * @return byte[]
	 */
	public static byte[] toByte(String hexStr) {
		byte[] b = new byte[hexStr.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = Integer.valueOf((hexStr.substring(i * 2, i * 2 + 2)), 16).byteValue();
		}
		return b;
	}

	/**
	 * @param String
	 *            str
	 * @return String
	 */
	public static String toHex(String str) {
		return toHex(str.getBytes());
	}

	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

}
