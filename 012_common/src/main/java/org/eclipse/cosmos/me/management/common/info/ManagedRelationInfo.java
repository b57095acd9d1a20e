package org.eclipse.cosmos.me.management.common.info;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import org.eclipse.cosmos.me.management.annotations.ManagedRelation;

/**
 * A relation of a managed resource: a field holding it, or a method creating or destroying it.
 */
public class ManagedRelationInfo {

    private final Member member;

    private final boolean create;

    private final Annotation[] annotations;

    public ManagedRelationInfo(ManagedRelation relation, Field field) {
        this(field.getAnnotations(), field, false);
    }

    public ManagedRelationInfo(Annotation[] annotations, Method method, boolean create) {
        this(annotations, (Member) method, create);
    }

    private ManagedRelationInfo(Annotation[] annotations, Member member, boolean create) {
        this.member = member;
        this.create = create;
        this.annotations = annotations;
    }

    /** the field or method */
    public Member getMember() {
        return member;
    }

    /** true for a create method, false for a destroy method or a field */
    public boolean isCreate() {
        return create;
    }

    public Annotation[] getAnnotations() {
        return annotations;
    }
}
