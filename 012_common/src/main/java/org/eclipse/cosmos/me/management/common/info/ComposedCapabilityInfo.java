package org.eclipse.cosmos.me.management.common.info;

import org.eclipse.cosmos.me.management.annotations.ManagedResourceCapability;

/**
 * A capability composed into a resource: its namespace and the class (often the capability
 * interface) its implementation is made from.
 */
public class ComposedCapabilityInfo {

    private final String namespace;

    private final Class implClass;

    public ComposedCapabilityInfo(ManagedResourceCapability capability, Class implClass) {
        this.namespace = capability.namespace();
        this.implClass = implClass;
    }

    public String getNamespace() {
        return namespace;
    }

    public Class getImplClass() {
        return implClass;
    }
}
