/*
 * Reads the ration key as a JSON object with appid and appsecret, stores them in the adapter's
 * appParams in that order, and starts the ad request. A malformed key, a missing field or an empty
 * value reports failure instead.
 */
package cn.drarito.weather.adp.adapters;

import android.text.TextUtils;

import cn.drarito.weather.util.L;

import org.json.JSONObject;

/**
 * 解析 Key 的 Task
 * 
 */
final class KeyParseTask implements Runnable{

	private AXdXuXuAdapter adapter;
	
	private KeyParseTask(AXdXuXuAdapter adapter) {
		this.adapter = adapter;
	}

	KeyParseTask(AXdXuXuAdapter adapter, byte b) {
		this(adapter);
	}
	
	@Override
	public void run() {
		try {
			// For example, {"appid":"a1","appsecret":"s1"} gives appParams {"a1","s1"}; a missing
			// field makes getString throw, which the catch below handles.
			JSONObject object = new JSONObject(this.adapter.getRation().key);
			String key1 = object.getString("appid");
			String key2 = object.getString("appsecret");
			if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)) {
				// The order matters because click and download code sends appParams[0] as the
				// uuid.
				adapter.appParams = new String[] { key1, key2 };
				AXdXuXuAdapter.requestAd(this.adapter);
			} else {
				L.e("AdsMOGO SDK", "get key err");
				this.adapter.notifyResult(false,null);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "get key err");
			this.adapter.notifyResult(false,null);
		}
	}
	
}
