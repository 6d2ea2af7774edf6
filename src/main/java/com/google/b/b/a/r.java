package com.google.b.b.a;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Binds one reflected field to the adapter that reads and writes its value.
 */
class r extends t {
	final q f;
	final com.google.b.k b;
	final Field c;
	final com.google.b.al a; 
	final TypeToken<?> d;
	final boolean e;

	r(q factory, 
			String name,
			boolean serialize, 
			boolean deserialize, 
			com.google.b.k context,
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
	void a(com.google.b.d.a_2 reader, Object target) throws IOException, IllegalAccessException{
		Object value = this.a.b(reader);
		// a null is never stored into a primitive field
		if ((value != null) || (!this.e)) {
			this.c.set(target, value);
		}
	}

	@Override
	void a(com.google.b.d.d writer, Object target) throws IOException, IllegalAccessException {
		Object value =c.get(target);
		new y(this.b, this.a,	this.d.getType()).a(writer, value);
		
	}
}
