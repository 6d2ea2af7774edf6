// Stand-in for the obfuscated JSON library's primitive-type helper, answered by gson's Primitives.
package com.google.b.b;

import com.google.gson.internal.Primitives;
import java.lang.reflect.Type;

public final class af {

    public static boolean a(Type type) {
        return Primitives.isPrimitive(type);
    }
}
