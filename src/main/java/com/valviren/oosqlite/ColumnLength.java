/*
 * Declares a field-only annotation carrying one int, kept at run time so reflection can read it.
 */
package com.valviren.oosqlite;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention (RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ColumnLength {
        
	public int value();
}
