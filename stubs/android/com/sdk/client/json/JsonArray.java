// Stand-in for the REST client SDK com.sdk.client.json: a JSON array over android's org.json.
package com.sdk.client.json;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArray {
	private final JSONArray json;

	public JsonArray(String text) throws ParseException {
		try {
			json = new JSONArray(text);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	JsonArray(JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	public Object get(int index) {
		return JsonObject.wrap(json.opt(index));
	}

	public JsonObject getObject(int index) {
		return (JsonObject) get(index);
	}

	public JsonObject getObjectAt(int index) {
		return getObject(index);
	}
}
