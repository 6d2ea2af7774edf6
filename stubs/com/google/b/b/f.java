// Stand-in for the obfuscated JSON library's constructor factory: builds instances through gson's ConstructorConstructor.
package com.google.b.b;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import java.util.Collections;

public final class f {

    private final ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

    public ae a(com.google.b.c.a_2 token) {
        ObjectConstructor<?> constructor = constructors.get(TypeToken.get(token.b()));
        return constructor::construct;
    }
}
