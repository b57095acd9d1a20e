package org.eclipse.cosmos.me.management.common.info;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.eclipse.cosmos.me.management.annotations.ManagedRelation;

/**
 * A relation of a managed resource: a field holding it, or a method creating or destroying it.
 */
public class ManagedRelationInfo {

    private final boolean create;

    public ManagedRelationInfo(ManagedRelation relation, Field field) {
        this.create = false;
    }

    public ManagedRelationInfo(Annotation[] annotations, Method method, boolean create) {
        this.create = create;
    }

    /** true for a create method, false for a destroy method or a field */
    public boolean isCreate() {
        return create;
    }
}
