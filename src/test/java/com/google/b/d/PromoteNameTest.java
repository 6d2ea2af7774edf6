package com.google.b.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.b.b.a.h;
import com.google.b.b.u;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;

public class PromoteNameTest {

    @Test
    public void readsAPendingNameAsAStringValue() throws IOException {
        a_2 reader = new a_2(new StringReader("{\"key\":1}"));
        reader.c();
        u.a.a(reader);
        assertEquals(JsonToken.STRING, reader.f());
        assertEquals("key", reader.h());

        h tree = new h(JsonParser.parseString("{\"key\":1}"));
        tree.c();
        u.a.a(tree);
        assertEquals("key", tree.h());
    }

    @Test
    public void refusesAValueThatIsNoName() throws IOException {
        a_2 reader = new a_2(new StringReader("{\"key\":1}"));
        reader.c();
        reader.g();
        try {
            u.a.a(reader);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Expected a name but was NUMBER  at line 1 column 9 path $.key", expected.getMessage());
        }
    }
}
