package org.eclipse.cosmos.me.management.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field exposed as a management property through its bean getter and setter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ManagedProperty {

    String description();

    /** empty means the resource namespace */
    String namespace() default "";
}
