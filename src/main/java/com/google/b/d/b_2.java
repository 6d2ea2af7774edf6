package com.google.b.d;

import com.google.b.b.a.h;
import com.google.b.b.u;

import java.io.IOException;

/**
 * Lets a pending property name be read as a value.
 */
final class b_2 extends u{

	@Override
	public void a(a_2 reader) throws IOException {
		// Readers of type h handle this with their own method.
		if(reader instanceof h){
			((h)reader).o();
		}else
		{
			int stackTop=reader.i;
			// A zero i is first filled in by access$2000, so the checks below see the pending
			// token.
			if (stackTop == 0) {
				stackTop = a_2.access$2000(reader);
			}
			// each peeked name kind is switched to the matching value kind
			if (stackTop == 13) {
				reader.i = 9;
			} else if (stackTop == 12) {
				reader.i = 8;
			} else if (stackTop == 14) {
				reader.i = 10;
			} else {
				// Any other pending kind throws, with line, column and path.
				throw new IllegalStateException("Expected a name but was " + reader.f()

						+ "  at line " + reader.v() + " column " + reader.w() + " path "  + reader.q());
			}
		}
		
	}
}
