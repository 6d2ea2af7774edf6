// Stand-in for the obfuscated JSON library's TypeAdapterFactory: gives the adapter for a type, or null.
package com.google.b;

public interface TypeAdapterFactory {

    TypeAdapter create(Gson context, com.google.gson.reflect.TypeToken<?> token);
}
