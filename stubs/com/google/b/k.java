// Stand-in for the obfuscated JSON library's main object: finds a type's adapter, the library's own (java.sql.Date, java.sql.Time, reflective q) before gson's.
package com.google.b;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;

public class k {

    private final Gson gson = new Gson();
    private final am[] ownFactories = { com.google.b.b.a.u.a, com.google.b.b.a.w.a };
    private final am reflective = new com.google.b.b.a.q(new com.google.b.b.f(), new j(FieldNamingPolicy.IDENTITY), new com.google.b.b.s());

    public al a(com.google.b.c.a_2 token) {
        for (am factory : ownFactories) {
            al adapter = factory.a(this, token);
            if (adapter != null) {
                return adapter;
            }
        }
        final TypeAdapter served = gson.getAdapter(TypeToken.get(token.b()));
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
