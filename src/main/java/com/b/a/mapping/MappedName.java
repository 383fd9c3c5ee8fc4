/*
 * Runtime-retained annotation whose value replaces the field name as the JSON key that
 * Mapper.populate looks up.
 */
package com.b.a.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MappedName {
	public String value();
}
