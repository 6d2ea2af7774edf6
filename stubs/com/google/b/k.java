// Stand-in for the obfuscated JSON library's main object: finds a type's adapter, the library's own (java.sql.Date, java.sql.Time, reflective q) before gson's.
package com.google.b;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.Collections;

public class k {

    private final Gson gson = new Gson();
    private final am[] ownFactories = { com.google.b.b.a.u.a, com.google.b.b.a.w.a };
    private final am reflective = new com.google.b.b.a.q(new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()), FieldNamingPolicy.IDENTITY, Excluder.DEFAULT);

    public al a(TypeToken<?> token) {
        for (am factory : ownFactories) {
            al adapter = factory.a(this, token);
            if (adapter != null) {
                return adapter;
            }
        }
        final TypeAdapter served = gson.getAdapter(token);
        // where gson would bind the fields by reflection, the library's own q does it
        if (served instanceof ReflectiveTypeAdapterFactory.Adapter) {
            return reflective.a(this, token);
        }
        return new al() {
            @Override
            public void a(com.google.b.d.d out, Object value) throws IOException {
                served.write(out.served, value);
            }

            @Override
            public Object b(com.google.b.d.a_2 in) throws IOException {
                return served.read(in.served);
            }
        };
    }
}
