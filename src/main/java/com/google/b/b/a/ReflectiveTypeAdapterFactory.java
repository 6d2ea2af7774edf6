/*
 * Builds a ReflectiveAdapter for each non-primitive type from the fields that the Excluder admits
 * in at least one direction. create gets an ObjectConstructor and asks getBoundFields for a map
 * from JSON name to field. getBoundFields climbs from the class through its superclasses. Each
 * field's generic type is resolved against the current TypeToken, and its name comes from the
 * annotation or fieldNamingPolicy. Each field is wrapped in a ReflectiveBoundField whose adapter
 * comes from getFieldAdapter. A JSON name used twice anywhere in the hierarchy makes the build
 * fail.
 */
package com.google.b.b.a;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.TypeAdapterFactory;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.GsonTypes;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adapter factory that reads and writes an object's fields by reflection.
 */

public final class ReflectiveTypeAdapterFactory
  implements TypeAdapterFactory
{
  
  /**
   * Used both for the instance constructor in create and for building adapters named by a field
   * annotation.
   */
  private final ConstructorConstructor constructorConstructor;
  
  private final FieldNamingStrategy fieldNamingPolicy;
  /**
   * Asked once per field for each direction through includeField.
   */
  private final Excluder excluder;
  
  public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorFactory, FieldNamingStrategy fieldNaming, Excluder excluder)
  {
    constructorConstructor = constructorFactory;
    fieldNamingPolicy = fieldNaming;
    this.excluder = excluder;
  }
  
  
  /**
   * Uses the adapter built from the field's annotation when that yields one, and otherwise the
   * context's adapter for the field's type.
   */
  TypeAdapter getFieldAdapter(Gson context, Field field, TypeToken<?> token)
  {
    TypeAdapter adapter = null;
    JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
    if (annotation != null) {
      adapter = JsonAdapterAnnotationTypeAdapterFactory.getTypeAdapter(constructorConstructor, context, token, annotation);
    }
    // Null here means either the field has no annotation or its annotation produced no adapter; in
    // both cases the context's adapter for the token is used.
    if (adapter == null) {
      adapter = context.getAdapter(token);
    }
    return adapter;
  }
  
  private BoundField createBoundField(Gson context, Field field, String name, TypeToken<?> token, boolean serialize, boolean deserialize)
  {
    Type rawType = token.getRawType();
    // Primitive-ness is decided from the raw type; the bound field then skips storing null into
    // such fields.
    boolean primitive = Primitives.isPrimitive(rawType);
    return new ReflectiveBoundField(this, name, serialize, deserialize, context, field, token, primitive);
  }
  
  /**
   * A name from the field's annotation overrides fieldNamingPolicy.
   */
  private String getFieldName(Field field)
  {
    SerializedName annotation = field.getAnnotation(SerializedName.class);
    String name;
    if (annotation == null) {
      name = fieldNamingPolicy.translateName(field);
    } else {
      name = annotation.value();
    }
    return name;
  }
  
  /**
   * Maps JSON name to bound field in declaration order, from raw up to, but excluding, Object.
   * Interfaces give an empty map.
   */
  private Map getBoundFields(Gson context, TypeToken<?> token, Class raw)
  {
    LinkedHashMap result = new LinkedHashMap();
    if (raw.isInterface()) {
      return result;
    }
    // The starting type is saved for the duplicate-name message, because token is reassigned while
    // climbing.
    Type declaredType = token.getType();
    Field[] fields;
    // Each pass ends by replacing token with the superclass, so raw climbs one level per pass
    // until it reaches Object.
    for (; raw != Object.class; raw = token.getRawType())
    {
      fields = raw.getDeclaredFields();
      for (int i = 0; i < fields.length; i++)
      {
        Field field = fields[i];
        // Each direction is asked separately, so a field can be write-only or read-only; it is
        // skipped only when both directions exclude it.
        boolean serialize = includeField(field, true);
        boolean deserialize = includeField(field, false);
        if ((!serialize) && (!deserialize)) {
          continue;
        }
        // Without this, private fields could not be read or set later.
        field.setAccessible(true);
        // The field's generic type is resolved against the current token, so type arguments
        // supplied by a subclass reach the field, and the adapter is chosen for the resolved type.
        Type fieldType = GsonTypes.resolve(token.getType(), raw, field.getGenericType());
        String name = getFieldName(field);
        
        BoundField boundField = createBoundField(context, field, name, TypeToken.get(fieldType), serialize, deserialize);
        // A repeated name throws instead of letting the later field replace the earlier one. This
        // includes a subclass field with the same name as a superclass field.
        BoundField previous = (BoundField)result.put(boundField.name, boundField);
        if (previous != null) {
          throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
        }
      }
      // continue with the superclass, resolved against the current type
      token = TypeToken.get(GsonTypes.resolve(token.getType(), raw, raw.getGenericSuperclass()));
    }
    return result;
  }
  
  @Override
  public TypeAdapter create(Gson context, TypeToken<?> token)
  {
    Class rawType = token.getRawType();
    ReflectiveAdapter adapter = null;
    // Primitive raw types fail this test, so this factory returns null for them.
    if (Object.class.isAssignableFrom(rawType))
    {
      // The constructor is fetched first; if getBoundFields then throws on a duplicate name,
      // create returns no adapter.
      ObjectConstructor<?> constructor = constructorConstructor.get(token);
      adapter = new ReflectiveAdapter(constructor, getBoundFields(context, token, rawType));
    }
    return adapter;
  }
  
  /**
   * A field takes part in a direction only when the excluder rejects neither its type nor the
   * field itself.
   */
  public boolean includeField(Field field, boolean serialize)
  {
    // The class test runs first and short-circuits, so excludeField is only consulted for a field
    // whose type the excluder accepted in that direction.
    return (!excluder.excludeClass(field.getType(), serialize)) && (!excluder.excludeField(field, serialize));
  }
}
