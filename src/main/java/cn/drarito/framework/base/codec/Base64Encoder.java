package cn.drarito.framework.base.codec;

/**
 * Base64 编码器: padded, on one line (the sizes Base64.encode reserves for these settings).
 */
class Base64Encoder extends Coder {
	public final boolean doPadding = true;
	public final boolean doNewline = false;
	public final boolean doCr = false;

	public boolean process(byte[] input, int len) {
		byte[] out = android.util.Base64.encode(input, 0, len, android.util.Base64.NO_WRAP);
		System.arraycopy(out, 0, buffer, 0, out.length);
		count = out.length;
		return true;
	}
}
