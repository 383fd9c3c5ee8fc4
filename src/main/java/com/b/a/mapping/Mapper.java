/*
 * Turns JSON response text into Java objects by reflection. parse picks a path from the body's
 * first character. Objects and object arrays are parsed with the JSON library and filled field by
 * field through populate, while value arrays and bare values are built through the target type's
 * String constructor. populate picks a FieldHandler for each field, and the object handlers call
 * back into toObject, so nested beans recurse through populate.
 */
package com.b.a.mapping;

import com.sdk.client.json.JsonArray;
import com.sdk.client.json.JsonObject;
import com.sdk.client.json.ParseException;
import com.b.a.mapping.handler.FieldHandler;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public final class Mapper {
	
	public static Object toObject(JsonObject json, Class<?> clazz) throws MappingException {
		return populate(json, clazz);
	}
	
	/**
	 * The choice rests only on the raw text: a body starting with "[" that contains "{" anywhere
	 * goes to parseObjectArray. A body with leading whitespace reaches the constructor branch, and
	 * a null body throws NullPointerException.
	 */
	public static Object parse(String body, Class<?> targetType) throws MappingException {
		Object result;
        if (body.startsWith("[")) {
            if (body.contains("{")) {
                result = parseObjectArray(body, targetType);
            } else {
                result = parseValueArray(body, targetType);
            }
        } else if (body.startsWith("{")) {
            result = parseObject(body, targetType);
        } else {
            try {
                // For a body of "42" and Long.class this calls new Long("42"). A type without a
                // public String constructor fails, and the failure is wrapped.
                result = targetType.getConstructor(String.class).newInstance(body);
            } catch (Exception ex) {
                throw new MappingException(ex);
            }
        }

        return result;
	}
	
	private static Object populate(JsonObject json, Class<?> clazz) throws MappingException {
		Object instance = null;
		try {
			// clazz needs an accessible no-argument constructor. Only fields declared on clazz
			// itself are visited, and keys absent from the JSON leave the field at its default.
			instance = clazz.newInstance();
			for (Field field : clazz.getDeclaredFields()) {
				MappedName mappedNameAnnotation = field.getAnnotation(MappedName.class);
				String name = mappedNameAnnotation != null ? mappedNameAnnotation.value() : field.getName();
				boolean isIgnored = field.getAnnotation(Ignored.class) != null;
				if (isIgnored) {
                    continue;
                } else if (json.has(name)) {
                    FieldHandler fieldHandler = FieldHandler.forField(field);
                    field.setAccessible(true);
                    fieldHandler.assign(field, instance, json.get(name));
                }
			}
		} catch (Exception ex) {
            // Failures from handlers, including a MappingException, are wrapped here once more.
            throw new MappingException(ex);
        }
		return instance;
	}
	
	private static Object parseObject(String body, Class<?> targetType) throws MappingException {
		Object bean = null;
		try {
			JsonObject json = new JsonObject(body);
			bean = populate(json, targetType);
		} catch (ParseException e) {
			throw new MappingException(e);
		}
		return bean;
	}
	
	private static Object[] parseObjectArray(String body, Class<?> targetType) throws MappingException {
        Object[] result;
        try {
            JsonArray array = new JsonArray(body);
            result = (Object[]) Array.newInstance(targetType, array.length());
            for (int i = 0; i < result.length; i++){
                result[i] = populate(array.getObjectAt(i), targetType);
            }
        } catch (ParseException ex) {
            throw new MappingException(ex);
        }
        return result;
    }
	
	@SuppressWarnings({"unchecked", "rawtypes"})	
    private static Object[] parseValueArray(String body, Class<?> targetType) throws MappingException{
        Object[] result;
        // Example: "[1, 2]" becomes "1, 2" and splits into "1" and " 2", and each trimmed piece
        // goes through the String constructor. "[]" yields a zero-length array.
        String content = body.replaceAll("\\[", "").replaceAll("\\]", "");
        if (content.equals("")) {
            result = (Object[]) Array.newInstance(targetType, 0);
        } else {
            String[] temp = content.split(",");
            result = (Object[]) Array.newInstance(targetType, temp.length);
            for (int i = 0; i < temp.length; i++) {
                try {
                    result[i] = targetType.getConstructor(String.class).newInstance(temp[i].trim());
                } catch (Exception ex) {
                    throw new MappingException(ex);
                }
            }
        }
        return result;
    }
}
