package com.google.b.b.a;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonWriter;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Binds one reflected field to the adapter that reads and writes its value.
 */
class ReflectiveBoundField extends BoundField {
	final ReflectiveTypeAdapterFactory f;
	final Gson b;
	final Field c;
	final TypeAdapter a; 
	final TypeToken<?> d;
	final boolean e;

	ReflectiveBoundField(ReflectiveTypeAdapterFactory factory, 
			String name,
			boolean serialize, 
			boolean deserialize, 
			Gson context,
			Field field, 
			TypeToken<?> token,
			boolean primitive) {
		super(name, serialize, deserialize);
		this.f = (factory);
		this.b = context;
		this.c = field;
		this.d = token;
		this.e = primitive;
		this.a = f.a(b, c, d);
	}

	@Override
	void read(JsonReader reader, Object target) throws IOException, IllegalAccessException{
		Object value = this.a.read(reader);
		// a null is never stored into a primitive field
		if ((value != null) || (!this.e)) {
			this.c.set(target, value);
		}
	}

	@Override
	void write(JsonWriter writer, Object target) throws IOException, IllegalAccessException {
		Object value =c.get(target);
		new TypeAdapterRuntimeTypeWrapper(this.b, this.a,	this.d.getType()).write(writer, value);
		
	}
}
