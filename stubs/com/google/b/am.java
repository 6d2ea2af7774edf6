// Stand-in for the obfuscated JSON library's type-adapter factory: gives the adapter for a type, or null.
package com.google.b;

public interface am {

    al a(k context, com.google.gson.reflect.TypeToken<?> token);
}
