package org.eclipse.cosmos.me.management.common.info;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;

/**
 * A management property: its JMX attribute description plus the namespace that names it and the
 * namespace of the capability (or resource) that owns it.
 */
public class ManagedAttributeInfo extends MBeanAttributeInfo {

    private final String namespace;

    private final String ownerNamespace;

    /**
     * @throws IntrospectionException
     *             if the getter and setter are both null or do not form a property
     */
    public ManagedAttributeInfo(String name, String namespace, String ownerNamespace, String description,
            Method getter, Method setter, Annotation[] annotations) throws IntrospectionException {
        super(name, description, getter, setter);
        this.namespace = namespace;
        this.ownerNamespace = ownerNamespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getOwnerNamespace() {
        return ownerNamespace;
    }
}
