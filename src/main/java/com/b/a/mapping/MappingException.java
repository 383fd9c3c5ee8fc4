/*
 * Checked exception that the mapper and the field handlers use to wrap a reflection or JSON parse
 * failure as its cause.
 */
package com.b.a.mapping;

public final class MappingException extends Exception {
	
	public MappingException(Throwable throwable) {
		super(throwable);
	}
}
