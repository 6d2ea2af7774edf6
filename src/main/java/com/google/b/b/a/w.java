package com.google.b.b.a;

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

public final class w extends com.google.b.al {
	public static final com.google.b.am a = new x();
	/**
	 * Uses a 12-hour clock with an AM/PM marker. Only the time of day survives a round trip.
	 * Access is synchronized because the format has mutable state.
	 */
	private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

	public synchronized Time a(com.google.b.d.a_2 in) throws IOException {
		if (in.f() == JsonToken.NULL) {
			in.j();
			return null;
		}
		
		try {
			// Unparseable text becomes JsonSyntaxException.
			Date date = b.parse(in.h());
			return new Time(date.getTime());
		} catch (ParseException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public void a(com.google.b.d.d out, Object value) throws IOException {
		a(out, (Time) value);
	}

	public synchronized void a(com.google.b.d.d out, Time value)
			throws IOException {
		out.b(value == null ? null : b.format(value));
	}

	@Override
	public Object b(com.google.b.d.a_2 in) throws IOException {
		return a(in);
	}
	
}
