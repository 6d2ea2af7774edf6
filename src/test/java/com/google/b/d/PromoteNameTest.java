/*
 * Checks the internal hook that lets a reader hand back an object's pending name as a string
 * value. It is tried on the streaming JsonReader and on the tree-backed JsonTreeReader.
 */
package com.google.b.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.b.b.JsonReaderInternalAccess;
import com.google.b.b.a.JsonTreeReader;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;

public class PromoteNameTest {

    @Test
    public void readsAPendingNameAsAStringValue() throws IOException {
        JsonReader reader = new JsonReader(new StringReader("{\"key\":1}"));
        reader.beginObject();
        // Called right after beginObject, while the name is still unread; peek then reports STRING
        // and nextString yields the name itself.
        JsonReaderInternalAccess.INSTANCE.promoteNameToValue(reader);
        assertEquals(JsonToken.STRING, reader.peek());
        assertEquals("key", reader.nextString());

        JsonTreeReader tree = new JsonTreeReader(JsonParser.parseString("{\"key\":1}"));
        tree.beginObject();
        JsonReaderInternalAccess.INSTANCE.promoteNameToValue(tree);
        assertEquals("key", tree.nextString());
    }

    @Test
    public void refusesAValueThatIsNoName() throws IOException {
        JsonReader reader = new JsonReader(new StringReader("{\"key\":1}"));
        reader.beginObject();
        // Reading the name first leaves the number value next, which promoteNameToValue must
        // refuse. The message gives the token found, the position and the path.
        reader.nextName();
        try {
            JsonReaderInternalAccess.INSTANCE.promoteNameToValue(reader);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Expected a name but was NUMBER  at line 1 column 9 path $.key", expected.getMessage());
        }
    }
}
