/*
 * Base type for the per-field assignment rules that Mapper.populate uses. forField inspects a
 * field's declared type and returns the shared handler for it. Each subclass's assign writes one
 * JSON value into that field on a given instance.
 */
package com.b.a.mapping.handler;

import com.b.a.mapping.MappingException;
import com.b.a.mapping.Mapper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class FieldHandler {

    /**
     * Gives the object handlers access to Mapper.toObject for nested beans.
     */
    protected static final Mapper mapper = new Mapper();

    /**
     * The checks run in order: simple types, then arrays of them, Lists with a simple first type
     * argument, other Lists, other arrays (no-op), enums, and finally beans. On a raw List the
     * cast throws, and populate wraps that.
     */
    public static FieldHandler forField(Field field) {
        FieldHandler result;
        if (PrimitiveFieldHandler.isPrimitive(field)) {
            result = PrimitiveFieldHandler.getInstance();
        } else if (field.getType().isArray()
                && PrimitiveFieldHandler.isPrimitive(field.getType().getComponentType())) {
            result = ArrayFieldHandler.getInstance();
        } else if (List.class.isAssignableFrom(field.getType())
                && PrimitiveFieldHandler.isPrimitive((Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0])) {
            result = ListFieldHandler.getInstance();
        } else if (List.class.isAssignableFrom(field.getType())
                && !PrimitiveFieldHandler.isPrimitive((Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0])) {
            result = ObjectListFieldHandler.getInstance();
        } else if (field.getType().isArray()
                && !PrimitiveFieldHandler.isPrimitive(field.getType().getComponentType())) {
            result = NoOpFieldHandler.getInstance();
        } else if (field.getType().isEnum()) {
            result = EnumFieldHandler.getInstance();
        } else {
            result = ObjectFieldHandler.getInstance();
        }
        return result;
    }

    public abstract void assign(Field field, Object obj, Object value) throws MappingException;
}
