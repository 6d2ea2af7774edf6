// Stand-in for the obfuscated JSON library's JsonTreeReader: reads a parsed JSON tree through gson's JsonTreeReader.
package com.google.b.b.a;

import com.google.gson.JsonElement;
import java.io.IOException;

public final class JsonTreeReader extends com.google.b.d.JsonReader {

    public JsonTreeReader(JsonElement tree) {
        super(new com.google.gson.internal.bind.JsonTreeReader(tree));
    }

    public void promoteNameToValue() throws IOException {
        ((com.google.gson.internal.bind.JsonTreeReader) served).promoteNameToValue();
    }
}
