// Stand-in for the Adwo ad SDK: an ad error with its code.
package com.five.adwoad;

public class h {
	private int code;

	public h(int code) {
		this.code = code;
	}

	public int a() {
		return code;
	}

	@Override
	public String toString() {
		return "error " + code;
	}
}
