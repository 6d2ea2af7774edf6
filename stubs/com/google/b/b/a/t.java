// Stand-in for the obfuscated JSON library's bound field: a JSON name, whether it is written (h) and read (i).
package com.google.b.b.a;

import java.io.IOException;

abstract class t {

    final String g;
    final boolean h;
    final boolean i;

    t(String name, boolean serialize, boolean deserialize) {
        g = name;
        h = serialize;
        i = deserialize;
    }

    abstract void a(com.google.b.d.a_2 reader, Object target) throws IOException, IllegalAccessException;

    abstract void a(com.google.b.d.d writer, Object target) throws IOException, IllegalAccessException;
}
