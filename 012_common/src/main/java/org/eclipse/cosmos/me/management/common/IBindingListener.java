package org.eclipse.cosmos.me.management.common;

/**
 * Told of the problems found while binding a resource, such as a property namespace mismatch.
 */
public interface IBindingListener {

    void notify(int severity, String messageId, Object[] parms);

    void notify(int severity, String messageId, Object[] parms, Throwable t);
}
