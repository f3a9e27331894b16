/*
 * Holds one corpus file's content in memory: its type, name, descriptions, level, info-file entry,
 * and two tables of references (to sub-corpora and to sessions), each keyed by reference name.
 * parseXmlDocument creates a BCCorpusFileParser, relays its warnings to this document's listeners,
 * and takes the prefixes from the doctype's internal subset. It then copies the parsed values in,
 * passing each SRC path through Prefixes.checkSRC. The editing methods change the tables in place
 * or rebuild them. generateXmlNodes hands the whole object to CorpusGenerator to build the XML
 * under the root element. getEntities and getParser depend on a prior parse.
 */
package nl.zendatix.browsablecorpus.xml;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import nl.zendatix.browsablecorpus.xml.generator.CorpusGenerator;
import nl.zendatix.browsablecorpus.xml.parser.BCCorpusFileParser;
import nl.zendatix.browsablecorpus.xml.parser.BCXmlFileParser;
import nl.zendatix.browsablecorpus.xml.parser.CorpusRefParser;
import nl.zendatix.browsablecorpus.xml.parser.IllegalNodeTypeException;
import nl.zendatix.browsablecorpus.xml.parser.SessionRefParser;

import org.w3c.dom.Document;

public class CorpusDocument extends BCXmlDocument  implements BrowsableCorpusConstants{
  private Document doc;
  /**
   * Keyed by Reference.getName(); adding a second reference with the same name replaces the first.
   */
  private Hashtable
	  corpora = new Hashtable(),
	  sessions = new Hashtable();
  private String
	  docName, docDescription, docFDescription;
  private InfoFileNode docInfoFile = new InfoFileNode();
  /**
   * Stays -1 until a parse or setLevel supplies a level.
   */
  private int docLevel = -1;
  /**
   * Every constructor and each parse overwrite this default.
   */
  private byte Type = CORPUS;
  /**
   * Null until parseXmlDocument runs; BCXmlFile.LoadXmlDocument calls getParser right after that
   * parse.
   */
  private BCCorpusFileParser PARSER;
  
