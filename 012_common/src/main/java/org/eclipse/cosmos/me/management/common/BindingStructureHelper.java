package org.eclipse.cosmos.me.management.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

import javax.management.IntrospectionException;
import javax.xml.namespace.QName;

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
import org.eclipse.cosmos.me.management.annotations.ManagedResourceFactory;
import org.eclipse.cosmos.me.management.common.info.ComposedCapabilityInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedAttributeInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedNotificationConsumerInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedNotificationInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedOperationInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedRelationInfo;
import org.eclipse.cosmos.me.management.common.info.ManagedResourceInfo;
import org.eclipse.cosmos.me.management.common.util.BindingUtil;
import org.eclipse.cosmos.me.management.common.util.ManagementProxy;

public class BindingStructureHelper {

    /**
     * These are passed to toArray. An empty list returns this same shared instance, and a
     * non-empty list gets a newly sized array.
     */
    public static final ManagedAttributeInfo[] EMPTY_ATTR_INFO_ARRAY = new ManagedAttributeInfo[0];

    public static final ManagedOperationInfo[] EMPTY_OPER_INFO_ARRAY = new ManagedOperationInfo[0];

    public static final ManagedRelationInfo[] EMPTY_RELATION_INFO_ARRAY = new ManagedRelationInfo[0];

    public static final ManagedNotificationInfo[] EMPTY_NOTIFICATION_INFO_ARRAY = new ManagedNotificationInfo[0];

    public static final ManagedNotificationConsumerInfo[] EMPTY_NOTIFICATION_CONSUMER_INFO_ARRAY = new ManagedNotificationConsumerInfo[0];

    public static final ComposedCapabilityInfo[] EMPTY_COMPOSED_INFO_ARRAY = new ComposedCapabilityInfo[0];

    public static final Field[] EMPTY_FIELD_ARRAY = new Field[0];

    public static final String[] EMPTY_CAPABILITY_ARRAY = new String[0];

    /**
     * This cache holds one structure per resource class. It is filled by register and read by
     * getResourceInfo, from any thread.
     */
    private static Map<Class, ManagedResourceInfo> boundClassMap = Collections.synchronizedMap(new WeakHashMap<Class, ManagedResourceInfo>());

    /**
     * Default factories are keyed by capability namespace uri. Registering again for the same uri
     * replaces the earlier factory.
     */
    private static HashMap<String, Class> capabilityFactoryMap = new HashMap<String, Class>();

    /**
     * contribution manager used to resolve named autowire targets
     */
    private static ContributionManager manager;

    private static ArrayList<IBindingListener> listenerList = new ArrayList<IBindingListener>();

    /**
     * get the managed resource information for a given object
     * 
     * @param resource
     *            the pojo to find management for
     * @return the found resource info, or null if not registered
     */
    public static synchronized ManagedResourceInfo getResourceInfo(Object resource) {
        // Find the managed resource information from the map
        Class resourceClass = resource.getClass();
        // The lookup uses the proxied class for a ManagementProxy, so a proxy and a plain instance
        // of the same class share one cache entry. A null resource throws NullPointerException.
        if (Proxy.isProxyClass(resourceClass) && ManagementProxy.class.isAssignableFrom(resourceClass)) {
            resourceClass = ((ManagementProxy) resource).getProxiedClass();
        }
        return boundClassMap.get(resourceClass);
    }

    public static void setContributionManager(ContributionManager cm) {
        manager = cm;
    }

    /**
     * These lists are filled in by register, processResourceCapability and processResource.
     * Nothing here clears them, so everything appended on this instance goes into the next
     * structure it builds.
     */
    private ArrayList<ManagedAttributeInfo> attrInfoList = new ArrayList<ManagedAttributeInfo>();

    private ArrayList<ManagedOperationInfo> operInfoList = new ArrayList<ManagedOperationInfo>();

    private ArrayList<ManagedNotificationInfo> notificationInfoList = new ArrayList<ManagedNotificationInfo>();

    private ArrayList<ManagedNotificationConsumerInfo> notificationConsumerInfoList = new ArrayList<ManagedNotificationConsumerInfo>();

    private ArrayList<ManagedRelationInfo> relationInfoList = new ArrayList<ManagedRelationInfo>();

    private ArrayList<ComposedCapabilityInfo> composedInfoList = new ArrayList<ComposedCapabilityInfo>();

    private HashMap<String, String> internalCapabilityMap = new HashMap<String, String>();

