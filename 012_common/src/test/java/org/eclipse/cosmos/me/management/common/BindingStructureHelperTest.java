/*
 * Checks BindingStructureHelper end to end on small annotated classes. register must turn a
 * resource class into a ManagedResourceInfo, cache it per class (also behind a ManagementProxy),
 * refuse bad classes and merge property getters with setters, while processAutowire and
 * instantiateCapability must fill fields and make capability objects. Listeners, the contribution
 * manager and capability factories are static state of the helper, so a test that sets them
 * affects later ones unless it undoes that.
 */
package org.eclipse.cosmos.me.management.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.xml.namespace.QName;

import org.junit.Test;

import org.eclipse.cosmos.me.management.annotations.ComposableManagedCapabilitySet;
import org.eclipse.cosmos.me.management.annotations.CreateManagedRelation;
import org.eclipse.cosmos.me.management.annotations.DestroyManagedRelation;
import org.eclipse.cosmos.me.management.annotations.ManagedEvent;
import org.eclipse.cosmos.me.management.annotations.ManagedEventConsumer;
import org.eclipse.cosmos.me.management.annotations.ManagedFrameworkAutowire;
import org.eclipse.cosmos.me.management.annotations.ManagedOperation;
import org.eclipse.cosmos.me.management.annotations.ManagedProperty;
import org.eclipse.cosmos.me.management.annotations.ManagedPropertyGetter;
import org.eclipse.cosmos.me.management.annotations.ManagedPropertySetter;
import org.eclipse.cosmos.me.management.annotations.ManagedRelation;
import org.eclipse.cosmos.me.management.annotations.ManagedResource;
import org.eclipse.cosmos.me.management.annotations.ManagedResourceCapability;
import org.eclipse.cosmos.me.management.common.info.ManagedAttributeInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedNotificationConsumerInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedNotificationInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedOperationInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedResourceInfo;
import org.eclipse.cosmos.me.management.common.util.ManagementProxy;

public class BindingStructureHelperTest {

    /**
     * A composed capability: its operation and its level property are expected to appear on Whole
     * under urn:cap.
     */
    @ManagedResourceCapability(namespace = "urn:cap")
    public interface Cap {
        @ManagedOperation(description = "ping")
        void ping();

        @ManagedPropertyGetter(property = "level")
        int getLevel();

        @ManagedPropertySetter(property = "level")
        void setLevel(int level);
    }

    /**
     * Implemented by Whole directly, not composed; fired becomes a notification and consume
     * becomes an operation, both under urn:ev.
     */
    @ManagedResourceCapability(namespace = "urn:ev")
    public interface Events {
        @ManagedEvent(topic = "t/fired", description = "fired")
        void fired();

        @ManagedEventConsumer(topic = "t/in", description = "consumes")
        void consume(String message);
    }

    /**
     * Covers every kind of member at once: a field property, an annotated getter and setter pair,
     * an operation, a relation field with create and destroy methods, and events from Events.
     */
    @ManagedResource(namespace = "urn:r", description = "whole")
    @ComposableManagedCapabilitySet(set = Cap.class)
    public static class Whole implements Events {
        @ManagedProperty(description = "count")
        private int count;

        @ManagedRelation
        private Object peer;

        /**
         * The plain bean getter and setter through which the count field property is read and
         * written.
         */
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        @ManagedPropertyGetter(property = "size")
        public long getSize() { return 0; }
        @ManagedPropertySetter(property = "size")
        public void setSize(long size) { }
        @ManagedOperation(description = "reset")
        public void reset() { }
        @CreateManagedRelation
        public void link() { }
        @DestroyManagedRelation
        public void unlink() { }
        /**
         * These implement Events without annotations of their own; their meaning comes from the
         * interface.
         */
        public void fired() { }
        public void consume(String message) { }
    }

