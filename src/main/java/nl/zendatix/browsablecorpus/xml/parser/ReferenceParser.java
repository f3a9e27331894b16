/*
 * Base for reference elements: parseNode stores the NAME and SRC attributes, and the node
 * constructor runs it at once, so both getters are ready after construction.
 */
package nl.zendatix.browsablecorpus.xml.parser;

import com.sun.xml.tree.ElementNode;

import nl.zendatix.browsablecorpus.xml.Reference;

import org.w3c.dom.Node;

public abstract class ReferenceParser extends BCXmlParser{

    private String RefName;
    private String RefSRC;


    public ReferenceParser(Node node){
        super();
        parseNode(node);
    }

    public ReferenceParser(){
        super();
    }

    public String getName(){
       return this.RefName;
    }

    /**
     * Wraps this parser in a new Reference on every call.
     */
    public Reference getReference(){
        return new Reference(this);
    }

    public String getSRC(){
        return this.RefSRC;
    }

    public void parseNode(Node node){
        RefName=getAttributeByName((ElementNode)node,"NAME");
        RefSRC=getAttributeByName((ElementNode)node,"SRC");
    }

    /**
     * Each line ends with a newline, so the corpus listing can append references one after
     * another.
     */
    public String toString(){
            String toprintline="Node Reference\n";

            toprintline+="NAME= "+RefName+"\n";
            toprintline+="SRC= "+RefSRC+"\n";

        return toprintline;
    }
}
