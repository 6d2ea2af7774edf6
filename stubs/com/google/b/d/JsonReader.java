// Stand-in for the obfuscated JSON library's JsonReader: reads JSON through gson's JsonReader; peeked marks a pending name read as a value.
package com.google.b.d;

import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonReader {

    static final int PEEKED_NONE = 0;
    static final int PEEKED_SINGLE_QUOTED = 8;
    static final int PEEKED_DOUBLE_QUOTED = 9;
    static final int PEEKED_UNQUOTED = 10;
    static final int PEEKED_SINGLE_QUOTED_NAME = 12;
    static final int PEEKED_DOUBLE_QUOTED_NAME = 13;
    static final int PEEKED_UNQUOTED_NAME = 14;

    static {
        com.google.b.b.JsonReaderInternalAccess.INSTANCE = new PromoteNameAccess();
    }

    public final com.google.gson.stream.JsonReader served;
    // PEEKED_DOUBLE_QUOTED_NAME: a name is pending; PEEKED_SINGLE_QUOTED to PEEKED_UNQUOTED: PromoteNameAccess turned the pending
    // name into a string value; PEEKED_NONE: neither
    int peeked;

    public JsonReader(Reader in) {
        this(new com.google.gson.stream.JsonReader(in));
    }

    protected JsonReader(com.google.gson.stream.JsonReader served) {
        this.served = served;
    }

    int doPeek() throws IOException {
        // Only a pending name is reported, always as double-quoted, and every other token as
        // PEEKED_NONE; the library's doPeek gives a distinct code for each token and quoting.
        return peeked = served.peek() == JsonToken.NAME ? PEEKED_DOUBLE_QUOTED_NAME : PEEKED_NONE;
    }

    private boolean nameAsValue() {
        return peeked >= PEEKED_SINGLE_QUOTED && peeked <= PEEKED_UNQUOTED;
    }

    public JsonToken peek() throws IOException {
        return nameAsValue() ? JsonToken.STRING : served.peek();
    }

    public String nextString() throws IOException {
        if (nameAsValue()) {
            peeked = PEEKED_NONE;
            return served.nextName();
        }
        return served.nextString();
    }

    public void nextNull() throws IOException {
        served.nextNull();
    }

    public void beginObject() throws IOException {
        served.beginObject();
    }

    public void endObject() throws IOException {
        served.endObject();
    }

    public boolean hasNext() throws IOException {
        return served.hasNext();
    }

    public String nextName() throws IOException {
        return served.nextName();
    }

    public void skipValue() throws IOException {
        peeked = PEEKED_NONE;
        served.skipValue();
    }

    public String getPath() {
        return served.getPath();
    }

    public int getLineNumber() {
        return location(1);
    }

    public int getColumnNumber() {
        return location(2);
    }

    // gson shows the line and column only in its description of the reader
    private int location(int part) {
        Matcher matcher = Pattern.compile("line (\\d+) column (\\d+)").matcher(served.toString());
        // Gives 0 when the description has no line and column, where the library tracks them
        // itself.
        return matcher.find() ? Integer.parseInt(matcher.group(part)) : 0;
    }
}
