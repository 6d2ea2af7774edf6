/*
 * Returns a new TimeTypeAdapter when the requested raw type is java.sql.Time itself, and null for
 * every other type.
 */
package com.google.b.b.a;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import java.sql.Time;

/**
 * 
 * <p>
 * Supplies the adapter for {@link java.sql.Time}.
 * </p>
 *
 */

final class TimeTypeAdapterFactory implements TypeAdapterFactory {

	@Override
	public TypeAdapter create(Gson context, TypeToken<?> token) {
		final Class rawType = token.getRawType();
		
		// Only exactly java.sql.Time matches. A subclass gets null from this factory.
		if(rawType==Time.class){
			// A fresh adapter per call means no format instance is shared between adapters.
			return new TimeTypeAdapter();
		}
		else{
			return null;
		}
		
	}

}
