// Stand-in for the obfuscated JSON library's excluder: gson's default Excluder decides which classes and fields stay out.
package com.google.b.b;

import com.google.gson.internal.Excluder;
import java.lang.reflect.Field;

public final class s {

    public boolean a(Class type, boolean serialize) {
        return Excluder.DEFAULT.excludeClass(type, serialize);
    }

    public boolean a(Field field, boolean serialize) {
        return Excluder.DEFAULT.excludeField(field, serialize);
    }
}
