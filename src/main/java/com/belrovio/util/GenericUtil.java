package com.belrovio.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the class given as a type argument of an object's direct superclass.
 */
public class GenericUtil {

    /**
     * Returns a new instance of type argument index, or null when the superclass is raw, the argument
     * is not a plain class, or it cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int index) {
        try {
            Type superclass = o.getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type type = ((ParameterizedType) superclass).getActualTypeArguments()[index];
                if (type instanceof Class) {
                    return (T) ((Class<?>) type).newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
