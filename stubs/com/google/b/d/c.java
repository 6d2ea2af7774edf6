// Stand-in for the obfuscated JSON library's token kinds, named as gson's JsonToken.
package com.google.b.d;

public enum c {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
