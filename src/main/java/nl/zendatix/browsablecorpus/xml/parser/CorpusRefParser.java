/*
 * Reads a SUB-CORPUS-REF element through ReferenceParser, which stores its NAME and SRC
 * attributes; only toString differs, putting (Sub)Corpus before the shared output.
 */
package nl.zendatix.browsablecorpus.xml.parser;

import org.w3c.dom.Node;

/**
 * Parses a Node of type <SUB-CORPUS-REF>
 */
public class CorpusRefParser extends ReferenceParser{

    private String CorpName;
    private String CorpSRC;


    public CorpusRefParser(Node rootNode){
        super(rootNode);
    }

    public CorpusRefParser(){
        super();
    }

    public String toString(){
        String toprintline;

        toprintline = "(Sub)Corpus ";
        toprintline += super.toString();
        return toprintline;
    }
}
