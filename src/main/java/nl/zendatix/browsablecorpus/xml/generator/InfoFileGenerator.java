package nl.zendatix.browsablecorpus.xml.generator;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import nl.zendatix.browsablecorpus.xml.BCXmlDocument;
import nl.zendatix.browsablecorpus.xml.BrowsableCorpusConstants;
import nl.zendatix.browsablecorpus.xml.CorpusDocument;
import nl.zendatix.browsablecorpus.xml.InfoFileNode;
import nl.zendatix.browsablecorpus.xml.Prefixes;

/**
 *
 * Generator of INFOFILE xml structure
 *
 *  
 *
 */
public class InfoFileGenerator extends BCXmlGenerator implements BrowsableCorpusConstants
{
	/**
	 * Captured when the generator is built; generateXml writes this node even if the document
	 * later holds another one.
	 */
	private InfoFileNode InfNode;
	private BCXmlDocument document;

	/**
	 * Constructor
	 * @param p_document The corpus document holding the infofile node
	 */
	public InfoFileGenerator( CorpusDocument p_document )
	{
		InfNode = p_document.getInfoFileNode();
		document = p_document;
	}

	/**
	 * Generation of the xml structure 
	 * @param p_document The xml document
	 * @return Node with xml structure
	 */
	public ElementNode generateXml( XmlDocument p_document )
	{
		String nodeName = "INFOFILE";
		Prefixes prefixes = document.getPrefixes();

		ElementNode retNode = (ElementNode)p_document.createElement( nodeName );

		retNode.setAttribute( "NAME", InfNode.getName() );

		// Global prefix + info-file prefix + stored name, so checkSRC with type INFOFILE recovers
		// the stored name.
		retNode.setAttribute( "SRC", prefixes.getGlobalPrefix() + 
			prefixes.getInfoFilePrefix() + InfNode.getSRC() );

		ElementNode nodeDescription = (ElementNode)p_document.createElement( "DESCRIPTION" );
		nodeDescription.appendChild( p_document.createTextNode( InfNode.getDescription() ) );

		retNode.appendChild( nodeDescription );

		return( retNode );
	}
}
