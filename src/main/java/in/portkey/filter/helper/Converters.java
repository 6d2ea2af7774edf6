/*
 * Holds shared, stateless instances of the Uri-to-Identity encoder and the Identity-to-Uri decoder
 * for reuse across the app.
 */
package in.portkey.filter.helper;

import in.portkey.filter.e.Decoder;
import in.portkey.filter.e.Encoder;

public class Converters {
	public final static Encoder uriToModel = new UriToModelConverter();
	public final static Decoder modelToUri = new ModelToUriConverter();
}
