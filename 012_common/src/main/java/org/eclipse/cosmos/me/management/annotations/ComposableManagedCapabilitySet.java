package org.eclipse.cosmos.me.management.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the capabilities a managed resource is composed of.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComposableManagedCapabilitySet {

    /** the capability interfaces or classes composed into the resource */
    Class[] set();
}
