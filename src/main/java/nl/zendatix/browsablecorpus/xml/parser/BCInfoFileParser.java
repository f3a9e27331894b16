/*
 * Holds the name, source and description of an INFOFILE element, read by parseNode from the given
 * node; the no-argument constructor leaves every value empty and isParsed false.
 */
package nl.zendatix.browsablecorpus.xml.parser;

import com.sun.xml.tree.ElementNode;

import org.w3c.dom.Node;

public class BCInfoFileParser extends BCXmlParser {

    private String InfName = "";
    private String InfSRC = "";
    private String InfDescription = "";
    private boolean isparsed = false;

    public BCInfoFileParser(Node node){
        super();
        parseNode(node);
    }

    public BCInfoFileParser(){
        super();
    }


    public String getDescription() {
        return this.InfDescription;
    }

    public String getName() {
        return this.InfName;
    }

    public String getSRC() {
        return this.InfSRC;
    }

    public boolean isParsed() {
        return this.isparsed;
    }

    /**
     * The node must be an ElementNode because of the cast; a missing NAME or SRC attribute and a
     * missing DESCRIPTION child all yield empty strings.
     */
    public void parseNode(Node node) {

        InfName = getAttributeByName((ElementNode)node, "NAME");
        InfSRC =  getAttributeByName((ElementNode)node, "SRC");
        try{
        InfDescription = (parseDescriptionNode(getNodeByName(node,"DESCRIPTION")));
        } catch (BCNodeNotFoundException bcnnfe){
            InfDescription = "";
        }
        this.isparsed = true;

    }

    public String toString() {
        String toprintline = "InfoFile\n";
        toprintline += "NAME = "+InfName+"\n";
        toprintline += "SRC = "+InfSRC+"\n";
        // No trailing newline here; the corpus parser adds one.
        toprintline += "DESCRIPTION = "+InfDescription;
        return toprintline;
    }



}
