// Stand-in for the obfuscated JSON library's syntax exception: JSON that does not fit, a gson JsonParseException.
package com.google.b;

public class ae extends com.google.gson.JsonParseException {

    public ae(Throwable cause) {
        super(cause);
    }
}
