package nl.zendatix.browsablecorpus.xml;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import nl.zendatix.browsablecorpus.event.CanWarn;
import nl.zendatix.browsablecorpus.event.WarningEvent;
import nl.zendatix.browsablecorpus.event.WarningEventListener;
import nl.zendatix.browsablecorpus.xml.parser.BCXmlFileParser;
import nl.zendatix.browsablecorpus.xml.parser.IllegalNodeTypeException;

import org.w3c.dom.Document;

/**
 * Base for corpus XML documents. It also listens for warnings itself, so warnings from its parser
 * are relayed to its own listeners.
 */
public abstract class BCXmlDocument implements BrowsableCorpusConstants,CanWarn, WarningEventListener{

  private  Prefixes prefixes  = new Prefixes();
  /**The Public and System Identifiers of the DTD*/
  private  String DTDPublicID = DEFAULT_DTDPUBLICID, DTDSystemID = DEFAULT_DTDSYSTEMID;

  private Vector warningListeners = new Vector();

    /**Ading a listeners that is interested in the warning events*/
  public void addWarningEventListener(WarningEventListener l){warningListeners.addElement(l);}
  public abstract ElementNode generateXmlNodes( ElementNode node, XmlDocument doc);
  /**
   * Steps run in this order: doctype with the entities' internal subset, then the METATRANSCRIPT
   * root, then the subclass content, then the header attributes.
   */
  public XmlDocument generateXmlDocument(){
    //*** In this method the XmlDocument is build.
    //***	*To create the document a doctype must also be created for the document
    //***	*After this the document can be initialized with the doctype and entities
    //***	*Then the document node, 'METATRANSCRIPT', is created and appended to the document
    //***	*After this the subclass generates its specific XMLNodes

    //*** Building Document

    XmlDocument newDocument = new XmlDocument();
	// getEntities() is called here, so a subclass must never return null from it.
	newDocument.setDoctype(DTDPublicID,DTDSystemID, getEntities().getInternalSubset());

    //***Building Document node of the document
    ElementNode node = (ElementNode)newDocument.createElement("METATRANSCRIPT");


	  // Eight-digit year, month and day stamp, taken once for each generated document.
	  DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	  String dateString = formatter.format(new Date());

    newDocument.appendChild(node);

    //***generateXmlNodes The abstract generate method, this is the time that a call is done for the generation of the specific XMLNodes
    ElementNode eNode = generateXmlNodes(node, newDocument);
      // The attributes go on the node the subclass returns, so generateXmlNodes must not return
      // null.
      eNode.setAttribute("DATE", dateString);
      eNode.setAttribute("VERSION", "0");
      eNode.setAttribute("GEN", "BrowsableCorpusEditor");
      eNode.setAttribute("LEVEL","0");
      eNode.setAttribute("VERSION-ID","0");

    return newDocument;
  }
  public abstract Entities getEntities();
  /**Returns PUBLID ID of the DTD*/
  public String getDTDPublicID(){return DTDPublicID;}
  /**returns SYSTEM ID of the DTD*/
  public String getDTDSystemID(){return DTDSystemID;}
  public String getInternalSubset(){return getEntities().getInternalSubset();}

  public abstract BCXmlFileParser getParser();

  /**
   *
   * Returns the Prefixes used in the current XMLdocument*/
  public Prefixes getPrefixes(){
    // Recreates the prefixes if setPrefixes(null) has cleared them.
    if(prefixes == null) prefixes = new Prefixes();
    return prefixes;
  }
  /**Returning all listeners that'r interested into waning events*/
  public Enumeration getWarningEventListeners(){return warningListeners.elements();}
  public abstract void parseXmlDocument(Document doc) throws IllegalNodeTypeException;
  /**Removing of a specific warning event listener.*/
  public void removeWarningEventListener(WarningEventListener l){warningListeners.remove(l);}
   /**Sets the Prefixes used in the current XMLdocument*/
  public void setPrefixes(Prefixes prefixes){
    this.prefixes = prefixes;
    // Also pushes the prefixes into whatever getEntities() returns, which keeps the internal
    // subset in step.
    getEntities().setPrefixes(prefixes);
  }
  /**
   Throwing event listeners are informed about the event/cause that thrown the warning*/
  public void throwWarningEvent(WarningEvent e){
	  // Listeners are called in registration order. A listener that throws stops the ones after
	  // it.
	  for(int i = 0; i < warningListeners.size(); i++){
	      ((WarningEventListener)warningListeners.elementAt(i)).warningThrown(e);
	    }
  }
  /**
   * Forwards events from objects this document listens to, so they reach this document's
   * listeners.
   */
  public void warningThrown(WarningEvent e){
	throwWarningEvent(e);
  }
}
