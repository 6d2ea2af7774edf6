// Stand-in for the obfuscated JSON library's type adapter: writes a value to a d writer, reads one from an a_2 reader.
package com.google.b;

import java.io.IOException;

public abstract class al {

    public abstract void a(com.google.b.d.d out, Object value) throws IOException;

    public abstract Object b(com.google.b.d.a_2 in) throws IOException;
}
