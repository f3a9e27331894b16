/*
 * Loads a saved corpus XML file into an editor window and reports parser diagnostics. open(File)
 * chooses the target window. open(BCWindow, File) then builds a DOM, reads the start of the file
 * again to extract prefix entity values, clears the window and sets the prefixes. It passes the
 * SESSION element to the window and finally marks the file as current and unchanged. Failures are
 * caught and shown in a dialog rather than thrown, and the ErrorHandler methods log parser errors
 * and warnings.
 */
import com.sun.xml.tree.TreeWalker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class xmlFile implements 	BrowsableCorpusEditorConstants, ErrorHandler {
	
	private BCWindow parentWindow;
    /**
     * This is set on each open and stays null until this instance has opened a file;
     * getInfoFilePrefix returns it.
     */
    private String infofilePrefixSTR;
    
	public xmlFile(BCWindow pw) { 
		parentWindow = pw;
	}
	/**
	 * parentWindow must be assigned before open, because open reads its window mode.
	 */
	public xmlFile(File xFILE, BCWindow pw) { 
		parentWindow = pw;
		this.open(xFILE);
	}
	
	/**
	 * Open a xml-file
	 * @param f the file to open
	 */
	public void open (File f) {
		BCWindow w;
		// In open-window mode the file loads into a new window and the parent window is left
		// untouched.
		if (parentWindow.getOpenWindowMode()) w = new BCWindow();
		else w = parentWindow;
		
		open(w, f);	
	}
	
	/**
	 * Open a xml-file in a specified window 
	 * @param win is the window to open the xml-file into
	 * @param f the file to open
	 */
	
	public void open (BCWindow win, File f) {
		try {
			Log.out.println ("Openening " + f.toURL().toString() +  " (xmlFile.open)");

			MyReader in = new MyReader(new FileInputStream(f));
			DocumentBuilderFactory factory = 
			DocumentBuilderFactory.newInstance();
			// Validation follows the window's setting. External general and parameter entities are
			// not included, and XInclude is not processed.
			factory.setValidating(win.isValidating());
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// With this handler registered, recoverable errors and warnings go to the methods
			// below, which only log them.
			builder.setErrorHandler(this);

			Document doc = builder.parse (f);
										
			// The head is read in the encoding the parser found for the file, so the prefixes come
			// back as they were written.
			InputStreamReader reader = new InputStreamReader(new FileInputStream(f), doc.getInputEncoding());
			char bData[] = new char[1024];
			try {
			reader.read (bData, 0, 1024);} 
			catch (FileNotFoundException e){}
			reader.close();
			in.close();
					
			String fileStr = new String(bData); // first 1024 characters of the file
			
			
			NodeList nl = doc.getElementsByTagName ("*");
			Node n;
			
			// The first element in document order is the root, and the walker starts from it.
			n = nl.item (0);
			TreeWalker w = new TreeWalker(n);
			Element s = w.getNextElement("SESSION");
			// The window is cleared before the prefixes are set and parseNode runs. The global
			// prefix is left alone when the window reports that its own prefix overrides the
			// file's.
			win.clear();
			if (!win.getGlobalPrefixOverrides())
				win.setGlobalPrefix(BCUtil.getEntityValue(fileStr, "globalPrefix"));
			// The assignment inside the call also records the value for getInfoFilePrefix.
			win.setGlobalInfoFilePrefix(infofilePrefixSTR = BCUtil.getEntityValue(fileStr, "infofilePrefix"));
			win.setGlobalTranscriptionFilePrefix(BCUtil.getEntityValue(fileStr, "transcriptionfilePrefix"));
			win.setGlobalMediaFilePrefix(BCUtil.getEntityValue(fileStr, "mediafilePrefix"));
			win.setGlobalLabelFilePrefix(BCUtil.getEntityValue(fileStr, "labelfilePrefix"));
			win.setGlobalDescriptionFilePrefix(BCUtil.getEntityValue(fileStr, "fdescriptionfilePrefix"));
			win.parseNode(s);
			win.setCurrentFile(f);
			// Resetting comes last so that the freshly loaded contents count as unchanged.
			win.resetFileHasChanged();
		}catch (FileNotFoundException e){
			Log.out.println ("(xmlFile.open) " + e.toString() + "\n" + e.getMessage());
			e.printStackTrace(Log.out);
			JOptionPane.showMessageDialog(null, "File not found:\n" +f.getName(), "Error", JOptionPane.ERROR_MESSAGE);
		} catch (IOException e) {
			Log.out.println ("(xmlFile.open) " + e.toString() + "\n" + e.getMessage());
			e.printStackTrace(Log.out);
			JOptionPane.showMessageDialog(null, "Unable to open file\nThe error is: \"" + e.getMessage() + "\"", "Error", JOptionPane.ERROR_MESSAGE);
		} catch (NullPointerException e) {
			Log.out.println ("(xmlFile.open) " + e.toString() + "\n" + e.getMessage());
			e.printStackTrace(Log.out);
			JOptionPane.showMessageDialog(null, "Unable to open file\nThe error is: \"" + e.getMessage() + "\"", "Error", JOptionPane.ERROR_MESSAGE);
		} catch (ClassCastException e) {
			Log.out.println ("(xmlFile.open) " + e.toString() + "\n" + e.getMessage());
			e.printStackTrace(Log.out);
			JOptionPane.showMessageDialog(null, "A fatal error has occured.\nThe error is: \"" + e.getMessage() + "\". Contact author.", "Class CastError", JOptionPane.ERROR_MESSAGE);
		} catch (ParserConfigurationException e) {
			Log.out.println ("(xmlFile.open) " + e.toString() + "\n" + e.getMessage());
			e.printStackTrace(Log.out);
			JOptionPane.showMessageDialog(null, "A parser configuration error has occured;\n verify the XML-file.\nThe error is: \"" + e.getMessage() + "\"", "Parser Configuration Error", JOptionPane.ERROR_MESSAGE);
		} catch (SAXException e) {
			Log.out.println ("(xmlFile.open) " + e.toString() + "\n" + e.getMessage());
			e.printStackTrace(Log.out);
			JOptionPane.showMessageDialog(null, "A parsing error has occured; verify the XML-file.\nThe error is: \"" + e.getMessage() + "\"", "Parsing Error", JOptionPane.ERROR_MESSAGE);
		}
	}   
	
	/**
	 * The message goes to Log.out and standard output and the method returns without throwing, so
	 * parsing continues past validation errors.
	 */
	public void error(SAXParseException e) throws SAXException {
			String message = "";
			message += "Error: " + e.getMessage() + "\n";
			message += "       line: " + e.getLineNumber() + "  column: "
			+ e.getColumnNumber() + "\n";
			message += "       System ID: " + e.getSystemId() + "\n";
			message += "       Public ID: " + e.getPublicId() + "\n";
			Log.out.println (message);
			System.out.println (message);
	}
		
	public void warning(SAXParseException e) throws SAXException {
			String message = "";
			message += "Warning: " + e.getMessage() + "\n";
			message += "         line: " + e.getLineNumber() + "  column: "
			+ e.getColumnNumber() + "\n";
			message += "         System ID: " + e.getSystemId() + "\n";
			message += "         Public ID: " + e.getPublicId() + "\n";
			Log.out.println (message);
			System.out.println (message);
	}	
	
	/**
	 * A fatal error is formatted like the other two and is only logged here.
	 */
	public void fatalError(SAXParseException e) throws SAXException {
			String message = "";
			message += "Fatal Error: " + e.getMessage() + "\n";
			message += "             line: " + e.getLineNumber() + "  column: "
			+ e.getColumnNumber() + "\n";
			message += "             System ID: " + e.getSystemId() + "\n";
			message += "             Public ID: " + e.getPublicId() + "\n";
			Log.out.println (message);
			System.out.println (message);
	}

	public String getInfoFilePrefix() {return infofilePrefixSTR;}

	
}