    @Test
    public void registerBuildsTheWholeStructure() throws Exception {
        ManagedResourceInfo info = new BindingStructureHelper().register(new Whole());

        Map<String, String> attrs = new TreeMap<String, String>();
        for (MBeanAttributeInfo attr : info.getAttributes()) {
            ManagedAttributeInfo managed = (ManagedAttributeInfo) attr;
            // Keys carry the name, the type and rw or r, and values carry the attribute namespace
            // and the owner namespace, so one string checks all of them.
            attrs.put(attr.getName() + " " + attr.getType() + (attr.isWritable() ? " rw" : " r"),
                    managed.getNamespace() + "|" + managed.getOwnerNamespace());
        }
        // count takes urn:r because an empty ManagedProperty namespace means the resource one;
        // size keeps the empty namespace of its getter and setter, while its owner is urn:r.
        assertEquals("{count int rw=urn:r|urn:r, level int rw=urn:cap|urn:cap, size long rw=|urn:r}", attrs.toString());

        Map<String, String> opers = new TreeMap<String, String>();
        for (MBeanOperationInfo oper : info.getOperations()) {
            opers.put(oper.getName(), ((ManagedOperationInfo) oper).getNamespace() + "|" + oper.getDescription());
        }
        // consume is listed as an operation with the fixed description event consumer, while fired
        // is not an operation at all.
        assertEquals("{consume=urn:ev|event consumer, ping=urn:cap|ping, reset=urn:r|reset}", opers.toString());

        // Three relations: the peer field plus link and unlink, of which only link counts as a
        // create.
        assertEquals(3, info.getRelations().length);
        int creates = 0;
        for (int i = 0; i < 3; i++) {
            creates += info.getRelations()[i].isCreate() ? 1 : 0;
        }
        assertEquals(1, creates);

        ManagedNotificationInfo notification = (ManagedNotificationInfo) info.getNotifications()[0];
        assertEquals(1, info.getNotifications().length);
        // The notification is named by its event topic, not by the method name fired.
        assertEquals("t/fired urn:ev", notification.getName() + " " + notification.getNamespace());
        ManagedNotificationConsumerInfo consumer = info.getNotificationConsumers()[0];
        assertEquals("t/in urn:ev consume", consumer.getName() + " " + consumer.getNamespace() + " "
                + consumer.getOperation().getName());

        assertEquals(1, info.getComposedCapabilities().length);
        assertSame(Cap.class, info.getComposedCapabilities()[0].getImplClass());
        // The order of the capability namespaces is not checked, hence the sets.
        assertEquals(new HashSet<String>(Arrays.asList("urn:r", "urn:cap", "urn:ev")),
                new HashSet<String>(Arrays.asList(info.getCapabilities())));
    }

    @ManagedResource(namespace = "urn:cached", description = "cached")
    public static class Cached {
    }

