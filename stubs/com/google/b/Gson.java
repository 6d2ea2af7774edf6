// Stand-in for the obfuscated JSON library's Gson: finds a type's adapter, the library's own (java.sql.Date, java.sql.Time, ReflectiveTypeAdapterFactory) before gson's.
package com.google.b;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.Collections;

public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private final TypeAdapterFactory[] ownFactories = { com.google.b.b.a.SqlDateTypeAdapter.FACTORY, com.google.b.b.a.TimeTypeAdapter.FACTORY };
    private final TypeAdapterFactory reflective = new com.google.b.b.a.ReflectiveTypeAdapterFactory(new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()), FieldNamingPolicy.IDENTITY, Excluder.DEFAULT);

    /**
     * Unlike the library's Gson, no adapter is cached, so every call builds new adapters for the
     * token.
     */
    public TypeAdapter getAdapter(TypeToken<?> token) {
        for (TypeAdapterFactory factory : ownFactories) {
            TypeAdapter adapter = factory.create(this, token);
            if (adapter != null) {
                return adapter;
            }
        }
        final com.google.gson.TypeAdapter served = gson.getAdapter(token);
        // where gson would bind the fields by reflection, the library's own ReflectiveTypeAdapterFactory does it
        if (served instanceof ReflectiveTypeAdapterFactory.Adapter) {
            return reflective.create(this, token);
        }
        return new TypeAdapter() {
            @Override
            public void write(com.google.b.d.JsonWriter out, Object value) throws IOException {
                served.write(out.served, value);
            }

            @Override
            public Object read(com.google.b.d.JsonReader in) throws IOException {
                return served.read(in.served);
            }
        };
    }
}
