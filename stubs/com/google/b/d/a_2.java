// Stand-in for the obfuscated JSON library's reader: reads JSON through gson's JsonReader; i marks a pending name read as a value.
package com.google.b.d;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class a_2 {

    static {
        com.google.b.b.u.a = new b_2();
    }

    public final JsonReader served;
    // 13: a name is pending; 8, 9, 10: b_2 turned the pending name into a string value; 0: neither
    int i;

    public a_2(Reader in) {
        this(new JsonReader(in));
    }

    protected a_2(JsonReader served) {
        this.served = served;
    }

    static int access$2000(a_2 reader) throws IOException {
        return reader.i = reader.served.peek() == JsonToken.NAME ? 13 : 0;
    }

    private boolean nameAsValue() {
        return i >= 8 && i <= 10;
    }

    public JsonToken f() throws IOException {
        return nameAsValue() ? JsonToken.STRING : served.peek();
    }

    public String h() throws IOException {
        if (nameAsValue()) {
            i = 0;
            return served.nextName();
        }
        return served.nextString();
    }

    public void j() throws IOException {
        served.nextNull();
    }

    public void c() throws IOException {
        served.beginObject();
    }

    public void d() throws IOException {
        served.endObject();
    }

    public boolean e() throws IOException {
        return served.hasNext();
    }

    public String g() throws IOException {
        return served.nextName();
    }

    public void n() throws IOException {
        i = 0;
        served.skipValue();
    }

    public String q() {
        return served.getPath();
    }

    public int v() {
        return location(1);
    }

    public int w() {
        return location(2);
    }

    // gson shows the line and column only in its description of the reader
    private int location(int part) {
        Matcher matcher = Pattern.compile("line (\\d+) column (\\d+)").matcher(served.toString());
        return matcher.find() ? Integer.parseInt(matcher.group(part)) : 0;
    }
}
