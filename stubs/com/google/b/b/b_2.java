// Stand-in for the obfuscated JSON library's type resolver: resolves a member's type against its owner through gson's GsonTypes.
package com.google.b.b;

import com.google.gson.internal.GsonTypes;
import java.lang.reflect.Type;

public final class b_2 {

    public static Type a(Type context, Class contextRawType, Type toResolve) {
        return GsonTypes.resolve(context, contextRawType, toResolve);
    }
}
