/*
 * Copies each string of the given array, in order, into a serializable list.
 */
package cn.drarito.weather.informationflow.util;

import java.io.Serializable;
import java.util.ArrayList;

final class StringList extends ArrayList implements Serializable {

	public StringList(String[] urls) {
		for (String url : urls) {
			add(url);
		}
	}

}
