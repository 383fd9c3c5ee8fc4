/*
 * Holds a single SendClickSingleton instance and a static HashMap cache, each created on its first
 * request and then reused. The cache is static, so it is shared by all callers whether or not the
 * instance exists.
 */
package cn.drarito.weather.controller;

import cn.drarito.weather.util.L;

import java.util.HashMap;

public final class SendClickSingleton {
	private static SendClickSingleton instance = null;
	private static HashMap cache = null;
	
	public static SendClickSingleton getInstance(){
		if(instance == null){
			instance = new SendClickSingleton();
		}
		// This logs on every call, not only when the instance is created.
		L.d("AdsMOGO SDK", "AdsmogoSendClickSingleton : " + instance);
		return instance;
	}

	public static HashMap getCache(){
		if(cache == null){
			cache = new HashMap();
		}
		return cache;
	}
	
}
