// Stand-in for the obfuscated JSON library's annotation lookup: the adapter, or adapter factory, that a field's JsonAdapter names.
package com.google.b.b.a;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

final class g {

    static com.google.b.al a(ConstructorConstructor constructors, com.google.b.k context, TypeToken<?> token, JsonAdapter annotation) {
        Object named = constructors.get(TypeToken.get(annotation.value())).construct();
        if (named instanceof com.google.b.am) {
            return ((com.google.b.am) named).a(context, token);
        }
        return (com.google.b.al) named;
    }
}