    /**
     * Process the capability binding structure from the listed parameters,
     * updating the passed info lists as needed
     * 
     * @param capability
     * @param capabilityClass
     * @param attrInfoList
     * @param operInfoList
     * @param relationInfoList
     * @param notificationInfoList
     * @param notificationConsumerInfoList
     */
    protected void processResourceCapability(ManagedResourceCapability capability, Class capabilityClass,
            ArrayList<ManagedAttributeInfo> attrInfoList, ArrayList<ManagedOperationInfo> operInfoList,
            ArrayList<ManagedRelationInfo> relationInfoList,
            ArrayList<ManagedNotificationInfo> notificationInfoList,
            ArrayList<ManagedNotificationConsumerInfo> notificationConsumerInfoList) {

        String ownerNamespace = capability.namespace();

        // get the methods
        Method[] methods = capabilityClass.getMethods();

        // lists and maps for processing intermediate structures
        // we need to merge getter/setters and extract notifications
        HashMap<QName, Method> propsGetterMap = new HashMap<QName, Method>();
        HashMap<QName, Method> propsSetterMap = new HashMap<QName, Method>();

        // note we are looking only at the capability for the corresponding
        // annotations (resource annotations are taken care of elsewhere)
        for (Method method : methods) {
            // get the method annotations
            ManagedOperation operation_annotation = BindingUtil.getMethodAnnotation(
                    ManagedOperation.class, method);
            CreateManagedRelation create_annotation = BindingUtil.getMethodAnnotation(
                    CreateManagedRelation.class, method);
            DestroyManagedRelation destroy_annotation = BindingUtil.getMethodAnnotation(
                    DestroyManagedRelation.class, method);
            ManagedEvent event_annotation = BindingUtil.getMethodAnnotation(ManagedEvent.class, method);
            ManagedEventConsumer event_consumer = BindingUtil.getMethodAnnotation(
                    ManagedEventConsumer.class, method);
            ManagedPropertyGetter prop_getter_annotation = BindingUtil.getMethodAnnotation(
                    ManagedPropertyGetter.class, method);
            ManagedPropertySetter prop_setter_annotation = BindingUtil.getMethodAnnotation(
                    ManagedPropertySetter.class, method);

            // the following are used later in the processing for notifications
            // we may have autowired the capability
            String capabilityURI = null;

            ManagedOperationInfo operation = null;

            // TODO how to handle the fact that we can have multiple annotations
            // on a method?
            if (operation_annotation != null) {
                // first pass at processing an operation so extract the
                // information
                operation = processOperation(operation_annotation, method);
                operInfoList.add(operation);
            } else if (create_annotation != null) {
                relationInfoList.add(processRelation(create_annotation, method));
            } else if (destroy_annotation != null) {
                relationInfoList.add(processRelation(destroy_annotation, method));
            } else if (event_consumer != null) {
                // if it has the consumer we process as operation (seems odd,
                // better expression?)
                operation = processOperation(event_consumer, method);
                operInfoList.add(operation);
            } else if (prop_getter_annotation != null) {
                // begin stashing the getter info so we can merge later
                // Note defaults
                String namespace = prop_getter_annotation.namespace();

                // An empty annotation namespace means "not set". The property then takes the
                // capability namespace, which is also the owner namespace for every attribute of
                // this capability.
                if ("".equals(namespace)) {
                    namespace = capability.namespace();
                }

                QName propName = new QName(namespace, prop_getter_annotation.property());
                propsGetterMap.put(propName, method);
            } else if (prop_setter_annotation != null) {
                // begin stashing the setter info so we can merge later
                String namespace = prop_setter_annotation.namespace();

                if ("".equals(namespace)) {
                    namespace = capability.namespace();
                }

                QName propName = new QName(namespace, prop_setter_annotation.property());
                propsSetterMap.put(propName, method);
            }
            if (event_annotation != null) {
                ManagedNotificationInfo notification = processNotification(event_annotation, method, capabilityClass);
                if (capabilityURI != null) {
                    notification.setSpecCapabilityURI(capabilityURI);
                }
                notificationInfoList.add(notification);
            } else if (event_consumer != null && operation != null) {
                ManagedNotificationConsumerInfo consumer = processNotificationConsumer(event_consumer, method,
                        capabilityClass, operation);
                if (capabilityURI != null) {
                    consumer.setSpecCapabilityURI(capabilityURI);
                }
                notificationConsumerInfoList.add(consumer);
            }

        }
        // ok merge the getter/setters if we have any
        if (!propsGetterMap.isEmpty()) {
            // This loop iterates over a copy of the keys because each entry is removed from the
            // map while looping. Removing through the live keySet would throw
            // ConcurrentModificationException. Only getter keys are walked, so a setter with no
            // matching getter produces no attribute.
            for (QName propName : propsGetterMap.keySet().toArray(new QName[0])) {

                Method getter = propsGetterMap.remove(propName);
                Method setter = propsSetterMap.remove(propName);
                attrInfoList.add(processProperty(propName, ownerNamespace, getter, setter));
            }

        }
    }

