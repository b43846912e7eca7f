/*
 * Copies an object's fields into a map from field name to value using reflection.
 */
package com.sdk.searchsdk.utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils  {

    /**
     * Returns null for null input. Only fields declared on the runtime class are read, static ones
     * included and inherited ones not. serialVersionUID and $change are skipped, and a field that
     * cannot be read is logged and left out.
     */
    public static Map<String,Object> toFieldMap(Object obj) {
        Map<String,Object> map = new HashMap<>();
        if (obj == null) {
            map = null;
        } else {
            Field[] field2 = obj.getClass().getDeclaredFields();
            try {
                for (int i = 0; i < field2.length; i++) {

                    try {
                        String name = field2[i].getName();
                        if ("serialVersionUID".equals(name) || "$change".equals(name)) {
                            continue;
                        }
                        Field fi = obj.getClass().getDeclaredField(field2[i].getName());
                        fi.setAccessible(true);
                        Object value = fi.get(obj);
                        map.put(field2[i].getName(),value);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }

                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        return map;
    }
}
