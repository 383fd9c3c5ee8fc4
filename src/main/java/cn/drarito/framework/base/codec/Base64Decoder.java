package cn.drarito.framework.base.codec;

/**
 * Base64 解码器: fills the given buffer; false for input that is not Base64.
 */
class Base64Decoder extends Coder {

	public Base64Decoder(byte[] output) {
		buffer = output;
	}

	public boolean process(byte[] input, int len) {
		byte[] out;
		try {
			out = android.util.Base64.decode(input, 0, len, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return false;
		}
		System.arraycopy(out, 0, buffer, 0, out.length);
		count = out.length;
		return true;
	}
}
