/*
 * Shows and edits one session metadata document in a Swing frame and saves it as METATRANSCRIPT
 * XML. Every constructor that builds the interface raises the shared window number, registers the
 * window in the static windows list while open mode is on, and then calls init. init lays out the
 * general data panel, the Content, Participants, Files and Tapes tabs, the menus and the close
 * handling. Loading hands the file to a new xmlFile built with this window, and parseNode passes a
 * parsed node's child elements on to the panels; save goes the other way, collecting the tree from
 * generateNode and each panel and writing it in the chosen encoding. The window count, open mode,
 * size enforcement, properties handler and the global prefixes kept in BCPanel are static, so
 * every window shares them.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import nl.zendatix.browsablecorpus.event.WarningEvent;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BCWindow implements BrowsableCorpusEditorConstants, WarningEventListener {

    /**
     * Raised by the constructors only while open mode applies and lowered by removeWindow; the
     * close handler treats a value of 1 as the last window and shuts down.
     */
    static int nrWindowsOpen = 0; 
    /**
     * Raised by every constructor that builds the interface, never by the two File constructors,
     * and used for the placeholder title "Document N".
     */
    private static int WindowNr = 0;
    
    /**
     * Static, so a constructor that takes openMode overwrites it for every window built
     * afterwards; true means a new window is counted and added to windows.
     */
    private static boolean WindowsOpenMode = true;
    /**
     * One handler for all windows: setUpProperties and getCurrentDirectory read it, the setters
     * write it, and saveProperties persists it.
     */
    private static PropertiesHandler PropHandler = new PropertiesHandler();
    /**
     * Windows in the order they were registered; init reads the entry just before the newest one
     * to place a new frame.
     */
    static final Vector windows = new Vector();
    
    private EditorApplication ceApp;
    
    /**
     * Decided in init from the screen height, then the stored size property, then any enforced
     * size, and read only while init builds the layout.
     */
    boolean optionCompactSize = false;
    /**
     * Static although the constructors assign it through this, so an enforced size stays in force
     * for later windows until setWindowIsCompact clears it.
     */
    static boolean enforceSize = false;
    static boolean enforcedCompactSize = false;
    
    /**
     * Set by setFileHasChanged and cleared by resetFileHasChanged; the close handler reads it to
     * decide whether to ask about saving.
     */
    private boolean fileChanged = false;
    
    public MainPanel mainPanel = new MainPanel();

    public ContentPanel contentTabPanel = new ContentPanel();
    public FilesPanel filesTabPanel = new FilesPanel();
    public ParticipantsPanel participantsTabPanel = new ParticipantsPanel();
    public TapesPanel tapesTabPanel = new TapesPanel();

    /**
     * Assigned only in init; SaveOption, save and the close handler all reach the window through
     * it.
     */
    public BCWindow bcw;
    /** this file contains all data in a tree-structure */
    private xmlFile XMLfile = new xmlFile(this);

    /**
     * Null until setCurrentDirectory is called; getCurrentDirectory falls back to the stored
     * property and then to user.dir.
     */
    private File activeDirectory;
    
    /**
     * Created for every instance, including the File constructors that never call init, and
     * setCurrentFile writes its title.
     */
    JFrame frame = new JFrame("Browsable-Corpus-Editor 0.99a");
    JTabbedPane tabPane;
    
    Border etched = BorderFactory.createEtchedBorder();
    Border empty = BorderFactory.createEmptyBorder(5,5,5,5);
 
    // global prefixes do not override by default
    boolean override = false;
    
    //this is set in the constructor
    boolean isMainApp = true;
    
    /**
     * Stays null until setCurrentFile is called with valid true; the title methods fall back to
     * documentName while it is null.
     */
    File currentFile = null;
    // This window's placeholder title while it has no file. Each constructor of a new document
    // raises WindowNr first, so this is the number it gets, e.g. "Document 3".
    private String documentName = "Document " + (WindowNr + 1);
    
    //switch for validating files
    private boolean doValidate = false;
    //XML encoding
    private String encoding = "ISO-8859-1";
    
    /**
     * The placeholder title is set before init, which works because the frame is created as a
     * field; init then builds and shows the frame.
     */
    public BCWindow() {
	WindowNr++;
	
	// With valid false only the title changes, so currentFile stays null and later title updates
	// use documentName.
	setCurrentFile( new File("Document " + WindowNr)  , false);
	if (WindowsOpenMode) { ++nrWindowsOpen; }
	if (WindowsOpenMode) { windows.addElement(this); }
	init();
	// A new document starts with one blank tape entry, the same entry parseNode adds after
	// loading.
	tapesTabPanel.addTapePanel(new TapePanel());
    }

    /**
     * Constructor to open the given file without building the user interface
     * @param f
     */
    public BCWindow(File f) {
        // Counts and registers the window but never calls init, so no frame is shown and bcw is
        // not assigned before openFile runs.
        if (WindowsOpenMode) { ++nrWindowsOpen; }
    	if (WindowsOpenMode) { windows.addElement(this); }
        
        openFile(f);
        // With isMainApp false the close handler removes the window instead of calling
        // System.exit.
        isMainApp = false;
    }

    /**
     * Constructor to open the given file on behalf of the given application
     * @param f
     * @param ceApp
     */
    public BCWindow(File f, EditorApplication ceApp) {
        // Keeps the application this window was opened for.
        this.ceApp = ceApp;
        
        if (WindowsOpenMode) { ++nrWindowsOpen; }
    	if (WindowsOpenMode) { windows.addElement(this); }
        
        openFile(f);
        isMainApp = false;
    }

    

    /**
     * Constructor to open a new document with the given name
     * @param name
     */
    public BCWindow(String name) {
	// No placeholder title is set; init runs before openFile, so the frame and panels already
	// exist when xmlFile is created with this window.
	WindowNr++;
        
    	//keep current windows open if required
    	if (WindowsOpenMode) { ++nrWindowsOpen; }
    	if (WindowsOpenMode) { windows.addElement(this); }
        init();
        openFile( new File(name));
    }
    
    /**
     * Constructor to open a new document with the given name and in way to
     * control old windows behavior
     * @param name
     */
    public BCWindow(String name, boolean openMode) {
    	// The count follows openMode; the static mode is changed next, so the registration just
    	// below already uses the new mode.
    	WindowNr++;

    	//keep current windows open if required
    	if (openMode) { ++nrWindowsOpen; }
    	// From here on every later constructor without an openMode argument also follows this
    	// value.
    	WindowsOpenMode = openMode;
    	if (WindowsOpenMode) { windows.addElement(this); }
    	init();
    	openFile( new File(name));
    }

    /**
     * Constructor to open a new document with the given name
     * and enforce window and compact or full size settings
     * @param name
     * @param enforcedCompactSize compact size if true
     */
    public BCWindow(String name, boolean enforcedCompactSize, boolean enforceSize) {
        // These assignments write the static fields, so the enforced size also applies to every
        // later window.
        WindowNr++;
       
        this.enforcedCompactSize = enforcedCompactSize;
        this.enforceSize = enforceSize;
        
        //keep current windows open if required
        if (WindowsOpenMode) { ++nrWindowsOpen; }
        if (WindowsOpenMode) { windows.addElement(this); }
        init();
        openFile( new File(name));
    }
    
    /**
     * Constructor to open a new document with the given name
     * and enforce window and compact or full size settings
     * @param name
     * @param enforcedCompactSize compact size if true
     */
    public BCWindow(String name, boolean openMode, boolean enforcedCompactSize, boolean enforceSize) {
        // Combines both patterns: static size enforcement and an openMode that replaces the shared
        // mode before registration.
        WindowNr++;

        this.enforcedCompactSize = enforcedCompactSize;
        this.enforceSize = enforceSize;
        
        //keep current windows open if required
        if (openMode) { ++nrWindowsOpen; }
        WindowsOpenMode = openMode;
        if (WindowsOpenMode) { windows.addElement(this); }
        init();
        openFile( new File(name));
    }
    
    /**
     * Constructor to open a new document in a mode as given with the first
     * parameter to control old windows behavior
     * @param openMode
     */
    public BCWindow(boolean openMode) {
    	// Same start as the default constructor, except that the count follows openMode and the
    	// shared mode is replaced.
    	WindowNr++;
    	setCurrentFile( new File("Document " + WindowNr) , false); 



    	//keep current windows open if required
    	if (openMode) { ++nrWindowsOpen; }
    	WindowsOpenMode = openMode;
    	if (WindowsOpenMode) { windows.addElement(this); }
    	init();
    	tapesTabPanel.addTapePanel(new TapePanel());
    }

    /**
     * Constructor to open a new document
     * and enforce window and compact or full size settings
     * @param enforcedCompactSize compact size if true
     */
    public BCWindow(boolean enforcedCompactSize, boolean enforceSize) {
        // Enforces the size for this and later windows, then builds an empty document with one
        // blank tape entry.
        WindowNr++;
       
        this.enforcedCompactSize = enforcedCompactSize;
        this.enforceSize = enforceSize;
        
        setCurrentFile( new File("Document " + WindowNr) , false);
        
        if (WindowsOpenMode) { ++nrWindowsOpen; }
        if (WindowsOpenMode) { windows.addElement(this); }
        init();
        
        tapesTabPanel.addTapePanel(new TapePanel());
    }
    
    /**
     * Constructor to open a new document
     * and enforce window and compact or full size settings
     * @param openMode
     * @param enforcedCompactSize compact size if true
     */
    public BCWindow(boolean openMode, boolean enforcedCompactSize, boolean enforceSize) {
        // New empty document that sets both the shared open mode and the enforced size before init
        // reads them.
        WindowNr++;
 
        this.enforcedCompactSize = enforcedCompactSize;
        this.enforceSize = enforceSize;

        setCurrentFile( new File("Document " + WindowNr) , false);

        //keep current windows open if required
    	if (openMode) { ++nrWindowsOpen; }
    	WindowsOpenMode = openMode;
    	if (WindowsOpenMode) { windows.addElement(this); }
        
        init();

        tapesTabPanel.addTapePanel(new TapePanel());
    }


    /**
     * Asks for a target file and saves through save, returning a JOptionPane value that
     * saveQDialog compares with CANCEL_OPTION.
     */
    public int SaveOption() {
        // The chooser starts in the active directory, else the last stored directory, else
        // user.dir.
        JFileChooser chooser = new JFileChooser(bcw.getCurrentDirectory());

        xmlFileFilter finfof = new xmlFileFilter("Extensible Markup Language files (.xml)","xml");

        chooser.addChoosableFileFilter(finfof);

        // With a null parent the dialog is not tied to this frame; it returns APPROVE_OPTION,
        // CANCEL_OPTION or ERROR_OPTION.
        int status = chooser.showSaveDialog(null);

        if (status == JFileChooser.APPROVE_OPTION) {
            //set new default directory;
            bcw.setCurrentDirectory(chooser.getCurrentDirectory());

            File file = chooser.getSelectedFile();
            String fname = file.getAbsolutePath();

            // The filter is compared by identity, so the extension is added only while the XML
            // filter stays selected; for example "notes" becomes "notes.xml", "notes.Xml" is kept,
            // and "notes.xMl" becomes "notes.xMl.xml".
            if (finfof == chooser.getFileFilter()) {
                if (!( fname.endsWith(".xml") || fname.endsWith(".Xml") || fname.endsWith(".XML") )) {
                    fname+=".xml";
                    file = new File(fname);
                }
            }

            // A file that could not be written counts as Cancel, so the document is kept.
            if (!save(file)) status = JFileChooser.CANCEL_OPTION;

        }

        // Returns CANCEL_OPTION for Cancel or a failed save. Approve and error return OK_OPTION,
        // which the save question treats as done.
        if (status == JFileChooser.CANCEL_OPTION) {

            return JOptionPane.CANCEL_OPTION;
        }

        return JOptionPane.OK_OPTION;
    }
    
    /**
     * Hands clearing to the five panels in a fixed order; this window's own fields, such as the
     * change flag and current file, are left as they are.
     */
    public void clear() {
    	Log.out.println("Starting CLEAR (BCWindow.clear)");
    	
        mainPanel.clear();
        contentTabPanel.clear();
        filesTabPanel.clear();
        participantsTabPanel.clear();
        tapesTabPanel.clear();
    }
    
    /**
     * The close handler calls this before it reads fileHasChanged, so whatever the panels do on
     * exit happens before the save question.
     */
    public void exit() {
        mainPanel.exit();
        contentTabPanel.exit();
        filesTabPanel.exit();
        participantsTabPanel.exit();
        tapesTabPanel.exit();
    }
    
    public boolean fileHasChanged() {
        return fileChanged;
    }

    /**
     * Creates a DESCRIPTION element whose only child is a text node holding s; doc serves only as
     * the factory, and the element is returned without being attached.
     */
    public ElementNode generateDescriptionNode(String s, XmlDocument doc, int l) {
    	ElementNode n = (ElementNode)doc.createElement("DESCRIPTION");
    	n.appendChild(  doc.createTextNode(s)  );
	    return(n);
    }


    /**
     * The element gets NAME from the main panel's text field, LEVEL "0" and the panel's DATE, then
     * children in this order: the main panel's node, CONTENT, PARTICIPANTS, the tape elements and
     * FILES, which is the order they are written out.
     */
    public ElementNode generateNode(String nsType, XmlDocument doc) {
    	ElementNode n = (ElementNode)doc.createElement(nsType);
        
	n.setAttribute("NAME", mainPanel.nameTF.getText());
        n.setAttribute("LEVEL", "0");
        n.setAttribute("DATE",mainPanel.getDate() );

        //add the Description-Node
        n.appendChild(mainPanel.generateNode("bla", doc, 1));
        
        //add tabPanels
        ElementNode desc = contentTabPanel.generateNode("CONTENT", doc);
        n.appendChild(desc);
        desc = participantsTabPanel.generateNode("PARTICIPANTS", doc);
        n.appendChild(desc);
        // The tapes panel is given n itself and appends its elements to it directly, so they land
        // between PARTICIPANTS and FILES.
        tapesTabPanel.generateTapesNode(n, doc);
        desc = filesTabPanel.generateNode("FILES", doc);
        n.appendChild(desc);
        
        
        // add the globalPrefixes
        if (BCPanel.globalPrefixValue == null) BCPanel.globalPrefixValue = "";
        if (BCPanel.globalInfofilePrefixValue == null) BCPanel.globalInfofilePrefixValue = "";
        if (BCPanel.globalTranscriptionFilePrefixValue == null) BCPanel.globalTranscriptionFilePrefixValue = "";
        if (BCPanel.globalMediaFilePrefixValue == null) BCPanel.globalMediaFilePrefixValue = "";
        if (BCPanel.globalLabelFilePrefixValue == null) BCPanel.globalLabelFilePrefixValue = "";
        if (BCPanel.globalFDescriptionFilePrefixValue == null) BCPanel.globalFDescriptionFilePrefixValue = "";

        // Sets the doctype as a side effect of building the node, with one entity per global
        // prefix; for example a global prefix of "data/" gives the line <!ENTITY globalPrefix
        // "data/">.
        doc.setDoctype("", "metatranscript.dtd", 
        		"<!ENTITY " + "globalPrefix" + " " + '"'+BCPanel.globalPrefixValue+'"'+">\n"
        	+	"<!ENTITY " + "infofilePrefix" + " " + '"'+BCPanel.globalInfofilePrefixValue+'"'+">\n"
        	+	"<!ENTITY " + "transcriptionfilePrefix" + " " + '"'+BCPanel.globalTranscriptionFilePrefixValue+'"'+">\n"
        	+	"<!ENTITY " + "mediafilePrefix" + " " + '"'+BCPanel.globalMediaFilePrefixValue+'"'+">\n"
        	+	"<!ENTITY " + "labelfilePrefix" + " " + '"'+BCPanel.globalLabelFilePrefixValue+'"'+">\n"
        	+	"<!ENTITY " + "fdescriptionfilePrefix" + " " + '"'+BCPanel.globalFDescriptionFilePrefixValue+'"'+">\n");

        return(n);
    }

    /**
     * Returns the shared vector itself, so a caller that changes it changes the list every window
     * sees.
     */
    public Vector getAllOpenWindows() {
	return windows;
    }

    /**
     * Returns the value of the first attribute whose name matches exactly, case included, or ""
     * when there is none, so a missing attribute and an empty one look the same.
     */
    public String getAttributeByName(ElementNode e, String name) {
	NamedNodeMap attrs = e.getAttributes();
        for (int i=0;i<attrs.getLength();i++) {
            short nodeType = attrs.item(i).getNodeType();

            if (nodeType == Node.ATTRIBUTE_NODE) {
                if (attrs.item(i).getNodeName().compareTo(name) == 0) {
                    return attrs.item(i).getNodeValue();
                }
            }
        }
        return "";
    }


	/**
	 * The stored directory is used only while this window has not chosen one itself.
	 */
	public File getCurrentDirectory() {
		if (activeDirectory==null) {
			if (PropHandler.getProperty("bceditor.directory.last") != null) return new File(PropHandler.getProperty("bceditor.directory.last"));
			return new File(System.getProperty("user.dir"));
		} else {
			return activeDirectory;
		}
	}

	public File getCurrentFile() {
		return currentFile;
	}

	public String getEncoding() {
		return encoding;
	}

	public JFrame getFrame() {
		return frame;
	}

	/**
	 * The prefix getters and setters read and write static fields in BCPanel, so a value set in
	 * one window applies to every window and to the doctype that each save writes.
	 */
	public String getGlobalDescriptionFilePrefix() {
		return BCPanel.globalFDescriptionFilePrefixValue;
	}
	
	public String getGlobalInfoFilePrefix() {
		return BCPanel.globalInfofilePrefixValue;
	}
	
	public String getGlobalLabelFilePrefix() {
		return BCPanel.globalLabelFilePrefixValue;
	}
	
	public String getGlobalMediaFilePrefix(){
		return BCPanel.globalMediaFilePrefixValue;
	}
	
	public String getGlobalPrefix() {
		return BCPanel.globalPrefixValue;
	}
	
	/**
	 * Unlike the prefixes, override belongs to this window; setUpProperties sets it from the
	 * stored properties.
	 */
	public boolean getGlobalPrefixOverrides() {
		return override;
	}
	
	public String getGlobalTranscriptionFilePrefix(){
		return BCPanel.globalTranscriptionFilePrefixValue;
	}
	
	/**
	 * Returns the number of BCWindows open 
	 */
	public int getNrOfWindowsOpen() {
		// Counts only windows registered while open mode was on.
		return nrWindowsOpen;
	}

	/**
	 * Returns the open window mode
	 */
	public boolean getOpenWindowMode() {
		return WindowsOpenMode;
	}
	
    /**
     * whichWindow is an index into windows; elementAt throws ArrayIndexOutOfBoundsException when
     * it is out of range.
     */
    static BCWindow getWindow(int whichWindow) {
        return (BCWindow)windows.elementAt(whichWindow);
    }
    
    public xmlFile getXmlFile() {
        return XMLfile;
    }

    /**
     * Builds and shows the frame; the constructors have already counted and registered the window,
     * and the placement below relies on that.
     */
    public void init() {
        this.mainPanel.addWarningEventListener(this);
	JComponent spDesc = new JScrollPane(mainPanel);

        // Must be set before the close handler or the menu actions can use bcw.
        bcw = this;

        
        spDesc.setMinimumSize( new Dimension(600,300) );
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // Each new frame is placed 20 pixels right and down from the window registered just before
        // it; for example the third window reads index 1, and if that frame sits at (40,40) this
        // one goes to (60,60).
        frame.setLocation( new Point(20,20) );
        if (nrWindowsOpen > 1) {
            BCWindow previousWindow = getWindow(nrWindowsOpen-2);
            Point loc = previousWindow.frame.getLocation();
            Point p = new Point((int) ((loc.getX()+20.0)), (int) ( loc.getY()+20.0));
            frame.setLocation ( p );
        }

	
	//disable normal behaviour and introduce controlled closing down of the 
	//windows
	frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	
	//listener to react on closing the window
	frame.addWindowListener( new WindowAdapter() {
		// Panels exit first; a changed document triggers the save question, whose true result
		// (Cancel) keeps the window; otherwise the last counted window saves the properties and
		// either ends the JVM or removes itself, and any other window just removes itself.
		public void windowClosing(WindowEvent we) {
			boolean escapesaving = false;
			
			//if file has changed: ask to save it
			bcw.exit();
			if ( bcw.fileHasChanged() ) {
				escapesaving = bcw.saveQDialog();
			}
			
	                // saveProperties runs only here, so the properties reach disk only when the
	                // last counted window closes without Cancel.
	                if ( (nrWindowsOpen == 1) && !escapesaving ) {
                            //if only one window is open, we shut down completely
	                    //save properties
	                    BCWindow.saveProperties();

	                    Log.out.println("BCE IS MAIN APP: " + bcw.isMainApp()); 
                            if ( bcw.isMainApp() ) {
                                // Ends the JVM at once, without disposing the frame first.
                                System.exit(0);
                            }
                            else {
                            	BCWindow.removeWindow(bcw);
                            }
                        } else {
                            //only close this window unless saving was cancelled
                            if ( !escapesaving) BCWindow.removeWindow(bcw);
                        	
                        }
	        }//end of windowClosing					
	});
	

	// The tabs are built before the size is decided, and the Main tab is added first only in
	// compact mode.
	tabPane = new JTabbedPane();

        BCPanel generalDataPanel, tabsPanel;
        
        generalDataPanel = new BCPanel();
        tabsPanel = new BCPanel();

        // Screens lower than 900 pixels start compact; the stored "compact" or "full" setting can
        // override that, and an enforced size overrides both, so a 768 pixel screen with size=full
        // stays full unless enforceSize is set.
        if (frame.getToolkit().getScreenSize().getHeight()<900) {
            optionCompactSize = true;
        }
        
        //check properties file and set size accordingly
        setUpProperties();
        
        if (enforceSize) {
            optionCompactSize = enforcedCompactSize;
        }
        // In compact mode the general data moves into a "Main" tab, and the upper half of the
        // split pane is never shown, since only tabsPanel is added to the frame.
        if (optionCompactSize) {
            mainPanel.setBorder(empty);
            // Wrapping mainPanel in a new scroll pane moves it out of spDesc, since a Swing
            // component has only one parent; spDesc is then not shown.
            JComponent s = new JScrollPane(mainPanel);
            s.setBorder(etched);
            tabPane.addTab("Main", s );
        }

        tabPane.addTab("Content", contentTabPanel);
        tabPane.addTab("Participants", participantsTabPanel);
        tabPane.addTab("Files", filesTabPanel);
        tabPane.addTab("Tapes",tapesTabPanel);

        // One constraints object serves both panels: a single cell at 0,0 that fills its container
        // and takes all extra space.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx=1.0;
        gbc.weighty=1.0;

        generalDataPanel.setLayout(layout);
        // In full mode the general data sits in the top pane under a lowered bevel title; in
        // compact mode generalDataPanel stays empty.
        if (!optionCompactSize) {
            spDesc.setBorder( BorderFactory.createTitledBorder(
                                                               BorderFactory.createBevelBorder(BevelBorder.LOWERED), "General Data") );
            generalDataPanel.add(gbc, layout, 0,0, spDesc);
        }
        tabsPanel.setLayout(layout);
        tabsPanel.add(gbc, layout, 0,0,tabPane);

        // General data above the tabs; the split pane is added to the frame only in full mode.
        JSplitPane jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, generalDataPanel, tabsPanel);



        //-----------------------------------------------------
        //menu related stuff

        JMenuBar menu = new JMenuBar();

        JMenu filemenu = new JMenu("File");

        // Keyboard shortcuts are Ctrl+O, Ctrl+N, Ctrl+S, Ctrl+F12 for Save As and Ctrl+P for
        // Preferences.
        JMenuItem open = new JMenuItem("Open");
        open.setAccelerator(
                            KeyStroke.getKeyStroke(
                                                   KeyEvent.VK_O, InputEvent.CTRL_MASK));
        JMenuItem nw = new JMenuItem("New");
        nw.setAccelerator(
                          KeyStroke.getKeyStroke(
                                                 KeyEvent.VK_N, InputEvent.CTRL_MASK));

        JMenuItem close = new JMenuItem("Close");

        JMenuItem save = new JMenuItem("Save");
        JMenuItem saveas = new JMenuItem("Save As");
        save.setAccelerator(
                            KeyStroke.getKeyStroke(
                                                   KeyEvent.VK_S, InputEvent.CTRL_MASK));
        saveas.setAccelerator(
                              KeyStroke.getKeyStroke(
                                                     KeyEvent.VK_F12, InputEvent.CTRL_MASK));

        JMenuItem saveall = new JMenuItem("Save All");
        JMenuItem showxml = new JMenuItem("Show XML");
        JMenuItem exit = new JMenuItem("Exit");

        JMenuItem preferences = new JMenuItem("Preferences...");
        preferences.setAccelerator(
                          KeyStroke.getKeyStroke(
                                                 KeyEvent.VK_P, InputEvent.CTRL_MASK));

        
        JMenu editmenu = new JMenu("Edit");

        JMenuItem copy = new JMenuItem("Copy");
        JMenuItem paste = new JMenuItem("Paste");
        JMenuItem editpref = new JMenuItem("Preferences ...");
        editmenu.add(copy);
        editmenu.add(paste);
        editmenu.add(editpref);


        JMenu structureMenu = new JMenu("Structure");


        JMenu languageMenu = new JMenu("Add a language");
        JMenuItem contentLanguageItem = new JMenuItem("to Content");
        JMenu personLanguageMenu = new JMenu("to person");
        JMenuItem p1 = new JMenuItem("1");
        JMenuItem p2 = new JMenuItem("2");
        JMenuItem p3 = new JMenuItem("3");
        structureMenu.add(languageMenu);
        languageMenu.add(contentLanguageItem);
        languageMenu.add(personLanguageMenu);
        personLanguageMenu.add(p1);
        personLanguageMenu.add(p2);
        personLanguageMenu.add(p3);


        // One listener instance serves the File items and About; its bcw field is set so that it
        // acts on this window.
        MyAListener menuListener = new MyAListener();
        menuListener.bcw=this;

        // ActionListener for "File"
        open.addActionListener(menuListener);
        nw.addActionListener(menuListener);
        close.addActionListener(menuListener);
        exit.addActionListener(menuListener);
        save.addActionListener(menuListener);
        saveas.addActionListener(menuListener);
        saveall.addActionListener(menuListener);
        preferences.addActionListener(menuListener);
        showxml.addActionListener(menuListener);


        JMenu helpmenu = new JMenu("Help");

        JMenuItem about = new JMenuItem("About ...");

        helpmenu.add(about);
        about.addActionListener(menuListener);

        // Add "File"
        filemenu.add(nw);
        filemenu.add(open);
        filemenu.add(close);
        filemenu.addSeparator();

        filemenu.add(save);
        filemenu.add(saveas);
        filemenu.add(saveall);
        filemenu.add(showxml);
        filemenu.addSeparator();
        filemenu.add(preferences);
        filemenu.addSeparator();
        filemenu.add(exit);

        // Add First Menu
        menu.add(filemenu);

        // Add second menu
        menu.add(helpmenu);

        //--------------------------------------------------

        if (optionCompactSize) {
            // Compact mode shows only the tab panel, because the general data is already in the
            // Main tab.
            frame.getContentPane().add(tabsPanel);
        } else {
            frame.getContentPane().add(jsp);
        }
        frame.setJMenuBar(menu);
        
        // One key listener and one action listener, each built with this window, are shared by all
        // five panels.
        FileChangedByKeyListener keyChanged = new FileChangedByKeyListener(this);
        FileChangedByActionListener actionChanged = new FileChangedByActionListener(this);
        mainPanel.addFileChangedByActionListener(actionChanged);
        contentTabPanel.addFileChangedByActionListener(actionChanged);
        filesTabPanel.addFileChangedByActionListener(actionChanged);
        participantsTabPanel.addFileChangedByActionListener(actionChanged);
        tapesTabPanel.addFileChangedByActionListener(actionChanged);
        mainPanel.addFileChangedByKeyListener(keyChanged);
        contentTabPanel.addFileChangedByKeyListener(keyChanged);
        filesTabPanel.addFileChangedByKeyListener(keyChanged);
        participantsTabPanel.addFileChangedByKeyListener(keyChanged);
        tapesTabPanel.addFileChangedByKeyListener(keyChanged);
        
        

        
        // The frame is packed and shown only after the content, menu bar and listeners are in
        // place.
        frame.pack();
        tabPane.setMinimumSize( new Dimension(470,900) );
        frame.setVisible(true);
    }

    public boolean isMainApp() {
        return this.isMainApp;
    }

    public boolean isValidating() {
        return doValidate;
    }

    public boolean isWindowCompact() {
        return optionCompactSize;
    }


    /**
     * Replaces the xmlFile object with a new one built from f and this window; what loading
     * involves is decided by xmlFile.
     */
    public void openFile(File f) {
        XMLfile = new xmlFile(f, this);
    }

    /**
     * Returns only the first text child's value, so text split by a comment or another node gives
     * just its first part, and an element without text gives "".
     */
    public String parseDescriptionNode(Node n) {
    	NodeList nl = n.getChildNodes();
        for (int i=0; i<nl.getLength(); i++) {
        	if ( nl.item(i).getNodeType() == Node.TEXT_NODE ) {
        		return nl.item(i).getNodeValue();
        	}
	}
        return "";
    }

    /**
     * Always returns 0; a node without children returns before any panel is touched, otherwise the
     * DATE attribute and the whole node go to the main panel before the children are dispatched by
     * name.
     */
    public int parseNode(Node n) {
        NodeList nl = n.getChildNodes();

        if (nl.getLength()<1) return 0;
        // n must be an ElementNode; a missing DATE attribute sets the date to "".
        mainPanel.setDate( getAttributeByName( (ElementNode)n, "DATE"));
        
        mainPanel.parseNode(n);
        
        for (int i=0; i<nl.getLength(); i++) {

            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                // These names are skipped here; mainPanel.parseNode has already been given the
                // whole node.
                if ( (nl.item(i).getNodeName().compareTo("DESCRIPTION") != 0)
                		&& (nl.item(i).getNodeName().compareTo("FDESCRIPTION") != 0)
                		&& (nl.item(i).getNodeName().compareTo("ACCESS") != 0)
                		&& (nl.item(i).getNodeName().compareTo("INFOFILE") != 0)
                		&& (nl.item(i).getNodeName().compareTo("PROJECT_CONTROLER") != 0)
                ) { //parse element nodes except description 

                    // Each TAPE element is handed over on its own, so a node with three TAPE
                    // children calls the tapes panel three times; names not listed match no branch
                    // and are ignored.
                    if (nl.item(i).getNodeName().compareTo("CONTENT") == 0) {
                        //parse CONTENT
                        contentTabPanel.parseNode(nl.item(i));
                    } else if (nl.item(i).getNodeName().compareTo("PARTICIPANTS") == 0) {
                        //parse PARTICIPANTS
                        participantsTabPanel.parseNode(nl.item(i));
                    }
                    else if (nl.item(i).getNodeName().compareTo("TAPE") == 0) {
                        //parse TAPES
                    	tapesTabPanel.parseNode(nl.item(i));
                    }
                    else if (nl.item(i).getNodeName().compareTo("KEYS") == 0) {
                    	//ignore keys
                    	;
                    } else if (nl.item(i).getNodeName().compareTo("FILES") == 0)  {
                        filesTabPanel.parseNode(nl.item(i));
                    }
                }

            }
        }
        // After loading, one blank tape entry is appended, the same one that new-document
        // constructors add.
        tapesTabPanel.addTapePanel(new TapePanel());
        return 0;
    }


    /**
     * Drops the window from the shared list, lowers the count and disposes the frame last;
     * removing a window never ends the JVM.
     */
    public static void removeWindow(BCWindow orig) {
    	Log.out.println("Removing window from user interface (BCWindow.removeWindow).");
        windows.remove(orig);
        --nrWindowsOpen;
        Log.out.println("# of  windows open is now " + nrWindowsOpen + " (BCWindow.removeWindow).");
        orig.frame.dispose();
    }

    /**
     * Clears the flag and removes the asterisk; a null currentFile raises NullPointerException in
     * getName, and the catch uses the placeholder instead, for example "[Document 2] - Browsable
     * Corpus Editor".
     */
    public void resetFileHasChanged() {
        fileChanged = false;
	try {
		frame.setTitle("[" + currentFile.getName() + "] - Browsable Corpus Editor");
	} catch (NullPointerException napoex) {
		frame.setTitle("[" + documentName + "] - Browsable Corpus Editor");
	}
    }

    /**
     * Returns true only when the whole tree was written; the root METATRANSCRIPT carries the save
     * date, VERSION "0", the generator name, LEVEL "0" and the DTD version from the constants
     * interface.
     */
    public boolean save(File file) {
	
        try {
        	 //transfer to dom Tree
        	XmlDocument doc = new XmlDocument();
        	
        	ElementNode z = (ElementNode)doc.createElement("METATRANSCRIPT");
        	ElementNode n;

 	        // Eight digits for year, month and day, formatted in the default time zone.
 	        DateFormat df = new SimpleDateFormat("yyyyMMdd");
	        String stime = df.format(new Date());

	        doc.appendChild(z);
        	// generateNode also sets the doctype on doc, so it has to run before doc.write.
        	n = bcw.generateNode("SESSION", doc);
	        z.appendChild(n);
	        z.setAttribute("DATE", stime);
	        z.setAttribute("VERSION", "0");
	        z.setAttribute("GEN", "BrowsableCorpusEditor");
		z.setAttribute("LEVEL", "0");
		z.setAttribute("VERSION-ID", DTD_VERSION);
		
	        // The target file is created or truncated only now that the tree is generated, and the
	        // bytes are written in the encoding the file declares.
	        MyWriter writer = new MyWriter( new FileOutputStream(file), getEncoding() );
		try {
			// The writer is closed in finally, and an IOException from the write still reaches the
			// outer catch; a file that cannot be opened raises FileNotFoundException, which is
			// also an IOException.
			doc.write(writer, getEncoding());
		} finally {
			writer.close();
		}

	        // Only reached after a successful write. After an IOException the current file and
	        // title stay unchanged, and false tells the caller that nothing was saved.
	        bcw.setCurrentFile(file);
	        return true;

        } catch(IOException e) {
        	// Only IOException is caught; runtime exceptions from building the tree go to the
        	// caller.
        	Log.out.println("IOException while writing to "+ file + " (BCWindow.save)" );
        	return false;
        }
    }

    /**
     * Static, because all windows share one properties handler.
     */
    public static void saveProperties() {
        PropHandler.save();
    }
    
    public boolean saveQDialog() {
        // showOptionDialog returns the index of the chosen button, so Yes, No and Cancel map onto
        // YES_OPTION, NO_OPTION and CANCEL_OPTION.
        Object[] options = {"Yes", "No", "Cancel"};
        int answer = JOptionPane.showOptionDialog(
                                              frame,
                                              "The current document has changed!\n" +
                                              "Would you like to Save\n" +
                                              "the current document?",
                                              "Browsable Corpus Editor",
                                              JOptionPane.YES_NO_CANCEL_OPTION,
                                              JOptionPane.WARNING_MESSAGE,
                                              null,                     //do not use a custom Icon
                                              options,  //the titles of buttons
                                              options[0]); //default button title
        // Yes hands the answer over to the file chooser. Its Cancel then keeps the window
        // open, just like Cancel here.
        if (answer == JOptionPane.YES_OPTION) {
            answer = SaveOption();
        }

        // Closing the dialog without a button returns JOptionPane.CLOSED_OPTION, which falls
        // through to false, the same as No.
        if (answer == JOptionPane.CANCEL_OPTION) {
            return true; //do not dispose
        }
        // does not matter if answer == 1 --> don't save
       return false;
    }

    /**
     * Stores only the global prefix and the override flag; the other five prefixes are not written
     * to the properties.
     */
    void setAllPrefixProperties() {
        PropHandler.setProperty("bceditor.prefix.global", getGlobalPrefix());
        if (override) {
        	PropHandler.setProperty("bceditor.prefix.global.override","true");
        } else {
        	PropHandler.setProperty("bceditor.prefix.global.override","false");
        }
        
    }
    

    /**
     * Stores the absolute path, so getCurrentDirectory in any window, or after the properties are
     * saved, can start there; directory must not be null.
     */
    public void setCurrentDirectory(File directory) {
	PropHandler.setProperty("bceditor.directory.last", directory.getAbsolutePath());
    	activeDirectory = directory;
    }

    /**
     * Records f as the current file as well as showing it in the title.
     */
    public void setCurrentFile(File f) {
    	setCurrentFile(f, true);
    }
    
    /**
     * With valid false only the title changes; the title never has an asterisk here, even while
     * fileChanged is set, and f must not be null because its name is logged.
     */
    public void setCurrentFile(File f, boolean valid) {
    	
    	Log.out.println("Setting current file (BCWindow.setCurrentFile).");
    	Log.out.println("[" + f.getName() + "] - Browsable Corpus Editor -  valid " + valid);
    	
    	if (valid) {
    		currentFile = f;
    	}
    	frame.setTitle("[" + f.getName() + "] - Browsable Corpus Editor");
    }
    
	/**
	 * save uses the encoding both for the bytes it writes and for the encoding declared in the
	 * file.
	 */
	public void setEncoding(String string) {
		encoding = string;
	}

	/**
	 * Puts an asterisk inside the brackets, for example "[session.xml*] - Browsable Corpus
	 * Editor", using the placeholder name while currentFile is null.
	 */
	public void setFileHasChanged() {
        fileChanged = true;
	try {
		frame.setTitle("[" + currentFile.getName() + "*] - Browsable Corpus Editor");
	} catch (NullPointerException napoex) {
		frame.setTitle("[" + documentName + "*] - Browsable Corpus Editor");
	}
    }

	/**
	 * Writes a shared static field, so every open window sees the new value.
	 */
	public void setGlobalDescriptionFilePrefix(String value) {
		BCPanel.globalFDescriptionFilePrefixValue = value;
	}

	public void setGlobalInfoFilePrefix(String value) {
		BCPanel.globalInfofilePrefixValue = value;
	}

	public void setGlobalLabelFilePrefix(String value) {
		BCPanel.globalLabelFilePrefixValue = value;
	}

	public void setGlobalMediaFilePrefix(String value) {
		BCPanel.globalMediaFilePrefixValue = value;
	}
	
	public void setGlobalPrefix(String value) {
		BCPanel.globalPrefixValue = value;
	}
	
	public void setGlobalPrefixOverrides(boolean value) {
		override = value;
	}

	public void setGlobalTranscriptionFilePrefix(String value) {
		BCPanel.globalTranscriptionFilePrefixValue = value;
	}

	/**
	 * Writes the static mode through this, so it affects all constructors that run afterwards.
	 */
	public void setOpenWindowMode(boolean mode) {
		this.WindowsOpenMode = mode;
	}

	/**
	 * Only the exact values "compact" and "full", "yes" and "no", and "true" have an effect; any
	 * other value leaves the current setting, and override is only ever switched on here.
	 */
	private void setUpProperties() {
            if (PropHandler.getProperty("bceditor.size") != null) {
                if (PropHandler.getProperty("bceditor.size").equals("compact")) {
                    optionCompactSize = true;
                }
                if (PropHandler.getProperty("bceditor.size").equals("full")) {
                    optionCompactSize = false;
                }
            }
    
            if (PropHandler.getProperty("bceditor.validate") != null) {
                if (PropHandler.getProperty("bceditor.validate").equals("yes")) {
                    doValidate = true;
                }
                if (PropHandler.getProperty("bceditor.validate").equals("no")) {
                    doValidate = false;
                }
            }
    
            if (PropHandler.getProperty("bceditor.prefix.global.override") != null) {
            	if ( PropHandler.getProperty("bceditor.prefix.global.override").equals("true")) {
                    override = true;
            	}
            	
            }
            // Uses the override value read just above, so a stored global prefix is applied only
            // when override is stored as true.
            if (PropHandler.getProperty("bceditor.prefix.global") != null && override) {
            	setGlobalPrefix( PropHandler.getProperty("bceditor.prefix.global") );
            }
        }

	/**
	 * Persists the choice as "yes" or "no", the values setUpProperties reads back.
	 */
	public void setValidating(boolean b) {
		doValidate = b;
		if (doValidate) {
			PropHandler.setProperty("bceditor.validate", "yes");
		} else {
			PropHandler.setProperty("bceditor.validate", "no");
		}
	}

	/**
	 * Acts only on a real change: stores the size property, warns that it applies to new windows,
	 * and clears the shared enforceSize so later windows follow the property; this frame's layout
	 * stays as it was built.
	 */
	public void setWindowIsCompact(boolean b) {
            if (optionCompactSize != b) {
    		String mode = "Change to full window mode,";
                optionCompactSize = b;
                
                if (optionCompactSize) {
                    PropHandler.setProperty("bceditor.size", "compact");
                    mode = "Change to compact window mode,";
                } else {
                    PropHandler.setProperty("bceditor.size", "full");
                }
                
    		JOptionPane.showMessageDialog(this.frame, ""+mode+" will take" + "\neffect after opening a new window!", 
    						mode, 
    						JOptionPane.WARNING_MESSAGE);
                
                enforceSize = false;
            } 
    	    
    	}
        
        /**
         * Registered on the main panel in init; the warning is only logged.
         */
        public void warningThrown(WarningEvent e) {
            Log.out.println("WARNING! "+e.getMessage());
        }
}
