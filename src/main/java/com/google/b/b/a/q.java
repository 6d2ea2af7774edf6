package com.google.b.b.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adapter factory that reads and writes an object's fields by reflection.
 */

public final class q
  implements com.google.b.am
{
  
  private final com.google.b.b.f a;
  
  private final com.google.b.j b;
  private final com.google.b.b.s c;
  
  public q(com.google.b.b.f constructorFactory, com.google.b.j fieldNaming, com.google.b.b.s excluder)
  {
    a = constructorFactory;
    b = fieldNaming;
    c = excluder;
  }
  
  
  /**
   * Uses the adapter built from the field's annotation when that yields one, and otherwise the
   * context's adapter for the field's type.
   */
  com.google.b.al a(com.google.b.k context, Field field, com.google.b.c.a_2 token)
  {
    com.google.b.al adapter = null;
    com.google.b.a.b_2 annotation = (com.google.b.a.b_2)field.getAnnotation(com.google.b.a.b_2.class);
    if (annotation != null) {
      adapter = g.a(a, context, token, annotation);
    }
    boolean found = adapter != null;
    if (!found) {
      adapter = context.a(token);
    }
    return adapter;
  }
  
  private t a(com.google.b.k context, Field field, String name, com.google.b.c.a_2 token, boolean serialize, boolean deserialize)
  {
    Type rawType = token.a();
    boolean primitive = com.google.b.b.af.a(rawType);
    return new r(this, name, serialize, deserialize, context, field, token, primitive);
  }
  
  /**
   * A name from the field's annotation overrides the naming policy in b.
   */
  private String a(Field field)
  {
    com.google.b.a.c annotation = (com.google.b.a.c)field.getAnnotation(com.google.b.a.c.class);
    String name;
    if (annotation == null) {
      name = b.a(field);
    } else {
      name = annotation.a();
    }
    return name;
  }
  
  /**
   * Maps JSON name to bound field in declaration order, from raw up to, but excluding, Object.
   * Interfaces give an empty map.
   */
  private Map a(com.google.b.k context, com.google.b.c.a_2 token, Class raw)
  {
    LinkedHashMap result = new LinkedHashMap();
    if (raw.isInterface()) {
      return result;
    }
    Type declaredType = token.b();
    Field[] fields;
    // Each pass ends by replacing token with the superclass, so raw climbs one level per pass
    // until it reaches Object.
    for (; raw != Object.class; raw = token.a())
    {
      fields = raw.getDeclaredFields();
      for (int i = 0; i < fields.length; i++)
      {
        Field field = fields[i];
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if ((!serialize) && (!deserialize)) {
          continue;
        }
        // Without this, private fields could not be read or set later.
        field.setAccessible(true);
        Type fieldType = com.google.b.b.b_2.a(token.b(), raw, field.getGenericType());
        String name = a(field);
        
        t boundField = a(context, field, name, com.google.b.c.a_2.a(fieldType), serialize, deserialize);
        // A repeated name throws instead of letting the later field replace the earlier one. This
        // includes a subclass field with the same name as a superclass field.
        t previous = (t)result.put(boundField.g, boundField);
        if (previous != null) {
          throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
        }
      }
      // continue with the superclass, resolved against the current type
      token = com.google.b.c.a_2.a(com.google.b.b.b_2.a(token.b(), raw, raw.getGenericSuperclass()));
    }
    return result;
  }
  
  @Override
  public com.google.b.al a(com.google.b.k context, com.google.b.c.a_2 token)
  {
	  Class<?> objectClass=Object.class;
    Class rawType = token.a();
    s adapter = null;
    // Primitive raw types fail this test, so this factory returns null for them.
    if (objectClass.isAssignableFrom(rawType))
    {
      com.google.b.b.ae constructor = a.a(token);
      adapter = new s(constructor, a(context, token, rawType));
    }
    return adapter;
  }
  
  /**
   * A field takes part in a direction only when the excluder rejects neither its type nor the
   * field itself.
   */
  public boolean a(Field field, boolean serialize)
  {
    return (!c.a(field.getType(), serialize)) && (!c.a(field, serialize));
  }
}
