// Stand-in for the obfuscated JSON library's TypeAdapter: writes a value to a JsonWriter, reads one from a JsonReader.
package com.google.b;

import java.io.IOException;

public abstract class TypeAdapter {

    /**
     * Values are raw Object here, not the library's type parameter T.
     */
    public abstract void write(com.google.b.d.JsonWriter out, Object value) throws IOException;

    public abstract Object read(com.google.b.d.JsonReader in) throws IOException;
}
