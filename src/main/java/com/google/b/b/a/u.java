package com.google.b.b.a;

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

public final class u extends com.google.b.al {

	public static final com.google.b.am a = new v();
	/**
	 * SimpleDateFormat keeps mutable state, so every use is in a synchronized method. MMM uses the
	 * default locale's month names.
	 */
	private final DateFormat b = new SimpleDateFormat("MMM d, yyyy");

	public synchronized Date a(com.google.b.d.a_2 in) throws IOException {
		if (in.f() == JsonToken.NULL) {
			in.j();
			return null;
		}
		
		try {
			// Parses in the default locale and time zone. Unparseable text becomes JsonSyntaxException.
			java.util.Date parsed = b.parse(in.h());
			return new Date(parsed.getTime());
		} catch (ParseException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public void a(com.google.b.d.d out, Object value) throws IOException {
		a(out, (Date) value);
	}

	public synchronized void a(com.google.b.d.d out, Date value)
			throws IOException {
		// A null value is passed on as null, not formatted.
		out.b(value == null ? null : b.format(value));
	}

	@Override
	public Object b(com.google.b.d.a_2 in) throws IOException {
		return a(in);
	}
}
