package org.eclipse.cosmos.me.management.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a notification the managed resource emits.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface ManagedEvent {

    String topic();

    String description();

    /** empty means taken from the capability declaring the method */
    String namespace() default "";
}
