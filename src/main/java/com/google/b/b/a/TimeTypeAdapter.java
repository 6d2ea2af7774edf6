/*
 * Converts java.sql.Time values to and from JSON strings with a 12-hour "hh:mm:ss a" pattern. read
 * and write cast and hand off to readTime and writeTime. Those are synchronized because they share
 * one SimpleDateFormat. A JSON null maps to a null Time and back. FACTORY creates the adapter for
 * exact java.sql.Time tokens.
 */
package com.google.b.b.a;

import com.google.b.TypeAdapter;
import com.google.b.TypeAdapterFactory;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonWriter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <p>
 * Reads and writes {@link java.sql.Time} values as text.
 * 
 * </p>
 *
 */

public final class TimeTypeAdapter extends TypeAdapter {
	public static final TypeAdapterFactory FACTORY = new TimeTypeAdapterFactory();
	/**
	 * Uses a 12-hour clock with an AM/PM marker. Only the time of day survives a round trip.
	 * Access is synchronized because the format has mutable state.
	 */
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	public synchronized Time readTime(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		
		try {
			// Unparseable text becomes JsonSyntaxException.
			Date date = format.parse(in.nextString());
			// The pattern has no date fields, so the parsed instant falls on the format's default
			// day in the default time zone.
			return new Time(date.getTime());
		} catch (ParseException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		// A value of any other type fails the cast; null reaches writeTime unchanged.
		writeTime(out, (Time) value);
	}

	public synchronized void writeTime(JsonWriter out, Time value)
			throws IOException {
		// Formatting uses the default locale for the AM/PM marker and the default time zone.
		out.value(value == null ? null : format.format(value));
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		return readTime(in);
	}
	
}
