/*
 * Builds the XML element for a corpus or sub-corpus document, with children in a fixed order:
 * description, formatted description, the info-file element from InfoFileGenerator, then one
 * reference element per sub-corpus and per session. Each SRC attribute is the global prefix plus a
 * per-type prefix from the document's Prefixes plus the stored path.
 */
package nl.zendatix.browsablecorpus.xml.generator;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.util.Enumeration;

import nl.zendatix.browsablecorpus.xml.BrowsableCorpusConstants;
import nl.zendatix.browsablecorpus.xml.CorpusDocument;
import nl.zendatix.browsablecorpus.xml.Prefixes;
import nl.zendatix.browsablecorpus.xml.Reference;

/**
 * Generator of CORPUS/SUB-CORPUS xml structure
 *
 *  
 *
 */
public class CorpusGenerator extends BCXmlGenerator implements BrowsableCorpusConstants
{
	private CorpusDocument document;
	private byte Type;

	/**
	 * Constructor
	 *
	 * @param p_document Corpusnode with corpus data
	 */
	public CorpusGenerator( CorpusDocument p_document )
	{
		
		document = p_document;
		// The type is read once here, so generateXml uses the document's type as it was when this
		// generator was built.
		Type = document.getType();
	}

	/**
	 * Generation of xml structure
	 *
	 * @param p_document The xml document
	 * @return Node with xml structure
	 */
	public ElementNode generateXml( XmlDocument p_document )
	{
		
		String nodeName = "CORPUS";
		Prefixes prefixes = document.getPrefixes();

		// SUBCORPUS gives SUB-CORPUS and any other value gives CORPUS; both get the same children.
		if( Type == SUBCORPUS )
			nodeName = "SUB-CORPUS";

		ElementNode retNode = (ElementNode)p_document.createElement( nodeName );
		retNode.setAttribute( "NAME", document.getName() );

		retNode.setAttribute( "LEVEL", String.valueOf( document.getLevel() ) );


		ElementNode nodeDescription = (ElementNode)p_document.createElement( "DESCRIPTION" );
		nodeDescription.appendChild( p_document.createTextNode( document.getDescription() ) );

		retNode.appendChild( nodeDescription );

		ElementNode nodeFDescription = (ElementNode)p_document.createElement( "FDESCRIPTION" );
		nodeFDescription.setAttribute( "FORMAT", "text/html" );

		// For example, global prefix "corpus/", fdescription prefix "fd/" and stored name "a.html"
		// give "corpus/fd/a.html".
		nodeFDescription.setAttribute( "SRC", prefixes.getGlobalPrefix() +
			prefixes.getFDescriptionPrefix() + document.getFDescription() );

		retNode.appendChild( nodeFDescription );

		// InfoFileGenerator reads the info-file node and prefixes from the same document.
		InfoFileGenerator generator = new InfoFileGenerator( document );
		retNode.appendChild( generator.generateXml( p_document ) );


		// Each element is cast to Reference, so anything else in the collection throws
		// ClassCastException; elements are written in enumeration order.
		Enumeration elements = document.getSubCorpora().elements();
		Reference reference;
		ElementNode node;
		while( elements.hasMoreElements() )
		{
			reference = (Reference)elements.nextElement();

			node = (ElementNode)p_document.createElement( "SUB-CORPUS-REF" );
			node.setAttribute( "NAME", reference.getName() );
			node.setAttribute( "SRC", prefixes.getGlobalPrefix() +
				prefixes.getSubCorpusPrefix() + reference.getSRC() );

			retNode.appendChild( node );
		}


		// Session references always follow all sub-corpus references.
		elements = document.getSessions().elements();

		while( elements.hasMoreElements() )
		{
			reference = (Reference)elements.nextElement();

			node = (ElementNode)p_document.createElement( "SESSION-REF" );
			node.setAttribute( "NAME", reference.getName() );
			node.setAttribute( "SRC", prefixes.getGlobalPrefix() +
				prefixes.getSubCorpusPrefix() + reference.getSRC() );

			retNode.appendChild( node );

		}
		return( retNode );
	}
}
