/*
 * Runtime-retained marker that makes Mapper.populate skip the annotated field, even when the JSON
 * has its key.
 */
package com.b.a.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Ignored {
}
