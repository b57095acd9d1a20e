/*
 * Builds a printer object whose fields and methods carry the management annotations, registers it
 * with BindingStructureHelper and prints the attributes, operations, notifications and composed
 * capabilities that the returned ManagedResourceInfo reports. It then registers a factory for the
 * status namespace, instantiates each composed capability into a map keyed by namespace, and hands
 * that map to processAutowire before reading the autowired field.
 */
package org.eclipse.cosmos.examples;

import java.util.Arrays;
import java.util.HashMap;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;

import org.eclipse.cosmos.me.management.annotations.ComposableManagedCapabilitySet;
import org.eclipse.cosmos.me.management.annotations.ManagedEvent;
import org.eclipse.cosmos.me.management.annotations.ManagedFrameworkAutowire;
import org.eclipse.cosmos.me.management.annotations.ManagedOperation;
import org.eclipse.cosmos.me.management.annotations.ManagedProperty;
import org.eclipse.cosmos.me.management.annotations.ManagedPropertyGetter;
import org.eclipse.cosmos.me.management.annotations.ManagedPropertySetter;
import org.eclipse.cosmos.me.management.annotations.ManagedResource;
import org.eclipse.cosmos.me.management.annotations.ManagedResourceCapability;
import org.eclipse.cosmos.me.management.common.BindingStructureHelper;
import org.eclipse.cosmos.me.management.common.info.ComposedCapabilityInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedAttributeInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedResourceInfo;

/**
 * Registers a small printer resource with the management binding framework, prints its structure
 * and autowires its composed status capability.
 */
public class BindingExample {

    /**
     * The same namespace string is passed to setCapabilityFactory in main.
     */
    @ManagedResourceCapability(namespace = "urn:example:status")
    public interface Status {
        @ManagedOperation(description = "current state")
        String state();
    }

    public static class StatusFactory {
        public static Status create() {
            // Status has a single abstract method, so a lambda returning "ready" implements it.
            return () -> "ready";
        }
    }

    @ManagedResource(namespace = "urn:example:printer", description = "a printer")
    @ComposableManagedCapabilitySet(set = Status.class)
    public static class Printer {
        @ManagedProperty(description = "pages printed")
        private int pages;

        @ManagedEvent(topic = "printer/jammed", description = "paper jam", namespace = "urn:example:printer")
        private String jammed;

        @ManagedFrameworkAutowire(capability = Status.class)
        private Status status;

        /**
         * Not annotated itself; the property named tray goes through the annotated getter and
         * setter below and starts as "A4".
         */
        private String tray = "A4";

        public int getPages() { return pages; }
        public void setPages(int pages) { this.pages = pages; }

        @ManagedPropertyGetter(property = "tray")
        public String getTray() { return tray; }

        @ManagedPropertySetter(property = "tray")
        public void setTray(String tray) { this.tray = tray; }

        /**
         * Each call adds one to pages.
         */
        @ManagedOperation(description = "print a page")
        public void print() { pages++; }

        public void setStatus(Status status) { this.status = status; }
    }

    public static void main(String[] args) throws Exception {
        Printer printer = new Printer();
        ManagedResourceInfo info = new BindingStructureHelper().register(printer);
        System.out.println("resource " + info.getClassName() + " (" + info.getDescription() + ") " + info.getNamespace());
        for (MBeanAttributeInfo attr : info.getAttributes()) {
            // The cast expects every attribute info from register to be a ManagedAttributeInfo;
            // any other kind throws ClassCastException.
            ManagedAttributeInfo managed = (ManagedAttributeInfo) attr;
            System.out.println("attribute " + attr.getName() + " " + attr.getType() + (attr.isWritable() ? " rw" : " r")
                    + " namespace " + managed.getNamespace() + " owner " + managed.getOwnerNamespace());
        }
        for (MBeanOperationInfo oper : info.getOperations()) {
            System.out.println("operation " + oper.getName() + " returns " + oper.getReturnType() + ": " + oper.getDescription());
        }
        for (MBeanNotificationInfo notification : info.getNotifications()) {
            System.out.println("notification " + notification.getName() + ": " + notification.getDescription());
        }
        HashMap<String, Object> capImplMap = new HashMap<String, Object>();
        // Called before any instantiateCapability in the loop below, under the namespace Status
        // declares.
        BindingStructureHelper.setCapabilityFactory("urn:example:status", StatusFactory.class);
        for (ComposedCapabilityInfo cap : info.getComposedCapabilities()) {
            System.out.println("composed capability " + cap.getNamespace() + " " + cap.getImplClass().getName());
            // Each instance is stored under its capability namespace, in the map that
            // processAutowire takes at the end.
            capImplMap.put(cap.getNamespace(), BindingStructureHelper.instantiateCapability(cap.getNamespace(), cap.getImplClass()));
        }
        System.out.println("capabilities " + Arrays.toString(info.getCapabilities()));
        BindingStructureHelper.processAutowire(info, printer, capImplMap);
        // status is private in Printer but readable here because Printer is nested in this class;
        // if autowiring left it null, state() throws NullPointerException.
        System.out.println("autowired status: " + printer.status.state());
    }
}
