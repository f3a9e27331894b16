package nl.zendatix.browsablecorpus.xml.generator;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

/**
 * Abstract superclass of all browsablecorpus xml generator classes.
 *
 *  
 */
public abstract class BCXmlGenerator
{
	/**
		Generates the xml structure.
		@param p_document The xml document
		@return XML structure group node
	*/
	abstract public ElementNode generateXml( XmlDocument p_document );
}
