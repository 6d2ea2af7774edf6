/*
 * Turns an object into a JSON object and back by walking a map from JSON name to BoundField. write
 * emits only the fields flagged serialized, each through the field's own write. read first asks
 * the ObjectConstructor for an empty instance, then looks up each incoming name and lets that
 * field read its value into the instance. Both directions use the same map, built by the factory:
 * write follows its order and read follows its keys.
 */
package com.google.b.b.a;

import com.google.b.TypeAdapter;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonWriter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Writes and reads an object as a JSON object through its bound fields.
 */
public final class ReflectiveAdapter extends TypeAdapter {
	/**
	 * Supplies the fresh instance that read fills; it is called once for each non-null JSON object
	 * read.
	 */
	private final ObjectConstructor<?> constructor;
	/**
	 * Keyed by JSON name with BoundField values; read looks names up in it and write iterates over
	 * it.
	 */
	private final Map boundFields;
	
	ReflectiveAdapter(ObjectConstructor<?> constructor, Map boundFields) {
		this.constructor = constructor;
		this.boundFields = boundFields;
	}

	/**
	 * Null becomes a JSON null. Otherwise only fields whose serialized flag is set are written, in the
	 * map's order.
	 */
	@Override
	public void write(JsonWriter writer, Object value) throws IOException {
		if (value == null) {
			writer.nullValue();
			return;
		}
		writer.beginObject();
		try {
			
			// Members are written in the map's iteration order, so the JSON member order follows
			// whatever order the factory put the fields in.
			for (BoundField boundField : (Collection<BoundField>) boundFields.values()) {
				if (boundField.serialized) {
					writer.name(boundField.name);
					boundField.write(writer, value);
				}
				
			}
		} catch (IllegalAccessException e) {
			// Fields were made accessible when bound, so this exception is not expected here.
			throw new AssertionError();
		}
		writer.endObject();
	}

	/**
	 * The instance is built before any member is read, so each field is set as its name arrives.
	 */
	@Override
	public Object read(JsonReader reader) throws IOException {
		Object instance = null ;
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		}
		
			// The instance exists before any member is read, so a field absent from the JSON keeps
			// whatever value construction gave it.
			instance = constructor.construct();
			
			try{
				reader.beginObject();
				while(reader.hasNext()){
					String name=reader.nextName();
					BoundField boundField=(BoundField) boundFields.get(name);
					// Unknown names and fields not marked for reading are skipped, value and all.
					if(boundField==null||!boundField.deserialized){
						reader.skipValue();
					}else{
						boundField.read(reader, instance);
					}
				}
					
				}catch(IllegalStateException e)
			{
						
				// Reader state errors surface as JsonSyntaxException.
				throw new JsonSyntaxException(e);
			}catch(IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
			// This runs after the try block, so a reader state error here is not turned into
			// JsonSyntaxException.
			reader.endObject();

		         return instance;
     }
}
