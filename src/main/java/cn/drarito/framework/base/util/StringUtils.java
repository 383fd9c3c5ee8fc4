/*
 * Static string and list checks, plus full-width to half-width conversion.
 */
package cn.drarito.framework.base.util;

import java.util.List;

public final class StringUtils {

	public static boolean isEmpty(String str) {
		// Blank text and the word null in any case also count as empty.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str);
	}

	public static boolean equalsIgnoreCase2(String left, String right) {
		if (isEmpty(left) && isEmpty(right))
			return true;
		if (isEmpty(left) || isEmpty(right))
			return false;
		if (left.trim().length() != right.trim().length())
			return false;
		// Comparison is trimmed and case-insensitive; two empty values match, so null equals NULL.
		return left.trim().toLowerCase().equals(right.trim().toLowerCase());
	}

	public static boolean isEmpty(Object[] list) {
		return list == null || list.length == 0;
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	public static String toHalfWidth(String iStr) {
		if (isEmpty(iStr)) {
			return null;
		} else {
			String retStr = iStr.replaceAll("\\〜", "-");
			char[] ca = retStr.toCharArray();
			for (int i = 0; i < ca.length; i++) {
				// U+3000 becomes a space, and U+FF01 to U+FF5E shift down by 65248 to ASCII, so Ａ
				// (65313) becomes A (65).
				if (ca[i] == 12288) {
					ca[i] = (char) 32;
				} else if (ca[i] > 65280 && ca[i] < 65375) {
					ca[i] = (char) (ca[i] - 65248);
				}
			}
			return new String(ca);
		}
	}

}
