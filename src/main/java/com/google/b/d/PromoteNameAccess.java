/*
 * Lets a caller treat the next object member name as a value by rewriting the reader's peeked
 * state in place. Tree-backed readers delegate to their own promoteNameToValue. For stream
 * readers, a token is peeked first if none is pending, then each quoted or unquoted name kind is
 * mapped to the value kind with the same quoting. The call is only valid when a name is the next
 * token.
 */
package com.google.b.d;

import com.google.b.b.JsonReaderInternalAccess;
import com.google.b.b.a.JsonTreeReader;

import java.io.IOException;

/**
 * Lets a pending property name be read as a value.
 */
final class PromoteNameAccess extends JsonReaderInternalAccess{

	@Override
	public void promoteNameToValue(JsonReader reader) throws IOException {
		// JsonTreeReader readers handle this with their own method.
		if(reader instanceof JsonTreeReader){
			((JsonTreeReader)reader).promoteNameToValue();
		}else
		{
			int peeked=reader.peeked;
			// A PEEKED_NONE is first filled in by doPeek, so the checks below see the pending
			// token.
			if (peeked == JsonReader.PEEKED_NONE) {
				peeked = reader.doPeek();
			}
			// each peeked name kind is switched to the matching value kind
			if (peeked == JsonReader.PEEKED_DOUBLE_QUOTED_NAME) {
				// Only the peeked kind changes; the name text has not been consumed and is now
				// read as a value with the same quoting.
				reader.peeked = JsonReader.PEEKED_DOUBLE_QUOTED;
			} else if (peeked == JsonReader.PEEKED_SINGLE_QUOTED_NAME) {
				reader.peeked = JsonReader.PEEKED_SINGLE_QUOTED;
			} else if (peeked == JsonReader.PEEKED_UNQUOTED_NAME) {
				reader.peeked = JsonReader.PEEKED_UNQUOTED;
			} else {
				// Any other pending kind throws, with line, column and path.
				throw new IllegalStateException("Expected a name but was " + reader.peek()

						+ "  at line " + reader.getLineNumber() + " column " + reader.getColumnNumber() + " path "  + reader.getPath());
			}
		}
		
	}
}
