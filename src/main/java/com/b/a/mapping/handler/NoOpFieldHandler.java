/*
 * Handler for arrays of non-simple elements: assign never writes the field, so such fields keep
 * their default value whatever the JSON holds.
 */
package com.b.a.mapping.handler;

import com.sdk.client.json.JsonObject;

import java.lang.reflect.Field;

public final class NoOpFieldHandler extends FieldHandler {

    private static NoOpFieldHandler instance;

    private NoOpFieldHandler(){}

    public static FieldHandler getInstance() {
        if (instance == null) {
            instance = new NoOpFieldHandler();
        }
        return instance;
    }

    @Override
    public void assign(Field field, Object obj, Object value) {
        if (value == JsonObject.NULL) {
            return;
        }
    }
}
