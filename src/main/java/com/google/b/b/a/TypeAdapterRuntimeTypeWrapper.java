/*
 * Wraps the adapter for a declared type and, on write, may switch to the adapter for the value's
 * runtime class. The declared Type is kept so write can tell whether getRuntimeTypeIfMoreSpecific
 * replaced it. A reflective adapter for the runtime type loses to a non-reflective adapter for the
 * declared type. Reading always goes to the wrapped adapter.
 */
package com.google.b.b.a;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonWriter;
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
final class TypeAdapterRuntimeTypeWrapper extends TypeAdapter {
	private final Gson context;
	/**
	 * Adapter for the declared type; it serves every read, and every write where the runtime type
	 * is not taken.
	 */
	private final TypeAdapter delegate;
	private final Type type;

	TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter delegate, Type type) {
		
		this.context=context;
		this.delegate=delegate;
		this.type=type;
		
		
	}

	/**
	 * The runtime class replaces the declared type only for a non-null value declared as Object, a
	 * type variable or a plain Class. Parameterized types are kept as declared.
	 */
	private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
		// For example, a field declared as Number that holds an Integer gives Integer.class, while
		// a null value always keeps the declared type.
		if ((value != null) && ((type == Object.class)
				|| ((type instanceof TypeVariable))
				|| ((type instanceof Class)))) {
			type = value.getClass();
		}
		return type;
	}

	@Override
	public void write(JsonWriter out,
			Object value) throws IOException {
		TypeAdapter chosen = delegate;
		Type runtimeType = getRuntimeTypeIfMoreSpecific(type, value);
		// This is a reference comparison. When the declared type is kept, no new adapter is looked
		// up.
		if (runtimeType != type) {
			// The context is asked again on every write where the type switched.
			TypeAdapter runtimeAdapter = this.context.getAdapter(TypeToken.get(runtimeType));
			// a non-reflective adapter for the declared type wins over a reflective one for the runtime type
			if ((runtimeAdapter instanceof ReflectiveAdapter)) {
				if (!(delegate instanceof ReflectiveAdapter)) {
					runtimeAdapter = delegate;
				}
			}
			// In every other case the runtime adapter wins: when it is not reflective, or when
			// both adapters are reflective.
			chosen = runtimeAdapter;
		}
		chosen.write(out, value);
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		// Reading always uses the declared-type delegate, because no runtime value exists yet.
		return this.delegate.read(in);
	}
}
