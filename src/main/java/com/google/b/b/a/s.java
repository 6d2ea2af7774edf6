package com.google.b.b.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Writes and reads an object as a JSON object through its bound fields.
 */
public final class s extends com.google.b.al {
	private final ObjectConstructor<?> a;
	private final Map b;
	
	s(ObjectConstructor<?> constructor, Map boundFields) {
		this.a = constructor;
		this.b = boundFields;
	}

	/**
	 * Null becomes a JSON null. Otherwise only fields whose h flag is set are written, in the
	 * map's order.
	 */
	@Override
	public void a(com.google.b.d.d writer, Object value) throws IOException {
		if (value == null) {
			writer.f();
			return;
		}
		writer.d();
		try {
			
			for (t boundField : (Collection<t>) b.values()) {
				if (boundField.h) {
					writer.a(boundField.g);
					boundField.a(writer, value);
				}
				
			}
		} catch (IllegalAccessException e) {
			// Fields were made accessible when bound, so this exception is not expected here.
			throw new AssertionError();
		}
		writer.e();
	}

	/**
	 * The instance is built before any member is read, so each field is set as its name arrives.
	 */
	@Override
	public Object b(com.google.b.d.a_2 reader) throws IOException {
		Object instance = null ;
		if (reader.f() == JsonToken.NULL) {
			reader.j();
			return null;
		}
		
			instance = a.construct();
			
			try{
				reader.c();
				while(reader.e()){
					String name=reader.g();
					t boundField=(t) b.get(name);
					// Unknown names and fields not marked for reading are skipped, value and all.
					if(boundField==null||!boundField.i){
						reader.n();
					}else{
						boundField.a(reader, instance);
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
			reader.d();

		         return instance;
     }
}
