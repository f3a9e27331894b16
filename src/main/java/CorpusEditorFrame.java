import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import nl.zendatix.browsablecorpus.InfoFileEditable;
import nl.zendatix.browsablecorpus.event.WarningEvent;
import nl.zendatix.browsablecorpus.event.WarningEventListener;
import nl.zendatix.browsablecorpus.xml.BCXmlDocument;
import nl.zendatix.browsablecorpus.xml.BCXmlFile;
import nl.zendatix.browsablecorpus.xml.BrowsableCorpusConstants;
import nl.zendatix.browsablecorpus.xml.CorpusDocument;
import nl.zendatix.browsablecorpus.xml.InfoFileNode;
import nl.zendatix.browsablecorpus.xml.Prefixes;
import nl.zendatix.browsablecorpus.xml.parser.IllegalNodeTypeException;

/**
 * Editor frame for Browsable Corpus+ XML files.
 */
public class CorpusEditorFrame extends JFrame implements WarningEventListener, InfoFileEditable {

    /**
     * The editor's content panel.
     */
    private CorpusEditorPanel editorPanel;

	/**
     * The exception handler.
     */
    private CorpusExceptionHandler EHandler = new CorpusExceptionHandler();

	/**
     * The parent panels for this frame.
     */
    private ReferencePanel Parent;
    
	/**
     * The file-objects currently opened in this frame.
     */
    private File file;
    
	/**
     * The calling editor-application.
     */
    private static EditorApplication app;

	/**
     * The (string) representations of the current home / corpus directory.
     */
	private String currentDirectory = null;
	private String currentName = null;
	

	/**
     * The selected file's encoding.
     */
	private String encoding = "ISO-8859-1";

	/**
     * The handler for the properties of this class.
     */
    private PropertiesHandler propHandler = new PropertiesHandler();


    // Swing Components
    private JMenuBar MenuBar;
    private JMenu FileMenu;
    private JMenuItem OpenItem;
    private JMenuItem SaveItem;
    private JMenuItem PrefixItem;
    private JMenuItem SaveAsItem;

	/**
	 * Constructor for a new Corpus Editor frame.
	 * Frame is show when editor-panel is loaded.
	 * 
	 * @see CorpusEditorPanel
	 */
    private CorpusEditorFrame() {
	    editorPanel = new CorpusEditorPanel(this);
        initComponents();
        initCorpusEditorPanel();
        pack();
        show();
    }

	/**
	 * Constructor for a new Corpus Editor frame.
	 * 
	 * @param _app			The calling EditorApplication.
	 * @see CorpusEditorPanel
	 */
    public CorpusEditorFrame(EditorApplication _app) {
    	// app is static, so every public constructor overwrites it for all frames. Open and
    	// exitForm use whichever value was set last.
    	CorpusEditorFrame.app = _app;
	    editorPanel = new CorpusEditorPanel(this, _app);
        initComponents();
        initCorpusEditorPanel();
        pack();
        show();
        // Registered only after the frame is shown. exitForm undoes this through
        // destroyCorpusEditorFrame.
        _app.addCorpusEditorFrame(this);
    }

	/**
	 * Constructor for a new Corpus Editor frame.
	 * 
	 * @param _refPanel		The reference-panel that is calling this frame.
	 * @see ReferencePanel
	 */
    public CorpusEditorFrame(ReferencePanel _refPanel) {
    	// Parent is set before setCurrentFile so the reference's SRC gets updated. open must come
    	// first because setCurrentFile reads prefixes from the loaded document.
    	this(_refPanel.getApplication());
    	this.Parent = _refPanel;
        try {
        	// The referenced file is resolved against the reference panel's current directory.
        	File _file = new File(_refPanel.getCurrentDirectory().getPath(), _refPanel.getSRC());
            open(_file);
            setCurrentFile(_file);
        	setCurrentDirectory(_file);
        } catch (Exception e) {
            EHandler.handleException(e);
        }
    }

	/**
	 * Constructor for a new Corpus Editor frame.
	 * Errors while opening the file are passed to the exception handler.
	 * 
	 * @param _xmlFile		The (XML)file to be opened in this frame.
	 * @param _app			The calling EditorApplication.
	 */
    public CorpusEditorFrame(File _xmlFile, EditorApplication _app) {
    	this(_app);
        try {
            // If opening fails, the exception handler reports it and the frame stays open with no
            // file, so Save falls back to Save As.
            open(_xmlFile);
            setCurrentFile(_xmlFile);
        	setCurrentDirectory(_xmlFile);
        } catch (Exception e) {
            EHandler.handleException(e);
        }
    }

