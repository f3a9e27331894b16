/*
 * Reads a corpus description from a DOM document whose root element is CORPUS or, failing that,
 * SUB-CORPUS, and keeps its name, level, description, file description and info file.
 * parseXmlDocument fills these fields and the two reference lists, and the getters and toString
 * only read what it stored, so they must be called after it. A missing child node does not stop
 * parsing: it gets an empty or unparsed default, and a warning goes to the listeners registered
 * beforehand. Each SUB-CORPUS-REF and SESSION-REF child becomes its own reference parser, kept in
 * document order.
 */
package nl.zendatix.browsablecorpus.xml.parser;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.TreeWalker;

import java.util.Vector;

import nl.zendatix.browsablecorpus.event.WarningEvent;
import nl.zendatix.browsablecorpus.xml.BrowsableCorpusConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses a XML Document whose initial node is a <CORPUS> or <SUB-CORPUS> node
 */

public class BCCorpusFileParser extends BCXmlFileParser implements BrowsableCorpusConstants{

    private String docName;
    private int docLevel;
    private String docDescription;
    private String docFDescription;
    private BCInfoFileParser docInfoFile;

    /**
     * Both lists hold one parser per reference child, in document order; parseXmlDocument appends
     * to them and never clears them, so a second call adds to what the first call collected.
     */
    private Vector CorpusRefParsers = new Vector();
    private Vector SessionRefParsers = new Vector();

    /**
     * CORPUS when the root found is CORPUS, SUBCORPUS when it is SUB-CORPUS.
     */
    private byte Type = CORPUS;

    /**
     * Checks the index against the current list size before the cast, so with two references an
     * index of 2 or -1 throws an exception naming that index.
     */
    public CorpusRefParser getCorpusRefParser(int index) throws ArrayIndexOutOfBoundsException{
        if (index >= 0 && index < CorpusRefParsers.size())
            return (CorpusRefParser)CorpusRefParsers.elementAt(index);
        else throw new ArrayIndexOutOfBoundsException("Illegal index ("+index+")");
    }

    /**
     * Returns the stored Vector itself, so changes made by a caller show up in this parser.
     */
    public Vector getCorpusRefParsers(){
        return CorpusRefParsers;
    }

    public String getDescription() {
        return docDescription;
    }

    public String getFDescription() {
        return docFDescription;
    }

    public BCInfoFileParser getInfoFileParser() {
        return docInfoFile;
    }

    public int getLevel() {
        return docLevel;
    }

    public String getName() {
        return docName;
    }

    public SessionRefParser getSessionRefParser(int index) throws ArrayIndexOutOfBoundsException{
        if (index >= 0 && index < SessionRefParsers.size())
            return (SessionRefParser)SessionRefParsers.elementAt(index);
        else throw new ArrayIndexOutOfBoundsException("Illegal index ("+index+")");
    }

    public Vector getSessionRefParsers() {
        return SessionRefParsers;
    }


    public byte getType()
    {
        return Type;
    }

