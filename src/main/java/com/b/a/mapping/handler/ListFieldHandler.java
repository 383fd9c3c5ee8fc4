/*
 * Assigns a List field with a simple element type by copying a JSON array's elements into a new
 * ArrayList. Elements are kept exactly as the JSON library returns them, with no conversion to the
 * declared element type.
 */
package com.b.a.mapping.handler;

import com.sdk.client.json.JsonArray;
import com.sdk.client.json.JsonObject;
import com.b.a.mapping.MappingException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ListFieldHandler extends FieldHandler {

	private static ListFieldHandler instance;

    public static FieldHandler getInstance() {
        if (instance == null) {
            instance = new ListFieldHandler();
        }
        return instance;
    }

    @Override
    public void assign(Field field, Object obj, Object value) throws MappingException {
        if (value == JsonObject.NULL) {
            return;
        }
        try {
            // A non-array value leaves the field unchanged rather than failing.
            if ((value instanceof JsonArray)) {
                JsonArray startElemArray = (JsonArray) value;
                List list = new ArrayList();
                for (int i = 0; i < startElemArray.length(); i++) {
                    list.add(startElemArray.get(i));
                }
                field.set(obj, list);
            }
        } catch (Exception ex) {
            throw new MappingException(ex);
        }
    }
}
