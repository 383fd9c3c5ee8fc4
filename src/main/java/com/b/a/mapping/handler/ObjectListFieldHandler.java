/*
 * Fills a List field of bean elements. Each entry of the JSON array is mapped through
 * Mapper.toObject into the List's declared type argument and collected in a new ArrayList. A JSON
 * null or a non-array value leaves the field unchanged.
 */
package com.b.a.mapping.handler;

import com.sdk.client.json.JsonArray;
import com.sdk.client.json.JsonObject;
import com.b.a.mapping.MappingException;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObjectListFieldHandler extends FieldHandler {

	private static ObjectListFieldHandler instance;

    public static FieldHandler getInstance() {
        if (instance == null) {
            instance = new ObjectListFieldHandler();
        }
        return instance;
    }

    @Override
    public void assign(Field field, Object obj, Object value) throws MappingException {
        if (value == JsonObject.NULL) {
            return;
        }
        try {
            if ((value instanceof JsonArray)) {
                JsonArray jsonArray = (JsonArray) value;
                List list = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                	ParameterizedType pType = (ParameterizedType)field.getGenericType();
                    // The element class comes from the field's generic type, so for List<Item>
                    // every entry is mapped into an Item. Any failure aborts the whole assignment,
                    // and it is wrapped as MappingException.
                    list.add(mapper.toObject(jsonArray.getObject(i), ((Class) pType.getActualTypeArguments()[0])));
                }
                field.set(obj, list);
            }
        } catch (Exception ex) {
            throw new MappingException(ex);
        }
    }
}
