/*
 * Hashes bytes or a string with the platform MD5 digest and renders the result as uppercase hex,
 * two characters per byte.
 */
package cn.drarito.client.adverts.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
	
	public  static String HexEncode(byte[] arg) 
	{
		StringBuilder   out = new StringBuilder(arg.length*2);   
    	int b;
    	for (int i = 0; i < arg.length; i++) 
    	{   
    		// Masking with 0xF0 before the unsigned shift drops sign extension, so byte -1 yields
    		// nibbles 15 and 15, printed as "FF".
    		b = arg[i] & 0xF0;
    		out.append(Integer.toHexString(b >>> 4));   
    		b = arg[i] & 0xF;
    		out.append(Integer.toHexString(b));   
    	} 
    	return out.toString().toUpperCase();
	}
	
	public static String MD5Encode(String arg) 
	{
		// getBytes() uses the platform default charset, so non-ASCII text can hash differently
		// between devices.
		return MD5Encode(arg.getBytes());
	}

	/**
	 * MD5加密
	 * 
	 * @param data
	 *            需要加密的数据
	 * @return 加密后的字符串
	 */
	public static String MD5Encode(byte[] data) 
	{
    	// Stays empty if MD5 is unavailable; otherwise the 16-byte digest gives 32 hex characters.
    	String result = "";   
    	try 
    	{   
    		MessageDigest algorithm = MessageDigest.getInstance("MD5");   
    		algorithm.reset();   
    		algorithm.update(data);   
    		byte[] digest = algorithm.digest();
    		result = HexEncode( digest);
    	} catch (NoSuchAlgorithmException e) 
    	{ 
    	}   
    	return result;
	}   

}
