// Stand-in for the obfuscated JSON library's type token: a type and its raw class, held as gson's TypeToken.
package com.google.b.c;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;

public final class a_2 {

    private final TypeToken token;

    private a_2(TypeToken token) {
        this.token = token;
    }

    public static a_2 a(Type type) {
        return new a_2(TypeToken.get(type));
    }

    public Class a() {
        return token.getRawType();
    }

    public Type b() {
        return token.getType();
    }
}
