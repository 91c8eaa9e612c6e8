/*
 * Annotation kept at runtime for fields and types, carrying one required int value.
 */
package com.unicom.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface MetaTag {
    int value();
}