    /**
     * This is called once per resource defined with the management binding
     * framework. The class is examined and an appropriate structure is built to
     * reflect the management.
     * 
     * @param resource
     *            the resource annotation
     * @param resourceClass
     *            the resources class
     * @return ManagedResource instance describing the resource
     */
    protected ManagedResourceInfo processResource(ManagedResource resource, Class resourceClass) {

        // Get the default namespace resource
        String resourceNamespace = resource.namespace();
        if ("".equals(resourceNamespace)) {
            ArrayList<String> namespaceList = new ArrayList<String>();
            StringTokenizer toker = new StringTokenizer(resourceClass.getName(), ".");
            while (toker.hasMoreTokens()) {
                namespaceList.add(toker.nextToken());
            }
            String[] names = namespaceList.toArray(new String[0]);
            StringBuffer namespaceBuffer = new StringBuffer("http:/");
            if (names.length >= 2) {
                for (int i = names.length - 2; i >= 0; i--) {
                    namespaceBuffer.append("/" + names[i]);
                }
            } else {
                namespaceBuffer.append("/default");
            }
            resourceNamespace = namespaceBuffer.toString();
        }

        // Next extract the fields
        // Get a list of all of the fields for the class
        HashMap<String, Field> map = new HashMap<String, Field>();
        Class workingClass = resourceClass;
        // This walks up the superclasses until Object, so private and inherited fields are
        // collected as well. The resourceClass comes from getClass or a proxied class, so it is
        // never an interface here.
        while (workingClass != Object.class) {
            BindingUtil.extractFields(workingClass, map);
            workingClass = workingClass.getSuperclass();
        }

        // before we examine the object as a POJO we need to see if there are
        // capability interfaces so we can build our list
        for (Class iface : resourceClass.getInterfaces()) {
            ManagedResourceCapability capability_annotation = BindingUtil.getAnnotation(
                    ManagedResourceCapability.class, iface);
            if (capability_annotation != null) {
                // This map is used as a set: each key equals its value, so repeated namespaces
                // collapse to one capability.
                internalCapabilityMap.put(capability_annotation.namespace(), capability_annotation.namespace());
            }
        }

        // Fields have no getter/setter detail, so we find and import the
        // property as is
        // This is because fields can be strongly typed whereas getters/setters
        // can
        // allow coercion from super to sub-classes
        Field[] fields = map.values().toArray(EMPTY_FIELD_ARRAY);
        // Loop to set or process values
        for (Field field : fields) {

            // Get any annotations from the input field
            ManagedRelation relation_annotation = field.getAnnotation(ManagedRelation.class);
            ManagedProperty property_annotation = field.getAnnotation(ManagedProperty.class);
            ManagedEvent event_annotation = field.getAnnotation(ManagedEvent.class);
            ManagedFrameworkAutowire annotation = field.getAnnotation(ManagedFrameworkAutowire.class);

            // A field carrying both ManagedRelation and ManagedProperty becomes a relation only.
            // ManagedEvent is checked independently, so a field can also yield a notification.
            if (relation_annotation != null) {
                // If the field defines a relationship
                relationInfoList.add(processRelation(relation_annotation, field));
            } else if (property_annotation != null) {
                attrInfoList.add(processProperty(property_annotation, field, resource, resourceClass, resourceNamespace));
            }
            if (event_annotation != null) {
                ManagedNotificationInfo notificationInfo = processNotification(event_annotation, field, resourceClass);
                notificationInfoList.add(notificationInfo);
            }
        }

        // examination of methods for management components:
        // operation, event, property, create and destroy

        // get the methods
        Method[] methods = resourceClass.getMethods();

        // lists and maps for processing intermediate structures
        // we need to merge getter/setters and extract notifications
        HashMap<QName, Method> propsGetterMap = new HashMap<QName, Method>();
        HashMap<QName, Method> propsSetterMap = new HashMap<QName, Method>();
        HashMap<QName, String> propsCapabilityMap = new HashMap<QName, String>();

        for (Method method : methods) {
            // get the method annotations
            ManagedOperation operation_annotation = BindingUtil.getMethodAnnotation(
                    ManagedOperation.class, method);
            CreateManagedRelation create_annotation = BindingUtil.getMethodAnnotation(
                    CreateManagedRelation.class, method);
            DestroyManagedRelation destroy_annotation = BindingUtil.getMethodAnnotation(
                    DestroyManagedRelation.class, method);
            ManagedEvent event_annotation = BindingUtil.getMethodAnnotation(ManagedEvent.class, method);
            ManagedEventConsumer event_consumer = BindingUtil.getMethodAnnotation(
                    ManagedEventConsumer.class, method);
            ManagedPropertyGetter prop_getter_annotation = BindingUtil.getMethodAnnotation(
                    ManagedPropertyGetter.class, method);
            ManagedPropertySetter prop_setter_annotation = BindingUtil.getMethodAnnotation(
                    ManagedPropertySetter.class, method);
            ManagedResourceCapability capability_annotation = BindingUtil.getMethodAnnotation(
                    ManagedResourceCapability.class, method);

            ManagedOperationInfo operation = null;

            // the following are used later in the processing for notifications
            String capabilityURI = null;

            if (operation_annotation != null) {
                // first pass at processing an operation so extract the
                // information
                operation = processOperation(operation_annotation, method);
                operInfoList.add(operation);
            } else if (create_annotation != null) {
                relationInfoList.add(processRelation(create_annotation, method));
            } else if (destroy_annotation != null) {
                relationInfoList.add(processRelation(destroy_annotation, method));
            } else if (event_consumer != null) {
                // if it has the consumer we process as operation (seems odd,
                // better expression?)
                operation = processOperation(event_consumer, method);
                operInfoList.add(operation);
            } else if (prop_getter_annotation != null) {
                // begin stashing the getter info so we can merge later
                // Note there are defaults
                String namespace = "";
                // The owner namespace defaults to the resource namespace, and a
                // ManagedResourceCapability on the method replaces it. An explicit namespace on
                // the getter annotation still names the property. Without a capability annotation,
                // an empty getter namespace stays empty in the QName.
                String propNamespace = resourceNamespace;
                namespace = prop_getter_annotation.namespace();
                // if there was a capability
                if (capability_annotation != null) {
                    propNamespace = capability_annotation.namespace();
                    if ("".equals(namespace)) {
                        namespace = propNamespace;
                    }
                }

                QName propName = new QName(namespace, prop_getter_annotation.property());
                propsGetterMap.put(propName, method);
                String prevNamespace = propsCapabilityMap.get(propName);
                // A getter or setter for a QName that already has a recorded owner namespace is
                // checked against that owner. If it differs, listeners get severity 2
                // "PropertyNamespaceMismatch" and the first recorded owner is kept.
                if (prevNamespace != null && !propNamespace.equals(prevNamespace)) {
                    notifyListener(2, "PropertyNamespaceMismatch",
                            new Object[] { propName });
                } else {
                    propsCapabilityMap.put(propName, propNamespace);
                }

            } else if (prop_setter_annotation != null) {
                // begin stashing the setter info so we can merge later
                // Note defaults
                String namespace = "";
                // This follows the same namespace rules as the getter branch, so a getter and
                // setter can merge only when they resolve to the same QName.
                String propNamespace = resourceNamespace;
                namespace = prop_setter_annotation.namespace();
                // if there was a capability
                if (capability_annotation != null) {
                    propNamespace = capability_annotation.namespace();
                    if ("".equals(namespace)) {
                        namespace = propNamespace;
                    }
                }

                QName propName = new QName(namespace, prop_setter_annotation.property());
                propsSetterMap.put(propName, method);
                String prevNamespace = propsCapabilityMap.get(propName);
                if (prevNamespace != null && !propNamespace.equals(prevNamespace)) {
                    notifyListener(2, "PropertyNamespaceMismatch",
                            new Object[] { propName });
                } else {
                    propsCapabilityMap.put(propName, propNamespace);
                }
            }
            if (event_annotation != null) {
                ManagedNotificationInfo notificationInfo = processNotification(event_annotation, method, resourceClass);
                if (capabilityURI != null) {
                    notificationInfo.setSpecCapabilityURI(capabilityURI);
                }
                notificationInfoList.add(notificationInfo);
            } else if (event_consumer != null) {
                ManagedNotificationConsumerInfo consumer = processNotificationConsumer(event_consumer, method,
                        resourceClass, operation);
                if (capabilityURI != null) {
                    consumer.setSpecCapabilityURI(capabilityURI);
                }
                notificationConsumerInfoList.add(consumer);
            }

        }

        // ok merge the getter/setters if we have any
        if (!propsGetterMap.isEmpty()) {
            // This loop uses get rather than remove on the getter map, so iterating the live
            // keySet is allowed here. A setter without a getter under the same QName is dropped.
            // The owner namespace comes from propsCapabilityMap.
            for (QName propName : propsGetterMap.keySet()) {

                Method getter = propsGetterMap.get(propName);
                Method setter = propsSetterMap.remove(propName);
                attrInfoList.add(processProperty(propName, propsCapabilityMap.get(propName), getter, setter));
            }

        }

        // processProperty returns null for accessors it rejects; such attributes are dropped
        attrInfoList.removeIf(attr -> attr == null);

        // Ok we need to extract all of the capabilities we support
        // - from operations (namespaces)
        // - from attributes (owner namespaces)
        for (ManagedOperationInfo oper : operInfoList) {
            System.out.println("Oper " + oper.getNamespace());
            internalCapabilityMap.put(oper.getNamespace(), oper.getNamespace());
        }
        for (ManagedAttributeInfo attr : attrInfoList) {
            System.out.println("Attr " + attr.getOwnerNamespace());
            internalCapabilityMap.put(attr.getOwnerNamespace(), attr.getOwnerNamespace());
        }

        ManagedResourceInfo info = new ManagedResourceInfo(resourceClass, resourceClass.getName(),
                resource.description(), resourceNamespace, internalCapabilityMap.keySet().toArray(EMPTY_CAPABILITY_ARRAY),
                attrInfoList.toArray(EMPTY_ATTR_INFO_ARRAY), null, operInfoList.toArray(EMPTY_OPER_INFO_ARRAY),
                relationInfoList.toArray(EMPTY_RELATION_INFO_ARRAY),
                notificationInfoList.toArray(EMPTY_NOTIFICATION_INFO_ARRAY), notificationConsumerInfoList.toArray(EMPTY_NOTIFICATION_CONSUMER_INFO_ARRAY), 
                composedInfoList.toArray(EMPTY_COMPOSED_INFO_ARRAY), 
                BindingUtil.getAnnotations(resourceClass));
        return info;
    }