    @Test
    public void structureIsCachedPerClassAlsoForAManagementProxy() throws Exception {
        // The proxy answers getProxiedClass with Cached and null for anything else, so register
        // has to learn the class from the proxy rather than from its runtime type.
        Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ManagementProxy.class },
                (p, method, args) -> method.getName().equals("getProxiedClass") ? Cached.class : null);
        ManagedResourceInfo info = new BindingStructureHelper().register(proxy);
        assertSame(Cached.class, info.getResourceClass());
        // A second register of a plain Cached, even from a new helper, returns the very same info,
        // so the cache is shared across helper instances and keyed by the resource class.
        assertSame(info, new BindingStructureHelper().register(new Cached()));
        assertSame(info, BindingStructureHelper.getResourceInfo(new Cached()));
        assertSame(info, BindingStructureHelper.getResourceInfo(proxy));
    }

    /**
     * Has no ManagedResource annotation, so register refuses it.
     */
    public static class Unmanaged {
    }

    /**
     * Composes Runnable, which carries no ManagedResourceCapability.
     */
    @ManagedResource(description = "bad")
    @ComposableManagedCapabilitySet(set = Runnable.class)
    public static class BadComposition {
    }

    @Test
    public void unmanagedClassAndInvalidCompositionAreRefused() {
        Exception e = assertThrows(Exception.class, () -> new BindingStructureHelper().register(new Unmanaged()));
        assertTrue(e.getMessage().startsWith("Invalid Resource"));
        e = assertThrows(Exception.class, () -> new BindingStructureHelper().register(new BadComposition()));
        assertEquals("Unable to Bind - invalid composition", e.getMessage());
        // A failed register leaves nothing cached for the class.
        assertEquals(null, BindingStructureHelper.getResourceInfo(new BadComposition()));
    }

    /**
     * x pairs an int getter with a long setter, and y has only a getter. The two p methods share
     * namespace urn:p, but the setter also carries a ManagedResourceCapability of urn:other.
     */
    @ManagedResource(namespace = "urn:m", description = "mixed")
    public static class Mixed {
        @ManagedPropertyGetter(property = "x")
        public int getX() { return 0; }
        @ManagedPropertySetter(property = "x")
        public void setX(long x) { }
        @ManagedPropertyGetter(property = "y")
        public int getY() { return 0; }
        @ManagedPropertyGetter(namespace = "urn:p", property = "p")
        public String getP() { return null; }
        @ManagedPropertySetter(namespace = "urn:p", property = "p")
        @ManagedResourceCapability(namespace = "urn:other")
        public void setP(String p) { }
    }

    @Test
    public void mergeDropsATypeMismatchAndTellsListenersOfANamespaceMismatch() throws Exception {
        final ArrayList<String> told = new ArrayList<String>();
        IBindingListener listener = new IBindingListener() {
            public void notify(int severity, String messageId, Object[] parms) {
                // Records the severity, the message id and the first parameter, the only parts the
                // assertion looks at.
                told.add(severity + " " + messageId + " " + parms[0]);
            }

            public void notify(int severity, String messageId, Object[] parms, Throwable t) {
            }
        };
        BindingStructureHelper.addListener(listener);
        try {
            ManagedResourceInfo info = new BindingStructureHelper().register(new Mixed());
            Map<String, Boolean> attrs = new TreeMap<String, Boolean>();
            for (MBeanAttributeInfo attr : info.getAttributes()) {
                attrs.put(attr.getName(), attr.isWritable());
            }
            // x has a long setter for an int getter, y has no setter, p is merged
            assertEquals("{p=true, y=false}", attrs.toString());
            // Only one three-argument notice arrives: severity 2, naming p by its QName in urn:p.
            assertEquals(Arrays.asList("2 PropertyNamespaceMismatch " + new QName("urn:p", "p")), told);
        } finally {
            // The listener list is static, so the listener is removed even when an assertion
            // fails.
            BindingStructureHelper.removeListener(listener);
        }
    }

    public interface Engine {
    }

    public static class EngineImpl implements Engine {
    }

    /**
     * Extends the plain Engine so that a capability implementation can be injected into a field
     * typed Engine.
     */
    @ManagedResourceCapability(namespace = "urn:engine")
    public interface EngineCap extends Engine {
    }

    /**
     * Uses one field for each autowire form: the resource itself, a name resolved by the
     * contribution manager, and a capability looked up by its namespace.
     */
    @ManagedResource(namespace = "urn:car", description = "car")
    @ComposableManagedCapabilitySet(set = EngineCap.class)
    public static class Car {
        @ManagedFrameworkAutowire(name = "$RESOURCE")
        private Object self;

        @ManagedFrameworkAutowire(name = "driver")
        private String driver;

        @ManagedFrameworkAutowire(capability = EngineCap.class)
        private Engine engine;

        public void setSelf(Object self) { this.self = self; }
        public void setDriver(String driver) { this.driver = driver; }
        public void setEngine(Engine engine) { this.engine = engine; }
    }

    @Test
    public void autowireByResourceByNameAndByCapability() throws Exception {
        Car car = new Car();
        ManagedResourceInfo info = new BindingStructureHelper().register(car);
        // Answers only driver, with Ann. It is set after register but before processAutowire,
        // which is where the names get resolved.
        BindingStructureHelper.setContributionManager(name -> name.equals("driver") ? "Ann" : null);
        HashMap<String, Object> capImplMap = new HashMap<String, Object>();
        Engine engine = new EngineImpl();
        // Capability objects are keyed by namespace, so the urn:engine of EngineCap finds this
        // engine.
        capImplMap.put("urn:engine", engine);
        BindingStructureHelper.processAutowire(info, car, capImplMap);
        assertSame(car, car.self);
        assertEquals("Ann", car.driver);
        assertSame(engine, car.engine);
    }

    public static class EngineFactory {
        public static Engine create() {
            return new EngineImpl();
        }
    }

    public static class EngineWithoutCreate implements Engine {
    }

    @Test
    public void instantiateCapabilityUsesTheDefaultFactory() throws Exception {
        // EngineFactory has a static create, and its result is what instantiateCapability returns.
        BindingStructureHelper.setCapabilityFactory("urn:made", EngineFactory.class);
        assertTrue(BindingStructureHelper.instantiateCapability("urn:made", Engine.class) instanceof EngineImpl);
        // no create method: the factory class itself is instantiated
        BindingStructureHelper.setCapabilityFactory("urn:plain", EngineWithoutCreate.class);
        assertTrue(BindingStructureHelper.instantiateCapability("urn:plain", Engine.class) instanceof EngineWithoutCreate);
        // A namespace with no factory set throws rather than returning null.
        assertThrows(RuntimeException.class, () -> BindingStructureHelper.instantiateCapability("urn:none", Engine.class));
    }
}
