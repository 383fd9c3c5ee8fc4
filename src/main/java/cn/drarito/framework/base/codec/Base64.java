package cn.drarito.framework.base.codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码
 *
 */
public class Base64 {

	private Base64() {
	}

	/**
	 * 根据字节流输入， 转换为Base64编码格式
	 *
	 * @param in
	 *            输入字节流
	 * @return base64编码格式
	 */
	public static String encode(byte[] in) {
		try {
			final int inLength = in.length;
			Base64Encoder encoder = new Base64Encoder();
			// Calculate output size: 3 bytes -> 4 bytes
			int outLength = (inLength / 3) * 4;
			// With padding, any leftover bytes cost a full 4-char group: 5 bytes give 4 + 4 = 8.
			if (encoder.doPadding) {
				int remainder = inLength % 3;
				if (remainder > 0) {
					outLength += 4;
				}
			} else {
				// Without padding, 1 leftover byte gives 2 chars and 2 leftover bytes give 3.
				switch (inLength % 3) {
				case 0: // nothing left to do
					break;
				case 1:
					outLength += 2;
					break;
				case 2:
					outLength += 3;
					break;
				}
			}

			// Account for the newlines, if any.
			if (encoder.doNewline && inLength > 0) {

				// One line break per 57 input bytes, rounded up, so 58 bytes give 2 breaks.
				int newLines = (inLength - 1) / 57 + 1;
				int newLineSize = (encoder.doCr ? 2 : 1);
				outLength += newLines * newLineSize;
			}
			// The buffer is sized exactly, and the assert checks that the encoder filled it.
			encoder.buffer = new byte[outLength];
			encoder.process(in, inLength);
			assert encoder.count == outLength;
			byte[] output = encoder.buffer;
			String result;
			result = new String(output, "US-ASCII");
			return result;
		} catch (UnsupportedEncodingException e) {
			// US-ASCII is a charset every Java platform must support.
			throw new AssertionError(e);
		}
	}

	/**
	 * 根据Base64编码，转换为字节流
	 *
	 * @param s
	 *            输入Base64编码
	 * @return 字节流
	 */
	public static byte[] decode(String s) {
		byte[] data = s.getBytes();
		final int len = data.length;

		// len * 3 / 4 is an upper bound; padding leaves count smaller, and the result is trimmed
		// below. For example, "QQ==" gets 3 bytes of room but yields 1.
		Base64Decoder decoder = new Base64Decoder(new byte[len * 3 / 4]);

		if (!decoder.process(data, len)) {
			throw new IllegalArgumentException("bad base-64");
		}
		// Maybe we got lucky and allocated exactly enough output space.
		if (decoder.count == decoder.buffer.length) {
			return decoder.buffer;
		}
		// Need to shorten the array, so allocate a new one of the
		// right size and copy.
		byte[] result = new byte[decoder.count];
		System.arraycopy(decoder.buffer, 0, result, 0, decoder.count);
		return result;
	}
}
