package cn.drarito.framework.base.codec;

/**
 * 编码解码抽象父类
 * 
 */
abstract class Coder {
	/** The output buffer. */
	public byte[] buffer;
	/**
	 * The number of valid bytes in the output.
	 */
	public int count;
}
