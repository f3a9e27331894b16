package nl.zendatix.browsablecorpus.xml.parser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import nl.zendatix.browsablecorpus.xml.BCXmlFile;
import nl.zendatix.browsablecorpus.xml.Entities;
import nl.zendatix.browsablecorpus.xml.Prefixes;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class serves as a superclass for all Xml-parsers that receive their parsing material directly
 * from a File, without being a subtree of a higher-level file.
 *
 * This class includes basic function to extract Entity definitions from a file
 */
public abstract class BCXmlFileParser extends BCXmlParser {

    /**
     * parseEntities replaces this whole set, even with an empty one when reading fails.
     */
    private Entities entities = new Entities();

    public abstract void parseXmlDocument(Document doc) throws IllegalNodeTypeException;

    public final Prefixes getPrefixes(){
        return entities.getPrefixes();
    }

    public final Entities getEntities(){
        return entities;
    }

    public void parseEntities(BCXmlFile xmlfile){
        Entities texts = new Entities();

        try{
            InputStreamReader fr = new InputStreamReader(new FileInputStream(xmlfile.getFile()), xmlfile.getEncoding());
            // only the first 1024 characters are searched for entity definitions
            char[] buffer = new char[1024];
            // One read may return fewer than 1024 chars; the unread slots stay '\0' and are part
            // of the scanned string.
            fr.read(buffer,0,1024);
            fr.close();
            texts=this.getEntities(new String(buffer));
        } catch (IOException ioe){

            }

        // On IOException texts is still empty, so entities found by an earlier call are dropped.
        this.entities=texts;


    }


    public final void parseNode(Node node){
        // cannot parse a node as a root node, so just do nothing
    }
}
