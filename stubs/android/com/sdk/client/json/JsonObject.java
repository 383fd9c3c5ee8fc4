// Stand-in for the REST client SDK com.sdk.client.json: a JSON object over android's org.json.
// get() hands nested objects and arrays back as JsonObject / JsonArray, JSON null as NULL.
package com.sdk.client.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
	public static final Object NULL = JSONObject.NULL;
	private final JSONObject json;

	public JsonObject(String text) throws ParseException {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new ParseException(e);
		}
	}

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public boolean has(String name) {
		return json.has(name);
	}

	public Object get(String name) {
		return wrap(json.opt(name));
	}

	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new JsonObject((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new JsonArray((JSONArray) value);
		}
		return value;
	}
}
