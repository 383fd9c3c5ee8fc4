/*
 * Fills an array field whose elements are simple types from a JSON array, copying each element
 * into a new array of the field's component type. forField hands out this single, lazily created
 * instance.
 */
package com.b.a.mapping.handler;

import com.sdk.client.json.JsonArray;
import com.sdk.client.json.JsonObject;
import com.b.a.mapping.MappingException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public final class ArrayFieldHandler extends FieldHandler {

	private static ArrayFieldHandler instance;

	private ArrayFieldHandler() {}

	public static FieldHandler getInstance() {
		if (instance == null) {
			instance = new ArrayFieldHandler();
		}
		return instance;
	}

	@Override
	public void assign(Field field, Object obj, Object value) throws MappingException {
		if (value == JsonObject.NULL) {
			return;
		}
		try {
			JsonArray startElemArray = (JsonArray) value;
			Object array = Array.newInstance(field.getType().getComponentType(), startElemArray.length());
			for (int i = 0; i < startElemArray.length(); i++) {
				// Array.set unwraps boxed values for primitive components. An element of the wrong
				// type throws, and that is wrapped as MappingException.
				Array.set(array, i, startElemArray.get(i));
			}
			field.set(obj, array);
		} catch (Exception e) {
			throw new MappingException(e);
		}
	}
}
