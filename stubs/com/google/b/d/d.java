// Stand-in for the obfuscated JSON library's writer: writes JSON through gson's JsonWriter.
package com.google.b.d;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Writer;

public class d {

    public final JsonWriter served;

    public d(Writer out) {
        served = new JsonWriter(out);
    }

    public void a(String name) throws IOException {
        served.name(name);
    }

    public void b(String value) throws IOException {
        served.value(value);
    }

    public void d() throws IOException {
        served.beginObject();
    }

    public void e() throws IOException {
        served.endObject();
    }

    public void f() throws IOException {
        served.nullValue();
    }
}