    /**
     * Process the relation information from the Field
     * 
     * @param relation
     * @param field
     * @return
     */
    protected ManagedRelationInfo processRelation(ManagedRelation relation, Field field) {
        return new ManagedRelationInfo(relation, field);
    }

    protected ManagedRelationInfo processRelation(CreateManagedRelation relation, Method method) {
        // The flag is true for a create relation. The destroy overload passes false with the same
        // annotations and method.
        return new ManagedRelationInfo(method.getAnnotations(), method, true);
    }

    protected ManagedRelationInfo processRelation(DestroyManagedRelation relation, Method method) {
        return new ManagedRelationInfo(method.getAnnotations(), method, false);
    }

    /**
     * TODO find type determination
     * 
     * @param property
     * @param field
     * @return
     */
    protected ManagedAttributeInfo processProperty(ManagedProperty property, Field field, ManagedResource resource,
            Class resourceClass, String namespace) {

        String description = property.description();

        // Now look for the getter and setter
        String name = field.getName();
        // The field name is capitalised for bean accessor names. For example, "count" gives
        // getCount/setCount and "x" gives getX/setX.
        if (name.length() == 1) {
            name = name.toUpperCase();
        } else {
            name = name.substring(0, 1).toUpperCase() + (name.substring(1, name.length()));
        }

        String getterName = "get" + name;
        String setterName = "set" + name;

        Class[] setterParm = new Class[1];
        setterParm[0] = field.getType();
        Class[] getterParm = new Class[0];

        Method getterMethod = null;
        Method setterMethod = null;

        try {
            // getMethod finds only public methods, inherited ones included. The getter is kept
            // only when its return type equals the field type exactly.
            getterMethod = resourceClass.getMethod(getterName, getterParm);
            if (!getterMethod.getReturnType().equals(field.getType())) {
                getterMethod = null;
            }
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            // it is ok to not have a getter
        }
        try {
            // The setter is looked up with the field type as its single parameter, so the match is
            // exact. It is kept only when it returns void. A missing getter or setter leaves that
            // accessor null, not an error.
            setterMethod = resourceClass.getMethod(setterName, setterParm);
            if (!setterMethod.getReturnType().equals(void.class)) {
                setterMethod = null;
            }
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            // it is ok to not have a setter
        }
        // An explicit property namespace wins. Otherwise the resource namespace is used, and that
        // is always the owner namespace. If ManagedAttributeInfo rejects the accessors with
        // IntrospectionException, null is returned.
        try {
            String ns = property.namespace();
            if ("".equals(ns)) {
                ns = namespace;
            }

            return new ManagedAttributeInfo(field.getName(), ns, namespace, description, getterMethod, setterMethod,
                    field.getAnnotations());
        } catch (IntrospectionException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * extraction of property information through the merging of two methods (a
     * getter and a setter)
     * 
     * @param propName
     * @param ownerNamespace
     * @param getterMethod
     * @param setterMethod
     * @return
     */
    protected ManagedAttributeInfo processProperty(QName propName, String ownerNamespace, Method getterMethod,
            Method setterMethod) {
        // we are in the case of merging here
        String description = "";
        // A getter is required. A setter must take exactly one parameter whose type equals the
        // getter return type; a subtype or supertype does not match. Any other setter makes this
        // method return null instead of an attribute.
        Class retType = getterMethod.getReturnType();
        if (setterMethod != null) {
            Class[] parmTypes = setterMethod.getParameterTypes();
            // note... you really should only have 1 parm in a setter
            if (parmTypes.length != 1) {
                return null;
            }
            if (!parmTypes[0].equals(retType)) {
                // must be same here
                return null;
            }
        }
        try {
            return new ManagedAttributeInfo(propName.getLocalPart(), propName.getNamespaceURI(), ownerNamespace,
                    description, getterMethod, setterMethod, BindingUtil.getAnnotations(getterMethod));
        } catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Process a field that has been tagged as a ManagedEvent
     * 
     * @param event
     * @param field
     * @return
     */
    protected static ManagedNotificationInfo processNotification(ManagedEvent event, Field field, Class resourceClass) {
        // NOTE: we should do some sort of dependency and consistency check
        // between the types
        return new ManagedNotificationInfo(new String[0], event.topic(), event.description(), event.namespace(), null);
    }

    protected static ManagedNotificationInfo processNotification(ManagedEvent event, Method method, Class resourceClass) {
        // without an explicit namespace, take it from the capability
        // interface that declares the method
        String namespace = event.namespace();
        // An explicit event namespace is kept. Otherwise the first directly implemented capability
        // interface declaring an equivalent method supplies it. A capability whose namespace is
        // empty does not end the search.
        if ("".equals(event.namespace())) {
            // check for capability
            for (Class interfaze : resourceClass.getInterfaces()) {
                // does it have a capability statement?
                ManagedResourceCapability cap = BindingUtil.getAnnotationFromInterface(
                        ManagedResourceCapability.class, interfaze);
                if (cap != null) {
                    // check for matching method
                    for (Method imethod : interfaze.getMethods()) {
                        if (BindingUtil.equivalentMethod(method, imethod)) {
                            namespace = cap.namespace();
                            break;
                        }
                    }
                    if (!"".equals(namespace)) {
                        break;
                    }
                }
            }

        }
        // NOTE: we should do some sort of dependency and consistency check
        // between the types
        return new ManagedNotificationInfo(new String[0], event.topic(), event.description(), namespace, null);
    }

    protected static ManagedNotificationConsumerInfo processNotificationConsumer(ManagedEventConsumer event, Method method,
            Class resourceClass, ManagedOperationInfo operation) {
        // the namespace comes from the capability interface that declares
        // the method
        String namespace = "";
        {
            // check for capability
            for (Class interfaze : resourceClass.getInterfaces()) {
                // does it have a capability statement?
                ManagedResourceCapability cap = BindingUtil.getAnnotationFromInterface(
                        ManagedResourceCapability.class, interfaze);
                if (cap != null) {
                    // check for matching method
                    for (Method imethod : interfaze.getMethods()) {
                        if (BindingUtil.equivalentMethod(method, imethod)) {
                            namespace = cap.namespace();
                            break;
                        }
                    }
                    if (!"".equals(namespace)) {
                        break;
                    }
                }
            }

        }
        return new ManagedNotificationConsumerInfo(new String[0], event.topic(), event.description(), namespace,
                null, operation);
    }

    /**
     * process a method that has been tagged as a ManagedOperation
     * 
     * @param operation
     *            instance
     * @param method
     *            class method
     * @return
     */
    protected static ManagedOperationInfo processOperation(ManagedOperation operation, Method method) {
        return new ManagedOperationInfo(operation.description(), method, BindingUtil.getAnnotations(method),
                BindingUtil.getParameterAnnotations(method));
    }

    /**
     * process a method that has been tagged as a ManagedEventConsumer
     * 
     * @param consumer
     *            instance
     * @param method
     *            class method
     * @return
     */
    protected static ManagedOperationInfo processOperation(ManagedEventConsumer consumer, Method method) {
        // Consumer operations carry the fixed description "event consumer", since the consumer
        // annotation's description is used for the consumer entry instead.
        return new ManagedOperationInfo("event consumer", method, BindingUtil.getAnnotations(method),
                BindingUtil.getParameterAnnotations(method));
    }

    /**
     * Registers a resource with the binding framework, building (or reusing)
     * the management structure for its class, including any composed
     * capabilities.
     * 
     * @param resource
     *            the object (or management proxy) to register
     * @return the management structure for the resource's class
     */
    public ManagedResourceInfo register(Object resource) throws Exception {
        // Extract the class from the bean
        Class resourceClass = resource.getClass();
        // If we are dealing with a proxy then use the proxied class
        if (Proxy.isProxyClass(resourceClass) && ManagementProxy.class.isAssignableFrom(resourceClass)) {
            // The proxied class is used as the cache key, matching getResourceInfo. Otherwise the
            // proxy's generated class would be processed instead of the resource class.
            resourceClass = ((ManagementProxy) resource).getProxiedClass();
        }

        // Look in our map (in case we have seen the resource before)
        ManagedResourceInfo managedInfo = boundClassMap.get(resourceClass);

        // if the info was not in the map we need to process it
        if (managedInfo == null) {

            // Get the resource annotation
            ManagedResource resource_annotation = BindingUtil.getAnnotation(ManagedResource.class,
                    resourceClass);

            // Make sure we had the resource annotation
            if (resource_annotation == null)
                throw new Exception("Invalid Resource - does not contain ManagedResource annotation: "
                        + resource.getClass().getName());

            // Check if we have an explicit capability set
            // TODO the composition should be in order or perhaps a
            // namespace->impl map
            ComposableManagedCapabilitySet compositionSet = BindingUtil.getAnnotation(
                    ComposableManagedCapabilitySet.class, resourceClass);
            // Composed capabilities are processed before processResource runs. Both write into
            // this instance's lists, and processResource builds its result from those lists, so
            // the capability attributes, operations, relations and notifications end up in the
            // resource info. Moving this block after processResource would leave them out.
            if (compositionSet != null) {
                Class[] compositionTargets = compositionSet.set();
                // for each of these validate that they have a
                // ManagedResourceCapability annotation
                for (Class target : compositionTargets) {

                    // get the capability from the interface
                    ManagedResourceCapability cap = BindingUtil.getAnnotation(
                            ManagedResourceCapability.class, target);
                    // One capability set member without a ManagedResourceCapability annotation
                    // stops registration. Members processed before it have already been appended
                    // to the instance lists, and nothing is cached for the class.
                    if (cap == null) {
                        throw new Exception("Unable to Bind - invalid composition");
                    } else {
                        ManagedResourceFactory annotation = BindingUtil.getAnnotation(
                                ManagedResourceFactory.class, target);
                        processResourceCapability(cap, target, attrInfoList, operInfoList, relationInfoList,
                                notificationInfoList, notificationConsumerInfoList);
                        composedInfoList.add(new ComposedCapabilityInfo(cap, target));
                    }

                }

            }

            // Process the resource and build the structure
            managedInfo = processResource(resource_annotation, resourceClass);

            // Add the info to our map
            boundClassMap.put(resourceClass, managedInfo);

        }
        return managedInfo;

    }

    /**
     * Resolves the target of a ManagedFrameworkAutowire annotated field and
     * passes it to the field's setter
     * 
     * @param resource
     *            the registered resource, used for $RESOURCE
     * @param autowire
     *            the annotation on the target element
     * @param field
     *            the field on which the annotation is located
     * @param targetClass
     *            the class declaring the setter
     * @param target
     *            the object/proxy to have the setter called on to
     * @param composedInfoList
     *            the list we build up during registration
     * @param capImplMap
     *            the implementations we have built - names should match the
     *            names in the composedInfoList
     */
    public static void processAutowire(Object resource, ManagedFrameworkAutowire autowire, Field field,
            Class<? extends Object> targetClass, Object target, ComposedCapabilityInfo[] composedInfoList,
            HashMap<String, Object> capImplMap) {

        String name = field.getName();
        if (name.length() == 1) {
            name = name.toUpperCase();
        } else {
            name = name.substring(0, 1).toUpperCase() + (name.substring(1, name.length()));
        }

        String setterName = "set" + name;

        Class[] setterParm = new Class[1];
        setterParm[0] = field.getType();

        Method setterMethod = null;
        Object autowireTarget = null;

        // When a capability class is named, the target is the implementation registered in
        // capImplMap under the namespace of the composed capability with that exact implementation
        // class. If none matches, the target stays null and nothing is set.
        if (autowire.capability() != Void.class) {
            // look for the composed capability implementing the requested
            // class and use its implementation
            for (ComposedCapabilityInfo info : composedInfoList) {
                if (info.getImplClass().equals(autowire.capability())) {
                    // ok we found it!
                    autowireTarget = capImplMap.get(info.getNamespace());
                    break;
                }
            }
        } else {
            // simple test for $RESOURCE
            if ("$RESOURCE".equals(autowire.name())) {
                // fill with the registered resource
                autowireTarget = resource;
            } else {
                // simply go from name to bean
                autowireTarget = manager.getAutowireTarget(autowire.name());
            }

        }
        if (autowireTarget != null) {
            // The target is injected only when its runtime class fits the field type. The setter
            // must take exactly the field type and return void.
            if (field.getType().isAssignableFrom(autowireTarget.getClass())) {
                try {
                    // only a setter is needed
                    setterMethod = targetClass.getMethod(setterName, setterParm);
                    if (!setterMethod.getReturnType().equals(void.class)) {
                        setterMethod = null;
                    }

                } catch (SecurityException e1) {
                    e1.printStackTrace();
                } catch (NoSuchMethodException e1) {
                    // we are ignoring the fields if they do not have a setter
                    // TODO or should we raise a large error flag here? exception
                }
                try {
                    if (setterMethod != null) {
                        Object impl = target;
                        // is it a managed resource?
                        if (target instanceof ManagementProxy) {
                            // ok we need the actual
                            impl = ((ManagementProxy) target).getProxiedObject();
                        }

                        setterMethod.invoke(impl, autowireTarget);

                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

    }

    /**
     * Processes the ManagedFrameworkAutowire annotated fields of the resource
     * and of each composed capability implementation
     * 
     * @param info
     *            the management structure of the resource
     * @param resource
     *            the object we are registering to the framework - this may be
     *            an interface advised proxy instance
     * @param capImplMap
     *            the implementations we have built - names should match the
     *            namespaces in the composedInfoList
     */
    public static void processAutowire(ManagedResourceInfo info, Object resource, HashMap<String, Object> capImplMap) {
        // For each composed capability bind the property on the capability or
        // the resource

        ComposedCapabilityInfo[] composedCapabilities = info.getComposedCapabilities();

        // Get a list of all of the fields for the class
        HashMap<String, Field> map = new HashMap<String, Field>();
        Class resourceClass = info.getResourceClass();
        Class workingClass = resourceClass;
        while (workingClass != Object.class) {
            BindingUtil.extractFields(workingClass, map);
            workingClass = workingClass.getSuperclass();
        }

        Field[] fields = map.values().toArray(EMPTY_FIELD_ARRAY);
        // Loop to set or process values
        for (Field field : fields) {

            // Get any annotations from the input field
            ManagedFrameworkAutowire autowire = field.getAnnotation(ManagedFrameworkAutowire.class);

            if (autowire != null) {
                // Fields declared on the resource hierarchy are injected into the resource itself,
                // with the resource class as the setter owner.
                processAutowire(resource, autowire, field, resourceClass, resource, composedCapabilities, capImplMap);
            }

        }

        for (ComposedCapabilityInfo capInfo : composedCapabilities) {
            // only the fields of this capability's class hierarchy
            map.clear();
            workingClass = capInfo.getImplClass();
            // The implementation class may be an interface, whose superclass is null. The null
            // check ends the walk in that case.
            while (workingClass != null && workingClass != Object.class) {
                BindingUtil.extractFields(workingClass, map);
                workingClass = workingClass.getSuperclass();
            }

            fields = map.values().toArray(EMPTY_FIELD_ARRAY);
            // Loop to set or process values
            for (Field field : fields) {

                // Get any annotations from the input field
                ManagedFrameworkAutowire autowire = field.getAnnotation(ManagedFrameworkAutowire.class);

                if (autowire != null) {
                    processAutowire(resource, autowire, field, capInfo.getImplClass(), capImplMap.get(capInfo.getNamespace()),
                            composedCapabilities, capImplMap);
                }

            }
        }
    }

    /**
     * adds a default factory to the class to use for the given capability
     * 
     * @param uri
     * @param factory
     */
    public static void setCapabilityFactory(String uri, Class factory) {
        // Setting a factory for a uri overwrites any previous one.
        capabilityFactoryMap.put(uri, factory);
    }

    /**
     * returns the Class of the default capability factory for the given
     * capability
     * 
     * @param uri
     * @return
     */
    public static Class getCapabilityFactory(String uri) {
        return capabilityFactoryMap.get(uri);
    }

    /**
     * returns the real instance of a capability for the given namespace uri and
     * capability class
     * 
     * @param uri
     *            - capability namespace uri
     * @param target
     *            - Capability implementation class. This is NOT always the
     *            interface class
     * @return
     */
    public static Object instantiateCapability(String uri, Class target) throws Exception {
        Object capImpl = null;
        ManagedResourceFactory factory = BindingUtil.getAnnotation(ManagedResourceFactory.class,
                target);
        // Check factory for each capability in the resource
        if (factory != null) {
            System.out.println("Using factory");
            // TODO use factory to create
        } else {
            // The registered default factory is used only when the target is an interface and a
            // factory exists for this uri. Its public no-arg "create" is invoked without an
            // instance. If that lookup or call throws, the factory class itself is instantiated
            // and returned.
            if (target.isInterface() && capabilityFactoryMap.get(uri) != null) {
                System.out.println("Using default factory");
                // Create the object from the default factory
                Class targetFactory = capabilityFactoryMap.get(uri);
                // use the factory to create the class
                if (targetFactory != null) {
                    try {
                        // Try to use the create method on the factory
                        Method factoryMethod = targetFactory.getMethod("create");
                        if (factoryMethod != null) {
                            System.out.println(Modifier.isStatic(factoryMethod.getModifiers()));
                            System.out.println(factoryMethod.isAccessible());
                            // invoked without an instance
                            capImpl = factoryMethod.invoke(null);

                        }
                    } catch (Throwable e) {
                        // fall back to the default constructor
                        capImpl = targetFactory.newInstance();
                    }
                }
            } else {
                // Create object
                try {
                    // A class with neither annotation nor default factory needs a public no-arg
                    // constructor. An interface with no registered factory fails here and is
                    // reported as RuntimeException.
                    capImpl = target.newInstance();
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new RuntimeException("Failed to create Capability instance for " + uri + " Class:" + target.getName());
                }
            }
        }
        return capImpl;
    }

    /**
     * Adds a binding listener
     * 
     * @param listener
     */
    public static void addListener(IBindingListener listener) {
        listenerList.add(listener);
    }

    /**
     * Removes a binding listener
     * 
     * @param listener
     */
    public static void removeListener(IBindingListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Notifies all binding listeners
     * 
     * @param severity
     * @param messageId
     * @param parms
     */
    private void notifyListener(int severity, String messageId, Object[] parms) {
        // Listeners are called in registration order on the caller's thread. Adding or removing a
        // listener during delivery makes this loop throw ConcurrentModificationException.
        for (IBindingListener listener : listenerList) {
            listener.notify(severity, messageId, parms);
        }

    }

    /**
     * Notifies all binding listeners
     * 
     * @param severity
     * @param messageId
     * @param parms
     * @param t
     */
    private void notifyListener(int severity, String messageId, Object[] parms, Throwable t) {
        for (IBindingListener listener : listenerList) {
            listener.notify(severity, messageId, parms, t);
        }

    }
}
