// Stand-in for the obfuscated JSON library's JsonReaderInternalAccess: reads a pending name as a value; d.JsonReader sets the INSTANCE.
package com.google.b.b;

import java.io.IOException;

public abstract class JsonReaderInternalAccess {

    public static JsonReaderInternalAccess INSTANCE;

    public abstract void promoteNameToValue(com.google.b.d.JsonReader reader) throws IOException;
}