  /**
   * A document built without a type is treated as a sub-corpus.
   */
  public CorpusDocument() { Type = SUBCORPUS;}
  public CorpusDocument( byte type){ Type = type;}
  /**
   * Rebuilds a name-keyed table from references; a later element with an equal name overwrites an
   * earlier one, so two references named "a" leave one entry.
   */
  private Hashtable Hashtableize(Vector v){
	Hashtable h = new Hashtable();
	for(int i = 0; i < v.size(); i++){
		Reference r = (Reference) v.elementAt(i);
		h.put(r.getName(),r);
	}
	return h;
  }
  /**
   * Copies the table's values into a Vector in the Hashtable's enumeration order, which is
   * unrelated to insertion order.
   */
  private Vector Vectorize(Hashtable h){
	Enumeration e = h.elements();
	Vector v = new Vector();
	while(e.hasMoreElements())
		v.addElement(e.nextElement());
	return v;
  }
  /**
   * Replaces any existing reference with the same name.
   */
  public void addCorpusReference(Reference cRef){ corpora.put(cRef.getName(),cRef);}
  public void addSessionRefference(Reference sRef){ sessions.put(sRef.getName(), sRef);}
  /**
   * Scans the keys for an exact match and edits that reference; an unknown name changes nothing.
   */
  public void editCorpusReference(String name, String new_name,String new_src) {
	  Enumeration enu = corpora.keys();
	  while(enu.hasMoreElements()){
		  String key = (String) enu.nextElement();
		  if(key.equals(name)) editCorpusReference((Reference)corpora.get(key),new_name,new_src);
	  }
  }
  /**
   * The table is rebuilt because the key is the name: renaming in place would leave the entry
   * under its old key. node must be in the table; otherwise indexOf gives -1 and add throws
   * IndexOutOfBoundsException after node has already been renamed. If new_name already names
   * another reference, the one later in the Vector wins.
   */
  public void editCorpusReference(Reference node,String new_name, String new_src){
    Vector v = Vectorize(corpora);
    int i = v.indexOf(node);
    v.remove(node);
    node.setName(new_name);
    node.setSRC(new_src);
    v.add(i,node);
    corpora = Hashtableize(v);
  }
  public void editSessionReference(String name, String new_name, String new_src){
	  Enumeration enu = sessions.keys();
	  while(enu.hasMoreElements()){
		  String key = (String) enu.nextElement();
		  if(key.equals(name)) editSessionReference((Reference)sessions.get(key),new_name,new_src);
	  }
  }
  /**
   * Same rebuild as for sub-corpora, applied to the session table.
   */
  public void editSessionReference(Reference node,String new_name, String new_src){
    Vector v = Vectorize(sessions);
    int i = v.indexOf(node);
    v.remove(node);
    node.setName(new_name);
    node.setSRC(new_src);
    v.add(i,node);
    sessions = Hashtableize(v);
  }
  /**
   * Appends the generator's output under the root and returns the root itself, which
   * generateXmlDocument then stamps with date and version attributes.
   */
  public ElementNode generateXmlNodes(ElementNode node,XmlDocument doc){
    CorpusGenerator gen = new CorpusGenerator(this);
    node.appendChild(gen.generateXml(doc));
    return node;
  }
  public String getDescription(){  return docDescription;}
  /**
   * Before any parse, each call returns a new empty Entities, so nothing stored in it is kept
   * between calls.
   */
  public Entities getEntities(){
	if(PARSER != null) return PARSER.getEntities();
	return new Entities();
  }
  public String getFDescription(){ return docFDescription;}
  public InfoFileNode getInfoFileNode(){ return docInfoFile;}
  public int getLevel(){ return docLevel;}
  public String getName(){ return docName;}
  public BCXmlFileParser getParser(){return PARSER;}
  public Hashtable getSessions(){  return sessions;}
  public Hashtable getSubCorpora(){ return corpora;}
  public byte getType(){ return Type;}
  /**
   * Each call creates a new parser, but the reference tables are not cleared, so parsing into a
   * used document adds to its existing entries.
   */
  public void parseXmlDocument(Document doc) throws IllegalNodeTypeException{
	PARSER = new BCCorpusFileParser();
    // Parser warnings reach this document's warningThrown, which passes them on to its own
    // listeners.
    PARSER.addWarningEventListener(this);
    PARSER.parseXmlDocument(doc);
    // The file's prefixes are stripped from the SRC values below.
    if(doc.getDoctype() != null && doc.getDoctype().getInternalSubset() != null)
      setPrefixes(PARSER.getEntities(doc.getDoctype().getInternalSubset()).getPrefixes());

    // Must follow setPrefixes, because the SRC paths are checked against the prefixes just set;
    // without an internal subset, the current prefixes are used.
    setFileVariables();
  }
  /**
   * Removes every key equal to name; since keys are unique, at most one matches.
   */
  public void removeCorpusReference(String name){
	Enumeration enu = corpora.keys();
	while(enu.hasMoreElements()){
		String key = (String) enu.nextElement();
		if(key.equals(name)) corpora.remove(key);
	}
  }
  /**
   * Looks the reference up by its current name, not by identity.
   */
  public void removeCorpusReference(Reference cRef){ corpora.remove(cRef.getName());}
  public void removeSessionRefference(String name){
	Enumeration enu = sessions.keys();
	while(enu.hasMoreElements()){
		String key = (String) enu.nextElement();
		if(key.equals(name)) sessions.remove(key);
	}
  }
  public void removeSessionRefference(Reference sRef){ sessions.remove(sRef.getName());}
  public void setDescription(String desc){ docDescription = desc;}
  public void setFDescription(String fdesc){ docFDescription = fdesc; }
  /**
   * Copies every value from PARSER, which parseXmlDocument has just filled; the type read from the
   * file overrides the constructor's type.
   */
  private void setFileVariables(){
    Type = PARSER.getType();
    docName = PARSER.getName();
    docDescription = PARSER.getDescription();
    // FDESCRIPTION, INFOFILE and SUBCORPUS select which prefix checkSRC applies to each path.
    docFDescription = getPrefixes().checkSRC(PARSER.getFDescription(), FDESCRIPTION);
    docLevel = PARSER.getLevel();
    // Replaces the info-file entry with a new node built from the parser, discarding any node set
    // earlier.
    docInfoFile = new InfoFileNode(PARSER.getInfoFileParser());
    docInfoFile.setSRC(getPrefixes().checkSRC(docInfoFile.getSRC(), INFOFILE));
    Vector v = PARSER.getCorpusRefParsers();
      
    for(int i = 0; i < v.size(); i++){
      CorpusRefParser cRefParser = (CorpusRefParser)v.elementAt(i);
      Reference node = new Reference(cRefParser);
      node.setSRC(getPrefixes().checkSRC(node.getSRC(), SUBCORPUS));
      // If the file repeats a name, only the last reference with that name is kept.
      corpora.put(node.getName(),node);
    }

    v = PARSER.getSessionRefParsers();
    for(int i = 0; i < v.size(); i++){
      SessionRefParser sessionRefParser = (SessionRefParser)v.elementAt(i);
      Reference node = new Reference(sessionRefParser);
      // Session references are written with the sub-corpus prefix too.
      node.setSRC(getPrefixes().checkSRC(node.getSRC(), SUBCORPUS));
      sessions.put(node.getName(), node);
    }
  }
  public void setInfoFileNode(InfoFileNode node){ docInfoFile = node;}
  public void setLevel(int i){ docLevel = i;}
  public void setName(String name){ docName = name;}
  public void setType(byte b){ Type = b;}
}
