/*
 * Static string helpers for appending URL-encoded query pairs, blank-tolerant comparison, quoting
 * a list for SQL and small trims.
 */
package cn.drarito.client.adverts.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StringUtil {
    private StringUtil() {
    }

    /**
     * 拼装URL
     */
    public static String construstUrl(String str, String key, String value) {
        // A null base gives "", and a null key returns the base unchanged. Otherwise the pair goes
        // after '?' or '&', depending on whether the base already holds a '?'.
        if (str != null) {
            // 查询?问号
            StringBuffer url;
            // url包含问号
            if (str.indexOf(String.valueOf('?')) != -1) {
                url = new StringBuffer(str).append("&");
            } else {
                url = new StringBuffer(str).append("?");
            }

            try {
                if (key != null) {
                    // 转码
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                    url.append(key).append("=").append(value);
                } else {
                    return new StringBuffer(str).toString();
                }
                return url.toString();
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Maps null, whitespace-only text or the exact text "null" to ""; anything else comes back
     * untouched and untrimmed.
     */
    public static String enableNotNull(String str) {
        if (isEmpty(str)) {
            str = "";
        }
        if (str.equals("null")) {
            str = "";
        }
        return str;
    }

    /**
     * Two blank strings count as equal. Otherwise both must be non-blank and match after trimming,
     * ignoring case, so " Ab " equals "ab".
     */
    public static boolean equals(String a, String b) {
        boolean result = false;
        if (isEmpty(a) && isEmpty(b)) {
            result = true;
        } else {
            if ((!isEmpty(a) && (!isEmpty(b))) && (a.trim().length() == b.trim().length())
                    && (a.trim().toLowerCase().equals(b.trim().toLowerCase())))
                result = true;
        }
        return result;
    }

    /**
     * True when the first char needs more than 8 binary digits, meaning its code is 256 or higher;
     * 'A' (65) gives false. An empty string throws at c[0].
     */
    public static boolean isChinese(String str) {
        boolean result = false;
        char[] c = str.toCharArray();
        String s = Integer.toBinaryString(c[0]);
        if (s.length() > 8)
            result = true;
        return result;
    }

    public static boolean isEmpty(String str) {
        return str == null ? true : str.trim().length() == 0;
    }

    /**
     * Wraps each element in single quotes and joins them with commas, so [a, b] gives 'a','b'; a
     * null or empty list gives null.
     */
    public static String toSqlString(List s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        StringBuffer strbuf = new StringBuffer();
        for (String str : (List<String>) s) {
            strbuf.append("'").append(str).append("',");
        }
        String str = strbuf.toString();
        if (isEmpty(str)) {
            return null;
        }
        return str.substring(0, str.length() - 1);
    }

    public static String toString(Object object) {
        return object == null ? null : object.toString();
    }

    /**
     * Removes only one leading '0', so "007" becomes "07"; the string must be non-empty.
     */
    public static String trimZero(String str) {
        if (str.substring(0, 1).equals("0")) {
            return str.substring(1, str.length());
        } else {
            return str;
        }
    }
}
