package cn.drarito.share.sdk.platform.impl;

import cn.drarito.share.sdk.platform.SharePlatform;
import cn.drarito.share.sdk.SharePlatformManager;

import com.sdk.client.ApiException;
import com.sdk.client.Credentials;
import com.sdk.client.HttpClient2;
import com.sdk.client.HttpMethod;
import com.sdk.client.Request;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a text with a picture to a Weibo-style API. A reply's "error" is the text shown.
 */
abstract class WeiboPlatform extends SharePlatform {
	WeiboPlatform(SharePlatformManager manager) {
		super(manager);
	}

	final String post(String server, String path, String token, String textField, String text, String imagePath) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(textField, text);
		Map<String, File> files = new HashMap<String, File>();
		files.put("pic", new File(imagePath));
		try {
			new HttpClient2(server).execute(new Request(path, HttpMethod.POST, params, new HashMap<String, String>(),
					files, token == null ? null : new Credentials(token)));
			return "";
		} catch (ApiException e) {
			try {
				return new JSONObject(e.getMessage()).getString("error");
			} catch (Exception notJson) {
				return "分享失败";
			}
		}
	}
}
