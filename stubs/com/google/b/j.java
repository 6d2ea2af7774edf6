// Stand-in for the obfuscated JSON library's field naming policy: gives a field's JSON name through a gson naming strategy.
package com.google.b;

import com.google.gson.FieldNamingStrategy;
import java.lang.reflect.Field;

public class j {

    private final FieldNamingStrategy strategy;

    public j(FieldNamingStrategy strategy) {
        this.strategy = strategy;
    }

    public String a(Field field) {
        return strategy.translateName(field);
    }
}
