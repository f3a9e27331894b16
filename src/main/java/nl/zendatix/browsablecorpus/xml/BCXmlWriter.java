package nl.zendatix.browsablecorpus.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * OutputStreamWriter using the platform default charset, with no added behaviour.
 */
class BCXmlWriter extends OutputStreamWriter {
	public BCXmlWriter (OutputStream stream) {
		super(stream);
	}
}
