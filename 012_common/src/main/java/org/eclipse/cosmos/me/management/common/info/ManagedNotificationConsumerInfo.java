package org.eclipse.cosmos.me.management.common.info;

import javax.management.Descriptor;

/**
 * A consumer of the notifications of a topic, with the operation that receives them.
 */
public class ManagedNotificationConsumerInfo extends ManagedNotificationInfo {

    private final ManagedOperationInfo operation;

    public ManagedNotificationConsumerInfo(String[] notifTypes, String name, String description,
            String namespace, Descriptor descriptor, ManagedOperationInfo operation) {
        super(notifTypes, name, description, namespace, descriptor);
        this.operation = operation;
    }

    public ManagedOperationInfo getOperation() {
        return operation;
    }
}
