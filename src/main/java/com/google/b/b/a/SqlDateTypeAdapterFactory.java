/*
 * Returns a new SqlDateTypeAdapter when the requested raw type is java.sql.Date itself, and null
 * for every other type.
 */
package com.google.b.b.a;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import java.sql.Date;

/**
 * 
 * <p>
 * Supplies the adapter for {@link java.sql.Date}.
 * </p>
 *
 */

 final class SqlDateTypeAdapterFactory implements TypeAdapterFactory {
	
	@Override
	public TypeAdapter create(Gson context, TypeToken<?> token) {
		final Class rawType=token.getRawType();
		// Only exactly java.sql.Date matches. A subclass gets null from this factory.
		if(rawType==Date.class){
			// Each call builds a fresh adapter, so every adapter owns a separate format and lock.
			return new SqlDateTypeAdapter();
		}
		else{
			return null;
		}
		
	}
	
}
