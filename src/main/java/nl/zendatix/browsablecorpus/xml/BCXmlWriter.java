package nl.zendatix.browsablecorpus.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * OutputStreamWriter using the given encoding, with no added behaviour.
 */
class BCXmlWriter extends OutputStreamWriter {
	public BCXmlWriter (OutputStream stream, String encoding) throws UnsupportedEncodingException {
		super(stream, encoding);
	}
}
