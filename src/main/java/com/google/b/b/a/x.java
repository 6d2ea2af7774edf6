package com.google.b.b.a;

import com.google.gson.reflect.TypeToken;
import java.sql.Time;

/**
 * 
 * <p>
 * Supplies the adapter for {@link java.sql.Time}.
 * </p>
 *
 */

final class x implements com.google.b.am {

	@Override
	public com.google.b.al a(com.google.b.k context, TypeToken<?> token) {
		final Class rawType = token.getRawType();
		
		// Only exactly java.sql.Time matches. A subclass gets null from this factory.
		if(rawType==Time.class){
			return new w();
		}
		else{
			return null;
		}
		
	}

}
