// Stand-in for the obfuscated JSON library's BoundField: a JSON name, whether it is written (serialized) and read (deserialized).
package com.google.b.b.a;

import java.io.IOException;

abstract class BoundField {

    final String name;
    final boolean serialized;
    final boolean deserialized;

    BoundField(String name, boolean serialize, boolean deserialize) {
        this.name = name;
        serialized = serialize;
        deserialized = deserialize;
    }

    abstract void read(com.google.b.d.JsonReader reader, Object target) throws IOException, IllegalAccessException;

    abstract void write(com.google.b.d.JsonWriter writer, Object target) throws IOException, IllegalAccessException;
}
