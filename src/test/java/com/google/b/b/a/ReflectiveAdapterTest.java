/*
 * Exercises the reflective adapter factory and the runtime-type wrapper from com.google.b.b.a
 * against small field-holder classes. Each test asks the factory for an adapter through adapter()
 * and then pushes values through write and read. Those helpers wrap a StringWriter or StringReader
 * in the stream writer or reader, so a round trip is read(adapter, write(adapter, value)). CONTEXT
 * is shared by all tests, and each test instance gets its own factory.
 */
package com.google.b.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonWriter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Date;
import java.sql.Time;
import java.util.Collections;
import org.junit.Test;

public class ReflectiveAdapterTest {

    /**
     * Holds sql Date and Time fields next to fields with initial values, so a read can show
     * whether a field that is null or absent in the JSON keeps its initial value.
     */
    static class Event {
        Date day;
        Time at;
        String title = "untitled";
        int count = 7;
    }

    /**
     * Declares title a second time, so Event and this subclass both give the same JSON name;
     * creating its adapter is expected to throw.
     */
    static class Retitled extends Event {
        String title;
    }

    /**
     * Adds one field that the Event adapter doesn't know, so output containing it proves that the
     * runtime type's adapter was used.
     */
    static class Noted extends Event {
        String note = "extra";
    }

    private static final Gson CONTEXT = new Gson();
    /**
     * IDENTITY naming keeps each JSON name equal to its Java field name, so the tests can match on
     * title, count and note as written.
     */
    private final ReflectiveTypeAdapterFactory factory = new ReflectiveTypeAdapterFactory(new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()), FieldNamingPolicy.IDENTITY, Excluder.DEFAULT);

    private TypeAdapter adapter(Class type) {
        return factory.create(CONTEXT, TypeToken.get(type));
    }

    private static String write(TypeAdapter adapter, Object value) throws IOException {
        StringWriter json = new StringWriter();
        adapter.write(new JsonWriter(json), value);
        return json.toString();
    }

    private static Object read(TypeAdapter adapter, String json) throws IOException {
        return adapter.read(new JsonReader(new StringReader(json)));
    }

    @Test
    public void writesSqlDateAndTimeFieldsAndReadsThemBack() throws IOException {
        Event event = new Event();
        event.day = Date.valueOf("2024-03-05");
        event.at = Time.valueOf("14:30:15");
        event.title = "standup";
        event.count = 3;
        TypeAdapter adapter = adapter(Event.class);
        Event back = (Event) read(adapter, write(adapter, event));
        // The read-back values must print the same strings they were made from, so the Date and
        // Time fields survive the trip through JSON.
        assertEquals("2024-03-05", back.day.toString());
        assertEquals("14:30:15", back.at.toString());
        assertEquals("standup", back.title);
        assertEquals(3, back.count);
    }

    @Test
    public void skipsUnknownNamesAndStoresNoNullInAPrimitive() throws IOException {
        // The unknown name's value is a nested object holding an array, and it must be skipped
        // whole. Null for the int count leaves its initial 7, while null for the String title
        // replaces untitled.
        Event back = (Event) read(adapter(Event.class), "{\"unknown\":{\"a\":[1,2]},\"count\":null,\"title\":null}");
        assertEquals(7, back.count);
        assertNull(back.title);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesARepeatedFieldName() {
        adapter(Retitled.class);
    }

    @Test
    public void choosesTheRuntimeTypeUnlessOnlyReflectionWouldBeGained() throws IOException {
        TypeAdapter declared = new TypeAdapter() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                out.value("declared");
            }

            @Override
            public Object read(JsonReader in) {
                return null;
            }
        };
        Time time = Time.valueOf("14:30:15");
        // Time has an adapter of its own, so the wrapper declared for Object must write exactly
        // what TimeTypeAdapter writes.
        assertEquals(write(new TimeTypeAdapter(), time), write(new TypeAdapterRuntimeTypeWrapper(CONTEXT, declared, Object.class), time));
        // For Event the runtime adapter would only be reflective, so the declared adapter is kept
        // and writes its fixed string.
        assertEquals("\"declared\"", write(new TypeAdapterRuntimeTypeWrapper(CONTEXT, declared, Object.class), new Event()));
        // Here the declared adapter is itself reflective for Event, so the adapter for the runtime
        // type Noted is taken and its note field appears.
        assertTrue(write(new TypeAdapterRuntimeTypeWrapper(CONTEXT, adapter(Event.class), Event.class), new Noted()).contains("\"note\":\"extra\""));
    }
}
