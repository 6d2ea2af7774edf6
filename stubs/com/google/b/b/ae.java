// Stand-in for the obfuscated JSON library's object constructor: makes a new instance of one type.
package com.google.b.b;

public interface ae {

    Object a();
}
