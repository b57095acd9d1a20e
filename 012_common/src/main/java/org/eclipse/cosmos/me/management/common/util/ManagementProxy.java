package org.eclipse.cosmos.me.management.common.util;

/**
 * Implemented by the java.lang.reflect.Proxy instances that stand for a managed resource, so the
 * binding framework can reach the resource behind the proxy.
 */
public interface ManagementProxy {

    Class getProxiedClass();

    Object getProxiedObject();
}
