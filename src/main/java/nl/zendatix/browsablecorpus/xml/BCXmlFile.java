/*
 * Binds a BCXmlDocument to a file on disk and moves data between the two. Loading parses the file
 * into a DOM with external entities, external DTDs and XInclude switched off. It then hands the
 * DOM to the document's parseXmlDocument, records the encoding the parser found, has the
 * document's parser read the entities through this object, and copies their prefixes into the
 * document. Saving asks the document to generate a fresh XmlDocument and writes it in the stored
 * encoding. That encoding is ISO-8859-1 unless a load or setEncoding changed it. The document must
 * be set before either direction is used.
 */
package nl.zendatix.browsablecorpus.xml;

import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nl.zendatix.browsablecorpus.xml.parser.BCXmlFileParser;
import nl.zendatix.browsablecorpus.xml.parser.IllegalNodeTypeException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class BCXmlFile{
	/**
	 * Used for both the writer and the declared encoding on save; each load overwrites it.
	 */
	private String encoding = "ISO-8859-1";
    private File xmlFile;
    private BCXmlDocument document;

    public BCXmlFile (){}
    /**
     * The constructors only store the file and/or document; nothing is read until LoadXmlDocument
     * is called.
     */
    public BCXmlFile(File xmlFile) throws ParserConfigurationException, SAXException, IOException,IllegalNodeTypeException{
    	this.xmlFile = xmlFile;
    }
    public BCXmlFile(String filename) throws ParserConfigurationException, SAXException, IOException,IllegalNodeTypeException{
    	this(new File(filename));
    }
    public BCXmlFile(BCXmlDocument document){
      this.document = document;
    }
    public BCXmlFile(BCXmlDocument document, File xmlFile) throws ParserConfigurationException, SAXException, IOException,IllegalNodeTypeException{
      this.xmlFile = xmlFile;
      this.document = document;
    }
    public BCXmlFile(BCXmlDocument document,String filename) throws ParserConfigurationException, SAXException, IOException,IllegalNodeTypeException{
        this(document, new File(filename));
    }
    /**
     * Loads the file given at construction or set earlier.
     */
    public void LoadXmlDocument() throws ParserConfigurationException, SAXException, IOException,IllegalNodeTypeException{
        LoadXmlDocument(xmlFile);
	}
    public void LoadXmlDocument(File LoadedFile) throws ParserConfigurationException, SAXException, IOException,IllegalNodeTypeException{
  	  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
  	  // internal entities stay available; external ones are not resolved
  	  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
  	  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
  	  // The DTD named in the doctype is not fetched, so only the internal subset is read;
  	  // setFeature throws ParserConfigurationException if the factory does not support one of
  	  // these feature names.
  	  factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
  	  // Secure processing also applies the JAXP implementation's limits, such as the cap on entity
  	  // expansion.
  	  factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
  	  factory.setXIncludeAware(false);
	  DocumentBuilder builder = factory.newDocumentBuilder();
      // Malformed XML surfaces as SAXException and read failures as IOException.
      Document doc = builder.parse(LoadedFile);

      // The document must be set; the subclass creates its parser and fills its own fields here.
      document.parseXmlDocument(doc);

      // Must run after parseXmlDocument, because that is where subclasses create their parser.
      // The entities are read in the encoding the parser found for the file.
      setEncoding(doc.getInputEncoding());
      BCXmlFileParser fParser = document.getParser();
      // The parser receives this object, whose getFile and getEncoding are both set at this point.
      fParser.parseEntities(this);
      // Replaces any prefixes set during parseXmlDocument and, through BCXmlDocument.setPrefixes,
      // also passes them to whatever getEntities returns.
      document.setPrefixes(fParser.getPrefixes());
    }

    public BCXmlDocument getDocument(){return document;}

    public String getEncoding(){return encoding;}
    public File getFile(){return xmlFile;}
    /**
     * Saves to the file given at construction, failing with a NullPointerException that carries a
     * message when none was given.
     */
    public void saveXmlFile() throws IOException, NullPointerException{
      if(xmlFile == null) throw new NullPointerException("No file has been provided to save the XML document in.");
      saveXmlFile(xmlFile);
    }
    /**
     * Overwrites the target file with freshly generated XML, in the encoding it declares; the
     * document must be set, and the file is only opened once the XML is generated.
     */
    public void saveXmlFile(File xmlFile) throws IOException {
        XmlDocument xmlDoc = document.generateXmlDocument();
        // Opening the stream truncates any existing file, so a failure after this point leaves it
        // empty or partly written.
        OutputStreamWriter outputStreamWriter = new BCXmlWriter( new FileOutputStream(xmlFile), getEncoding());
        try {
            // The encoding is passed again so that the XML declaration names the same charset the
            // writer uses.
            xmlDoc.write(outputStreamWriter,getEncoding());
        } finally {
            // Closing flushes the buffered characters and closes the file stream, even when write
            // throws.
            outputStreamWriter.close();
        }
    }
    public void saveXmlFile(String filename) throws IOException {
        saveXmlFile(new File(filename));    	
    }
    public void setDocument(BCXmlDocument document){this.document = document;}
    /**
     * Affects later saves only; the next load overwrites it.
     */
    public void setEncoding(String encoding){this.encoding = encoding;}
}
