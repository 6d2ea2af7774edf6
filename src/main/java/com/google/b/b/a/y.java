package com.google.b.b.a;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 
 * <p>
 * Writes a value with the adapter of its runtime type when that type is more specific than the declared one.
 * </p>
 *
 */
final class y extends com.google.b.al {
	private final com.google.b.k a;
	private final com.google.b.al b;
	private final Type c;

	y(com.google.b.k context, com.google.b.al delegate, Type type) {
		
		this.a=(context);
		this.b=(delegate);
		this.c=(type);
		
		
	}

	/**
	 * The runtime class replaces the declared type only for a non-null value declared as Object, a
	 * type variable or a plain Class. Parameterized types are kept as declared.
	 */
	private Type a(Type type, Object value) {
		if ((value != null) && ((type == Object.class)
				|| ((type instanceof TypeVariable))
				|| ((type instanceof Class)))) {
			type = value.getClass();
		}
		return type;
	}

	@Override
	public void a(com.google.b.d.d out,
			Object value) throws IOException {
		com.google.b.al chosen = b;
		Type runtimeType = a(c, value);
		// This is a reference comparison. When the declared type is kept, no new adapter is looked
		// up.
		if (runtimeType != c) {
			com.google.b.al runtimeAdapter = this.a.a(TypeToken.get(runtimeType));
			// a non-reflective adapter for the declared type wins over a reflective one for the runtime type
			if ((runtimeAdapter instanceof s)) {
				if (!(b instanceof s)) {
					runtimeAdapter = b;
				}
			}
			chosen = runtimeAdapter;
		}
		chosen.a(out, value);
	}

	@Override
	public Object b(com.google.b.d.a_2 in) throws IOException {
		// Reading always uses the declared-type delegate, because no runtime value exists yet.
		return this.b.b(in);
	}
}
