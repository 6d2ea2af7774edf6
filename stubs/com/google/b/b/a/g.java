// Stand-in for the obfuscated JSON library's annotation lookup: the adapter, or adapter factory, that a field's a.b_2 names.
package com.google.b.b.a;

final class g {

    static com.google.b.al a(com.google.b.b.f constructors, com.google.b.k context, com.google.b.c.a_2 token, com.google.b.a.b_2 annotation) {
        Object named = constructors.a(com.google.b.c.a_2.a(annotation.a())).a();
        if (named instanceof com.google.b.am) {
            return ((com.google.b.am) named).a(context, token);
        }
        return (com.google.b.al) named;
    }
}
