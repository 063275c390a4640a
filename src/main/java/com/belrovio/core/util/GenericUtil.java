package com.belrovio.core.util;

/**
 * Older name of {@link com.belrovio.util.GenericUtil}.
 */
public class GenericUtil {

    public static Object getType(Object o, int index) {
        return com.belrovio.util.GenericUtil.getInstance(o, index);
    }
}