	/**
	 * Action listener which activates a JFileChooser-dialog to select a file to be opened.
	 */
    private void OpenMenuActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new xmlFileFilter("Extensible Markup Language files (.xml)", "xml"));
        if (getCurrentDirectory() != null) chooser.setCurrentDirectory(getCurrentDirectory());
        int choice = chooser.showOpenDialog(null);
        if (choice == JFileChooser.APPROVE_OPTION) {
            try {
                // The file opens in a new frame and this frame is left as it is. That constructor
                // handles its own load errors.
                new CorpusEditorFrame(chooser.getSelectedFile(), app);
                setCurrentDirectory(chooser.getSelectedFile());
            } catch (Exception e) {
                EHandler.handleException(e);
            }
        }
    }

	/**
	 * Action listener which opens the Corpus Prefix Dialog.
	 */
    private void PrefixDialogActivation(ActionEvent evt) {
        new CorpusPrefixesDialog (this, true);
    }

	/**
	 * Action listener which opens a JFileChooser-dialog to select a filename the (current) file has to be saved under.
	 */
    private void SaveAsItemActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new xmlFileFilter("Extensible Markup Language files (.xml)", "xml"));
        // getCurrentDirectory recomputes the directory from the stored property or user.home
        // instead of using this field.
        if (currentDirectory != null) chooser.setCurrentDirectory(getCurrentDirectory());
        int choice = chooser.showSaveDialog(null);
        if (choice == JFileChooser.APPROVE_OPTION) {
            try {
                CorpusDocument corpusDocument = editorPanel.getCorpusDocument();
                // Once saved, the new file is this frame's file and title, so a later Save writes to
                // it.
                BCXmlFile _xmlFile = new BCXmlFile(corpusDocument, chooser.getSelectedFile());
                // encoding defaults to ISO-8859-1 unless setEncoding changes it, and every save
                // uses it.
                _xmlFile.setEncoding(encoding);
                setCurrentDirectory(chooser.getSelectedFile());
                chooser.setCurrentDirectory(chooser.getSelectedFile());
                _xmlFile.saveXmlFile();
                setCurrentFile(chooser.getSelectedFile());
            } catch (Exception e) {
                EHandler.handleException(e);
            }
        }
    }

	/**
	 * Action listener which saves the current file.
	 */
    private void SaveItemActionPerformed(ActionEvent evt) {
    	// There is no file when the frame was opened empty or loading failed, so the user is asked
    	// for one.
    	if (this.file != null) {
	    	try {
	    		CorpusDocument corpusDocument = editorPanel.getCorpusDocument();
	            BCXmlFile _xmlFile = new BCXmlFile (corpusDocument, getCurrentFile());
	            _xmlFile.setEncoding(encoding);
	            _xmlFile.saveXmlFile();
	    	} catch (Exception e) {
	            EHandler.handleException(e);
	        }
    	} else {
    		SaveAsItemActionPerformed(evt);
    	}
    }

	/**
	 * Method that exits this frame properly.
	 */
    final void exitForm (WindowEvent evt) {
    	// Only unregisters the frame from app. Nothing else is done here on close.
    	app.destroyCorpusEditorFrame(this);
    }

	/**
	 * Getter for the (string) representation of the frame's current home / corpus directory.
	 * 
	 * @return  			The (string) representation of the frame's current home / corpus directory
	 */
    public File getCurrentDirectory() {
		// The stored bc+.corpus.directory property wins over user.home, and the field is
		// overwritten on each call.
		if (propHandler.getProperty("bc+.corpus.directory") != null){
			this.currentDirectory = propHandler.getProperty("bc+.corpus.directory");
		} else {
		    this.currentDirectory = System.getProperty("user.home");
		}
		System.out.println("current directory: " + currentDirectory);
		if (this.currentDirectory == null) return null;
        return new File(this.currentDirectory);
    }

	/**
	 * Getter for the file-object that is currently loaded in this frame.
	 * 
	 * @return  			The currently selected file-object.
	 */
    public File getCurrentFile() {
        return this.file;
    }

	/**
	 * Getter for the XML-document that is edited in this frame.
	 * 
	 * @return  			this.editorPanel.getCorpusDocument()
	 * @see 		CorpusDocument
	 */
    public CorpusDocument getDocument() {
    	return this.editorPanel.getCorpusDocument();
    }

	/**
	 * Getter for the encoding of the currently loaded file.
	 * 
	 * @return  			The selected file's encoding.
	 */
	public String getEncoding(){
	    return this.encoding;
	}
	
	/**
	 * Getter for the name of the currently loaded file.
	 * 
	 * @return  			The currently loaded file's name.
	 */
	public String getName() {
		// This overrides Component.getName, so it returns the editor panel's name rather than the
		// frame's. setName works the same way.
		return this.editorPanel.getName();
	}
	
	/**
	 * Getter for the prefixes of the currently conducted corpus.
	 * 
	 * @return  			this.editorPanel.getCorpusDocument().getPrefixes().
	 */
	public Prefixes getPrefixes(){
		return this.editorPanel.getCorpusDocument().getPrefixes();
	}
	
	/**
	 * Initialisation of swing-components.
	 */
    private void initComponents() {

        MenuBar = new JMenuBar();
        FileMenu = new JMenu();
        OpenItem = new JMenuItem();
        SaveItem = new JMenuItem();
        SaveAsItem = new JMenuItem();
        PrefixItem = new JMenuItem();

        FileMenu.setText("File");
        OpenItem.setText("Open...");
        OpenItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OpenMenuActionPerformed(evt);
            }
        });
        FileMenu.add(OpenItem);

        SaveItem.setText("Save");
        SaveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SaveItemActionPerformed(evt);
            }
        });
        FileMenu.add(SaveItem);

        SaveAsItem.setText("Save As...");
        SaveAsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SaveAsItemActionPerformed(evt);
            }
        });
        FileMenu.add(SaveAsItem);

        PrefixItem.setText ("Prefixes ...");
        PrefixItem.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                PrefixDialogActivation (e);
            }
        });
        FileMenu.add(PrefixItem);

        MenuBar.add(FileMenu);

        setTitle("Browsable Corpus Editor");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm (evt);
            }
        });

        this.setJMenuBar(MenuBar);
    }

	/**
	 * Initialisation of Editor Panel.
	 * @see 		CorpusEditorPanel
	 */
    private void initCorpusEditorPanel() {
        getContentPane().add(editorPanel);
    }

	/**
	 * Method that opens the given file.
	 * Method that actually contains the reader for this CorpusEditorFrame.
	 * 
	 * @param file			The (XML)file to be opened in this frame.
	 * @see 		BCXmlFile
	 * @throws java.io.IOException	when the file cannot be read.
	 */
    public void open(File file) throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException, java.io.IOException, IllegalNodeTypeException {
    	System.out.println("OPENING");
    	// The warning listener is attached before loading so that parse warnings show up as
    	// dialogs through warningThrown.
    	BCXmlDocument document = new CorpusDocument(BrowsableCorpusConstants.CORPUS);
        document.addWarningEventListener(this);
        BCXmlFile corpusFile = new BCXmlFile (document, file);
        System.out.println("LOADING");
        corpusFile.LoadXmlDocument();
        System.out.println("INTERFACE");
        editorPanel.setCorpusDocument((CorpusDocument)corpusFile.getDocument());
        System.out.println(editorPanel.getCorpusDocument().getEntities().toString());
    }

	/**
	 * Sets the current directory to the parent directory of the given file.
	 * 
	 */
	public void setCurrentDirectory(File _file){
		// Stores the parent directory of the file, not the file itself, and saves the property
		// straight away.
		this.currentDirectory = _file.getParent();
		propHandler.setProperty("bc+.corpus.directory", currentDirectory);
		editorPanel.setCurrentDirectory(_file);
		propHandler.save();
	}

	/**
	 * Takes the directory path directly rather than a file inside it.
	 */
	public void setCurrentDirectory(String _currentDirectory){
		this.currentDirectory = _currentDirectory;
		editorPanel.setCurrentDirectory(_currentDirectory);
		propHandler.setProperty("bc+.corpus.directory", _currentDirectory);
		propHandler.save();
	}

	/**
	 * Sets the current selected file to the given file.
	 * 
	 * @param _file			The new current selected file.
	 */
	public void setCurrentFile(File _file){
		this.file = _file;
		this.setTitle("Corpus Editor ["+_file.getName()+"]");
		// The SRC value passed back to the reference panel is first run through the loaded
		// document's prefix check, so a document must already be set.
		if (this.Parent != null) this.Parent.setSRC(this.getPrefixes().checkSRC(_file.toString()));
	}

	/**
	 * Sets the encoding for the currently loaded file to the given encoding.
	 * 
	 */
	public void setEncoding(String _newEncoding){
	    this.encoding = _newEncoding;
	}
	
	/**
	 * Set a new infofile for the currently loaded file.
	 * 
	 * @param infonode		The new InfoFileNode.
	 * @see 		CorpusEditorPanel, InfoFileNode
	 */
	public void setInfoFileNode(InfoFileNode infonode){
		editorPanel.setInfoFileNode(infonode);
	}

	/**
	 * Sets a new name for the currently loaded file.
	 * 
	 * @param _name			The new name to be attributed to the currently loaded file.
	 */
	public void setName(String _name) {
		editorPanel.setName(_name);
	}

	/**
	 * Sets new prefixes for the currently conducted corpus.
	 * 
	 * @param _prefixes		The new Prefixes that have to override the current corpus' prefixes.
	 * @see 		Prefixes
	 */
	public void setPrefixes(Prefixes _prefixes){
		this.editorPanel.getCorpusDocument().setPrefixes(_prefixes);
	}

	/**
	 * Warning-thrower.
	 * Method that activates a javax.swing.JOptionPane to show the given warning.
	 * 
	 * @param warning		The warning to be shown.
	 */
	public void warningThrown(WarningEvent warning) {
	    // Each warning opens a modal dialog, which blocks until it is closed, even in the middle
	    // of loading.
	    JOptionPane.showMessageDialog(this, warning.getMessage(), "Parser Warning", JOptionPane.WARNING_MESSAGE);
	}
}
