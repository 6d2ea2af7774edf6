// Stand-in for the obfuscated JSON library's tree reader: reads a parsed JSON tree through gson's JsonTreeReader.
package com.google.b.b.a;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeReader;
import java.io.IOException;

public final class h extends com.google.b.d.a_2 {

    public h(JsonElement tree) {
        super(new JsonTreeReader(tree));
    }

    public void o() throws IOException {
        ((JsonTreeReader) served).promoteNameToValue();
    }
}
