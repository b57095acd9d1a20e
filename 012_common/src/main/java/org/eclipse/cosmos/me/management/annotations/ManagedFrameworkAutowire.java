package org.eclipse.cosmos.me.management.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field the framework fills through its setter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ManagedFrameworkAutowire {

    /** a composed capability class whose implementation is injected */
    Class capability() default Void.class;

    /** $RESOURCE for the registered resource, otherwise a name for the ContributionManager */
    String name() default "";
}
