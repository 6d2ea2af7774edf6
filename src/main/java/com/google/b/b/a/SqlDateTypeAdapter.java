/*
 * Converts java.sql.Date values to and from JSON strings through one SimpleDateFormat per adapter
 * instance. The untyped read and write entry points cast and delegate to readDate and writeDate.
 * Those two are synchronized on the adapter, so the shared format is never used by two threads at
 * once. FACTORY hands out a new adapter for exact java.sql.Date tokens.
 */
package com.google.b.b.a;

import com.google.b.TypeAdapter;
import com.google.b.TypeAdapterFactory;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonWriter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes {@link java.sql.Date} values as text.
 */

public final class SqlDateTypeAdapter extends TypeAdapter {

	public static final TypeAdapterFactory FACTORY = new SqlDateTypeAdapterFactory();
	/**
	 * SimpleDateFormat keeps mutable state, so every use is in a synchronized method. MMM uses the
	 * default locale's month names.
	 */
	private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

	public synchronized Date readDate(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		
		try {
			// Parses in the default locale and time zone. Unparseable text becomes JsonSyntaxException.
			java.util.Date parsed = format.parse(in.nextString());
			// Only the parsed instant carries over; the pattern has no time-of-day fields, so the
			// result falls at midnight in the default time zone.
			return new Date(parsed.getTime());
		} catch (ParseException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		// Any other type fails this cast with ClassCastException, while null passes the cast and
		// reaches writeDate.
		writeDate(out, (Date) value);
	}

	public synchronized void writeDate(JsonWriter out, Date value)
			throws IOException {
		// A null value is passed on as null, not formatted.
		out.value(value == null ? null : format.format(value));
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		return readDate(in);
	}
}
