package com.lordarex.libnews.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the presenter and model of an MVP fragment from its class's generic type arguments.
 */
public class GenericUtils {

    /**
     * A new instance of the index-th type argument of the object's generic superclass, made with
     * its no-argument constructor; null when that type can't be found or built.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newGenericInstance(Object o, int index) {
        try {
            Type superclass = o.getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[index];
            return ((Class<T>) type).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
