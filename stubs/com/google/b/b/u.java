// Stand-in for the obfuscated JSON library's reader access: reads a pending name as a value; d.a_2 sets the instance a.
package com.google.b.b;

import java.io.IOException;

public abstract class u {

    public static u a;

    public abstract void a(com.google.b.d.a_2 reader) throws IOException;
}
