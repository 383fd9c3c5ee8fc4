/*
 * Defines which field types count as simple (int, long, double, float, boolean, their wrappers and
 * String) and assigns such fields directly from the JSON value. forField relies on isPrimitive to
 * choose among the scalar, array and list handlers.
 */
package com.b.a.mapping.handler;

import com.sdk.client.json.JsonObject;
import com.b.a.mapping.MappingException;

import java.lang.reflect.Field;

public final class PrimitiveFieldHandler extends FieldHandler {

	private static PrimitiveFieldHandler instance;

	/**
	 * Matching is by exact class, so short, byte, char and their wrappers are not simple here and
	 * fall through to the bean handler.
	 */
	protected static final Class[] primitiveTypes = new Class[] {
			int.class, Integer.class,
			Double.class, double.class,
			Float.class, float.class,
			Boolean.class, boolean.class,
			String.class,
			Long.class, long.class
	};

	private PrimitiveFieldHandler(){}

	public static FieldHandler getInstance() {
		if (instance == null) {
            instance = new PrimitiveFieldHandler();
        }
		return instance;
	}

	public static boolean isPrimitive(Class<?> type) {
		boolean result = false;
		for (Class<?> primitive : primitiveTypes) {
			if (type.equals(primitive)) {
                result = true;
                break;
            }
		}
		return result;
	}

    public static boolean isPrimitive(Field field) {
        return isPrimitive((field.getType()));
    }

    @Override
    public void assign(Field field, Object obj, Object value) throws MappingException {
        if (value == JsonObject.NULL) {
            return;
        }
        try {
            // The value is set as it is; if its runtime type does not fit the field, Field.set
            // throws and that is wrapped.
            field.set(obj, value);
        } catch (Exception e) {
            throw new MappingException(e);
        }
    }
}
