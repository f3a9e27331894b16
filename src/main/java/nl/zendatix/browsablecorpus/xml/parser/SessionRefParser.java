/*
 * Reads a SESSION-REF element the same way as CorpusRefParser, through ReferenceParser's NAME and
 * SRC handling, and labels its toString output as a session.
 */
package nl.zendatix.browsablecorpus.xml.parser;

import org.w3c.dom.Node;

/**
 * Parses a Node of type <SESSION-REF>
 */
public class SessionRefParser extends ReferenceParser{

    public SessionRefParser(Node rootNode) {
        super(rootNode);
    }

    public SessionRefParser() {
        super();
    }

    public String toString(){
        String toprintline;

        toprintline = "Session ";

        toprintline += super.toString();
        return toprintline;
    }
}
