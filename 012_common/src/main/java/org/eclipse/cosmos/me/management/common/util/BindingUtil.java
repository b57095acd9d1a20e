package org.eclipse.cosmos.me.management.common.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Reflection helpers for reading the management annotations.
 */
public class BindingUtil {

    /**
     * @return the annotation present on the class, or null
     */
    public static <T extends Annotation> T getAnnotation(Class<T> annotationClass, Class<?> target) {
        return target.getAnnotation(annotationClass);
    }

    /**
     * @return the annotation of the interface, or of the nearest interface it extends, or null
     */
    public static <T extends Annotation> T getAnnotationFromInterface(Class<T> annotationClass, Class<?> interfaze) {
        T annotation = interfaze.getAnnotation(annotationClass);
        for (Class<?> parent : interfaze.getInterfaces()) {
            if (annotation == null) {
                annotation = getAnnotationFromInterface(annotationClass, parent);
            }
        }
        return annotation;
    }

    /**
     * An annotation on an interface method that the method implements counts as one on the method.
     * 
     * @return the annotation of the method or of the first interface method it implements, or null
     */
    public static <T extends Annotation> T getMethodAnnotation(Class<T> annotationClass, Method method) {
        T annotation = method.getAnnotation(annotationClass);
        for (Class<?> type = method.getDeclaringClass(); annotation == null && type != null; type = type.getSuperclass()) {
            for (Class<?> interfaze : type.getInterfaces()) {
                for (Method imethod : interfaze.getMethods()) {
                    if (annotation == null && equivalentMethod(method, imethod)) {
                        annotation = imethod.getAnnotation(annotationClass);
                    }
                }
            }
        }
        return annotation;
    }

    public static Annotation[] getAnnotations(Class<?> target) {
        return target.getAnnotations();
    }

    public static Annotation[] getAnnotations(Method method) {
        return method.getAnnotations();
    }

    public static Annotation[][] getParameterAnnotations(Method method) {
        return method.getParameterAnnotations();
    }

    /**
     * Adds the fields declared by the class to the map, keyed by name. A name already in the map
     * (from a subclass walked earlier) keeps its field, as Java field hiding does.
     */
    public static void extractFields(Class<?> target, HashMap<String, Field> map) {
        for (Field field : target.getDeclaredFields()) {
            map.putIfAbsent(field.getName(), field);
        }
    }

    /**
     * @return true if both methods have the same name and parameter types
     */
    public static boolean equivalentMethod(Method method, Method other) {
        return method.getName().equals(other.getName())
                && Arrays.equals(method.getParameterTypes(), other.getParameterTypes());
    }
}
