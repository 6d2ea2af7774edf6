// Stand-in for the obfuscated JSON library's JsonAdapterAnnotationTypeAdapterFactory lookup: the adapter, or adapter factory, that a field's JsonAdapter names.
package com.google.b.b.a;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

final class JsonAdapterAnnotationTypeAdapterFactory {

    static com.google.b.TypeAdapter getTypeAdapter(ConstructorConstructor constructors, com.google.b.Gson context, TypeToken<?> token, JsonAdapter annotation) {
        Object named = constructors.get(TypeToken.get(annotation.value())).construct();
        if (named instanceof com.google.b.TypeAdapterFactory) {
            return ((com.google.b.TypeAdapterFactory) named).create(context, token);
        }
        // Any other class fails here with a ClassCastException, where the library throws
        // IllegalArgumentException.
        return (com.google.b.TypeAdapter) named;
    }
}
