package com.maritan.libsupport;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Reflection help for request params.
 */
public class ParamsFieldsUtil {

  /**
   * Every field declared by the class and its superclasses (any visibility, static ones too),
   * the class's own first. Callers pick the annotated ones.
   */
  public static ArrayList<Field> getAllFields(Class<?> cls) {
    ArrayList<Field> fields = new ArrayList<Field>();
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        fields.add(field);
      }
    }
    return fields;
  }
}
