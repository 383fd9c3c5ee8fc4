/*
 * Sets an enum field by calling the enum's static valueOf(String) with the JSON value, so "RED"
 * becomes Color.RED for a Color field. A JSON null leaves the field untouched.
 */
package com.b.a.mapping.handler;

import com.sdk.client.json.JsonObject;
import com.b.a.mapping.MappingException;

import java.lang.reflect.Field;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class EnumFieldHandler extends FieldHandler {

    private static EnumFieldHandler instance;

    private EnumFieldHandler(){}

    public static FieldHandler getInstance() {
        if (instance == null) {
            instance = new EnumFieldHandler();
        }
        return instance;
    }

	@Override
	public void assign(Field field, Object obj, Object value) throws MappingException{
        if (value == JsonObject.NULL) {
            return;
        }
        try {
            Class clazz = field.getType();
            // A non-string value or an unknown constant name makes the reflective call throw, and
            // that is wrapped as MappingException.
            field.set(obj, clazz.getMethod("valueOf", String.class).invoke(clazz, value));
        } catch (Exception e) {
            throw new MappingException(e);
        }
    }
}
