/*
 * Carries the whole management structure of one resource class. The JMX parts go to MBeanInfo, and
 * the management extras go into final fields that the single constructor sets once and plain
 * getters hand back.
 */
package org.eclipse.cosmos.me.management.common.info;

import java.lang.annotation.Annotation;

import javax.management.MBeanConstructorInfo;
import javax.management.MBeanInfo;

/**
 * The management structure of a resource class. Attributes, operations and notifications are held
 * as in JMX; relations, notification consumers, composed capabilities and the namespaces of all
 * capabilities the resource supports are added.
 */
public class ManagedResourceInfo extends MBeanInfo {

    /**
     * For a resource reached through a ManagementProxy this is the proxied class, not the proxy
     * class.
     */
    private final Class resourceClass;

    private final String namespace;

    /**
     * Namespaces of the resource itself plus those of its composed and implemented capabilities;
     * in the test, Whole yields urn:r, urn:cap and urn:ev.
     */
    private final String[] capabilities;

    private final ManagedRelationInfo[] relations;

    private final ManagedNotificationConsumerInfo[] notificationConsumers;

    private final ComposedCapabilityInfo[] composedCapabilities;

    public ManagedResourceInfo(Class resourceClass, String className, String description, String namespace,
            String[] capabilities, ManagedAttributeInfo[] attributes, MBeanConstructorInfo[] constructors,
            ManagedOperationInfo[] operations, ManagedRelationInfo[] relations,
            ManagedNotificationInfo[] notifications, ManagedNotificationConsumerInfo[] notificationConsumers,
            ComposedCapabilityInfo[] composedCapabilities, Annotation[] annotations) {
        super(className, description, attributes, constructors, operations, notifications);
        this.resourceClass = resourceClass;
        this.namespace = namespace;
        // The arrays are stored as passed, and the getters return them as they are, so a change a
        // caller makes to one shows in this info.
        this.capabilities = capabilities;
        this.relations = relations;
        this.notificationConsumers = notificationConsumers;
        this.composedCapabilities = composedCapabilities;
    }

    public Class getResourceClass() {
        return resourceClass;
    }

    public String getNamespace() {
        return namespace;
    }

    public String[] getCapabilities() {
        return capabilities;
    }

    public ManagedRelationInfo[] getRelations() {
        return relations;
    }

    public ManagedNotificationConsumerInfo[] getNotificationConsumers() {
        return notificationConsumers;
    }

    public ComposedCapabilityInfo[] getComposedCapabilities() {
        return composedCapabilities;
    }
}
