// Stand-in for the obfuscated JSON library's JsonWriter: writes JSON through gson's JsonWriter.
package com.google.b.d;

import java.io.IOException;
import java.io.Writer;

public class JsonWriter {

    public final com.google.gson.stream.JsonWriter served;

    public JsonWriter(Writer out) {
        served = new com.google.gson.stream.JsonWriter(out);
    }

    public void name(String name) throws IOException {
        served.name(name);
    }

    /**
     * Only string values can be written; the library's writer also takes booleans and numbers.
     */
    public void value(String value) throws IOException {
        served.value(value);
    }

    public void beginObject() throws IOException {
        served.beginObject();
    }

    public void endObject() throws IOException {
        served.endObject();
    }

    public void nullValue() throws IOException {
        served.nullValue();
    }
}
