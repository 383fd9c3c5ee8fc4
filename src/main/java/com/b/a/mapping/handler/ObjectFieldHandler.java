/*
 * Maps a nested JSON object onto a bean-typed field by recursing through Mapper.toObject with the
 * field's declared class. A JSON null or a non-object value leaves the field unchanged. Failures
 * inside the nested mapping come back wrapped as MappingException.
 */
package com.b.a.mapping.handler;

import com.sdk.client.json.JsonObject;
import com.b.a.mapping.MappingException;

import java.lang.reflect.Field;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObjectFieldHandler extends FieldHandler {

	private static ObjectFieldHandler instance;

    public static FieldHandler getInstance() {
        if (instance == null) {
            instance = new ObjectFieldHandler();
        }
        return instance;
    }

    @Override
    public void assign(Field field, Object obj, Object value) throws MappingException{
        if (value == JsonObject.NULL) {
            return;
        }
        try {
            if ((value instanceof JsonObject)) {
                JsonObject jsonObject = (JsonObject) value;
                field.set(obj, (mapper.toObject(jsonObject, field.getType())));
            }
        } catch (Exception ex) {
            throw new MappingException(ex);
        }
    }
}
