package org.eclipse.cosmos.me.management.common.info;

import javax.management.Descriptor;
import javax.management.MBeanNotificationInfo;

/**
 * A notification of a managed resource: its JMX description (named by the event topic) plus the
 * namespace of the capability it belongs to.
 */
public class ManagedNotificationInfo extends MBeanNotificationInfo {

    private final String namespace;

    private String specCapabilityURI;

    public ManagedNotificationInfo(String[] notifTypes, String name, String description, String namespace,
            Descriptor descriptor) {
        super(notifTypes, name, description, descriptor);
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setSpecCapabilityURI(String specCapabilityURI) {
        this.specCapabilityURI = specCapabilityURI;
    }
}
