/*
 * ArrayList filled with the given strings in array order; a null array throws
 * NullPointerException.
 */
package cn.drarito.weather.util;

import java.io.Serializable;
import java.util.ArrayList;

final class StringList extends ArrayList implements Serializable {

	public StringList(String str[]) {
		String as[];
		int j = (as = str).length;
		for (int i = 0; i < j; i++) {
			String key = as[i];
			add(key);
		}

	}
}
