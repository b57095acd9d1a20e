/*
 * Describes one management operation for JMX and works out, once at construction, which capability
 * namespace it belongs to by reading the management annotations through BindingUtil.
 */
package org.eclipse.cosmos.me.management.common.info;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.management.MBeanOperationInfo;

import org.eclipse.cosmos.me.management.annotations.ManagedResource;
import org.eclipse.cosmos.me.management.annotations.ManagedResourceCapability;
import org.eclipse.cosmos.me.management.common.util.BindingUtil;

/**
 * A management operation. Its namespace is that of the capability interface declaring the method
 * (the method's own ManagedResourceCapability first), else that of the ManagedResource declaring
 * it, else empty.
 */
public class ManagedOperationInfo extends MBeanOperationInfo {

    private final String namespace;

    public ManagedOperationInfo(String description, Method method, Annotation[] annotations,
            Annotation[][] parameterAnnotations) {
        super(description, method);
        // Computed once here; getNamespace only returns the stored value.
        this.namespace = capabilityNamespace(method);
    }

    private static String capabilityNamespace(Method method) {
        ManagedResourceCapability cap = BindingUtil.getMethodAnnotation(ManagedResourceCapability.class, method);
        if (cap != null) {
            return cap.namespace();
        }
        Class<?> declaring = method.getDeclaringClass();
        // A method declared on an interface looks at that interface alone, with
        // getAnnotationFromInterface climbing its parents; a class method looks only at the
        // interfaces its declaring class names directly, not at those of its superclasses.
        for (Class<?> interfaze : declaring.isInterface() ? new Class<?>[] { declaring } : declaring.getInterfaces()) {
            cap = BindingUtil.getAnnotationFromInterface(ManagedResourceCapability.class, interfaze);
            for (Method imethod : interfaze.getMethods()) {
                // Interfaces without the annotation are passed over, so in the tests Whole.consume
                // gets urn:ev from Events and Whole.reset falls through to urn:r.
                if (cap != null && BindingUtil.equivalentMethod(method, imethod)) {
                    return cap.namespace();
                }
            }
        }
        ManagedResource resource = BindingUtil.getAnnotation(ManagedResource.class, declaring);
        return resource != null ? resource.namespace() : "";
    }

    public String getNamespace() {
        return namespace;
    }
}