    public void parseXmlDocument(Document doc) throws IllegalNodeTypeException{
        Node parentnode, child;

            // getElementsByTagName with "*" lists every element in document order, so item 0 is
            // the document's root element and the walker starts there.
            NodeList nodes = doc.getElementsByTagName("*");
            // get the initial tree walker
            TreeWalker tw = new TreeWalker(nodes.item(0));

            parentnode=tw.getNextElement("CORPUS");
            Type = CORPUS;
            // Resetting the walker makes the SUB-CORPUS search start again from the root rather
            // than from where the failed CORPUS search stopped.
            tw.reset();
            if (parentnode==null){
            // if the document contains a CORPUS node - go on
            // if not see whether it contains a SUB-CORPUS node
            parentnode = tw.getNextElement("SUB-CORPUS");
            // Type is set to SUBCORPUS even when no SUB-CORPUS is found; in that case the
            // exception below is thrown.
            Type = SUBCORPUS;
            }

            if (parentnode != null){
                // get the corpus (or sub-corpus) information
                // first get name and level attributes
                docName = getAttributeByName((ElementNode)parentnode, "NAME");
                try{
                // A missing LEVEL comes back as "", and Integer.parseInt("") throws
                // NumberFormatException, so the level becomes 999.
                docLevel = Integer.parseInt(getAttributeByName((ElementNode)parentnode, "LEVEL"));
                } catch (NumberFormatException nfe) {
                    docLevel = 999;
                }
                try{
                child=getNodeByName(parentnode,"DESCRIPTION");
                docDescription = parseDescriptionNode(child);
                } catch (BCNodeNotFoundException bcnnfe) {
                    docDescription = "";
                    // Warnings reach only the listeners added before this call, since
                    // throwWarningEvent calls them on the spot.
                    throwWarningEvent(new WarningEvent(this,"The <DESCRIPTION> node is absent."));
                }
                try{
                child=getNodeByName(parentnode,"FDESCRIPTION");
                // A present FDESCRIPTION without SRC gives an empty string and no warning; the
                // warning comes only when the node itself is absent.
                docFDescription = (getAttributeByName((ElementNode)child, "SRC"));
                } catch (BCNodeNotFoundException bcnnfe) {
                    docFDescription = "";
                    throwWarningEvent(new WarningEvent(this,"Attribute SRC in the <FDESCRIPTION> node is absent."));
                }
                try{
                    child=getNodeByName(parentnode,"INFOFILE");
                    docInfoFile = new BCInfoFileParser(child);
                } catch (BCNodeNotFoundException bcnnfe){
                    // The no-argument info parser keeps empty fields and isParsed false, which
                    // toString uses to leave the info file out.
                    docInfoFile = new BCInfoFileParser();
                    throwWarningEvent(new WarningEvent(this,"The <INFOFILE> node is absent."));
                }

                // process subcorpora
                // Only direct children are collected, in document order; references nested deeper
                // are not picked up.
                Vector subcorps = getNodesByName(parentnode,"SUB-CORPUS-REF");
                for (int i=0; i<subcorps.size(); i++)
                    CorpusRefParsers.addElement(new CorpusRefParser((Node)subcorps.elementAt(i)));
                // process sessions
                Vector sessions = getNodesByName(parentnode,"SESSION-REF");
               for (int i=0; i<sessions.size(); i++)
                    SessionRefParsers.addElement(new SessionRefParser((Node)sessions.elementAt(i)));
            } else throw new IllegalNodeTypeException("The initial node is not of type <CORPUS> or <SUB-CORPUS>");
    }

    public String toString(){
            String toprintline="";
        String leadingspace="";

        toprintline +=leadingspace+"Corpus or SubCorpus Node\n";


        toprintline +=leadingspace+"NAME = "+docName+"\n";
        toprintline +=leadingspace+"LEVEL = "+docLevel+"\n";
        toprintline +=leadingspace+"DESCRIPTION = "+docDescription+"\n";
        toprintline +=leadingspace+"FDESCRIPTION = "+docFDescription+"\n";


        // isParsed is true only when an INFOFILE node was found and parsed.
        if (this.docInfoFile.isParsed())
            toprintline+=leadingspace+"INFOFILE = "+docInfoFile.toString()+"\n";
        toprintline+=leadingspace+"SUBCORPORA:\n";
        CorpusRefParser parser;
        for (int i=0;i<CorpusRefParsers.size(); i++){
            parser = (CorpusRefParser)CorpusRefParsers.elementAt(i);
            toprintline+=leadingspace+parser.toString();
        }
        toprintline+=leadingspace+"SESSIONS:\n";
        SessionRefParser parser1;
         for (int i=0;i<SessionRefParsers.size(); i++){
            parser1 = (SessionRefParser)SessionRefParsers.elementAt(i);
            toprintline+=leadingspace+parser1.toString();
        }




        return toprintline;

    }
}
