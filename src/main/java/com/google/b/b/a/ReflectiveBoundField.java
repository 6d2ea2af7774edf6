/*
 * Ties one reflected Field to a TypeAdapter chosen once, at construction, rather than on every
 * value. read pulls a value through that adapter and stores it into the target by reflection.
 * write fetches the value by reflection and passes it through a TypeAdapterRuntimeTypeWrapper, so
 * the value's runtime class can select a more specific adapter than the declared type.
 */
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
	final ReflectiveTypeAdapterFactory factory;
	final Gson context;
	final Field field;
	final TypeAdapter typeAdapter; 
	final TypeToken<?> fieldType;
	/**
	 * True when the field's raw type is primitive; read uses it to leave such a field untouched
	 * when the adapter yields null.
	 */
	final boolean isPrimitive;

	ReflectiveBoundField(ReflectiveTypeAdapterFactory factory, 
			String name,
			boolean serialize, 
			boolean deserialize, 
			Gson context,
			Field field, 
			TypeToken<?> token,
			boolean primitive) {
		super(name, serialize, deserialize);
		this.factory = factory;
		this.context = context;
		this.field = field;
		this.fieldType = token;
		this.isPrimitive = primitive;
		// This must run after fieldType is assigned, because the lookup uses that token together
		// with the field's annotation.
		this.typeAdapter = factory.getFieldAdapter(context, field, fieldType);
	}

	@Override
	void read(JsonReader reader, Object target) throws IOException, IllegalAccessException{
		Object value = this.typeAdapter.read(reader);
		// a null is never stored into a primitive field
		if ((value != null) || (!this.isPrimitive)) {
			this.field.set(target, value);
		}
	}

	@Override
	void write(JsonWriter writer, Object target) throws IOException, IllegalAccessException {
		Object value =field.get(target);
		// A wrapper is built on every write and given the declared type, so the runtime class of
		// value can be compared against it.
		new TypeAdapterRuntimeTypeWrapper(this.context, this.typeAdapter,	this.fieldType.getType()).write(writer, value);
		
	}
}
