/*
 * Shows a vertical, scrollable list of ReferencePanels for one node type, with a button below that
 * appends an empty reference. Each panel is kept both in referencePanels and in contentPanel; the
 * list drives makeDocument, which passes one document through every panel in turn. setApplication
 * and setCurrentDirectory push their value to all existing panels, and addReference hands the
 * stored values to panels made later.
 */
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import nl.zendatix.browsablecorpus.xml.BCXmlDocument;
import nl.zendatix.browsablecorpus.xml.CorpusDocument;
import nl.zendatix.browsablecorpus.xml.Reference;

public class NodePanel extends javax.swing.JPanel implements CorpusEditorConstants,
															DocumentSavable{

	private Vector referencePanels = new Vector();

	private int type = CORPORA;
	private String typeStr;
	private BCXmlDocument document;
	private String currentDirectory;
	private EditorApplication app;

	public NodePanel(int type){
		// SESSIONS is a session node, anything else a corpus node
		if(type == SESSIONS){
			typeStr = "Session";
		}else{
			typeStr = "Corpus";
		}
		// initComponents builds the button label from typeStr, e.g. SESSIONS gives "Add Session
		// node", so typeStr has to be set first.
		initComponents();
		this.type = type;
	}

	public NodePanel(int type, EditorApplication app){
		// The panel list is still empty here, so setApplication only stores app; later panels
		// receive it through addReference.
		setApplication(app);
		if(type == SESSIONS){
			typeStr = "Session";
		}else{
			typeStr = "Corpus";
		}
		initComponents();
		this.type = type;
	}

	/**
	 * Runs on the add button: makes a CorpusDocument when no document is stored yet, appends a
	 * panel for a new empty Reference, and calls validate so the layout takes in the new row.
	 */
	private void AddReferencePanel(ActionEvent evt){
		if( document == null){
			document = new CorpusDocument();
		}
		Reference reference = new Reference("","");
		addReference(reference, document);
		validate();
	}

	/**
	 * Overwrites the stored document, so references added later with the button join the last
	 * document passed here.
	 */
	public void addReference(Reference reference, BCXmlDocument document){
		this.document = document;
		ReferencePanel referencePanel = new ReferencePanel(reference, document, type, app);
		if(getCurrentDirectory() != null){
			referencePanel.setCurrentDirectory(getCurrentDirectory().getPath());
		}
		referencePanels.add(referencePanel);
		contentPanel.add(referencePanel);
	}

	public void addReferences(Hashtable refs, BCXmlDocument document){
		// Panels are appended in the Hashtable's enumeration order, which need not match the order
		// the references were put in.
		Enumeration refsEnum = refs.elements();
		while(refsEnum.hasMoreElements()){
			addReference((Reference)refsEnum.nextElement(), document);
		}
	}

	public EditorApplication getApplication(){
		return app;
	}

	public File getCurrentDirectory(){
		if( currentDirectory == null)
			return null;
		else
			return new File(currentDirectory);
	}

	private void initComponents(){
		ListScrollPane = new javax.swing.JScrollPane();
		contentPanel = new javax.swing.JPanel();
		ButtonPanel = new javax.swing.JPanel();
		AddButton = new javax.swing.JButton();
		setLayout(new java.awt.BorderLayout());
		contentPanel.setLayout(new javax.swing.BoxLayout(contentPanel, javax.swing.BoxLayout.Y_AXIS));
		ListScrollPane.setViewportView(contentPanel);
		add(ListScrollPane,java.awt.BorderLayout.CENTER);
		ButtonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));
		AddButton.setPreferredSize(new java.awt.Dimension(150, 27));
		AddButton.setName("AddButton");
		AddButton.setText("Add " + typeStr + " node");
		AddButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				AddReferencePanel(evt);
			}
		});

		ButtonPanel.add(AddButton);
		add(ButtonPanel, java.awt.BorderLayout.SOUTH);
	}

    /**
     * Each panel receives the document returned by the previous one, so the result follows panel
     * order; with no panels the argument comes back unchanged.
     */
    public BCXmlDocument makeDocument(BCXmlDocument doc){
    	for(int i= 0; i< referencePanels.size(); i++){
    		ReferencePanel rp = (ReferencePanel) referencePanels.elementAt(i);
			doc = rp.makeDocument(doc);
    	}
    	return doc;
	}

	public void setApplication(EditorApplication app){
		this.app = app;
		for(int i= 0; i< referencePanels.size(); i++){
    		ReferencePanel rp = (ReferencePanel) referencePanels.elementAt(i);
			rp.setApplication(app);
    	}
	}

	// the current directory is passed on to the ReferencePanels
	public void setCurrentDirectory(File file){
		// Only the parent directory is stored and later given to new panels, while existing panels
		// receive the file itself.
		currentDirectory = file.getParent();
		for(int i= 0; i< referencePanels.size(); i++){
    		ReferencePanel rp = (ReferencePanel) referencePanels.elementAt(i);
			rp.setCurrentDirectory(file);
    	}
    }

    public void setCurrentDirectory(String dir){
		currentDirectory = dir;
		for(int i= 0; i< referencePanels.size(); i++){
    		ReferencePanel rp = (ReferencePanel) referencePanels.elementAt(i);
			rp.setCurrentDirectory(dir);
    	}
    }

    private javax.swing.JButton AddButton;
    private javax.swing.JScrollPane ListScrollPane;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel ButtonPanel;

}
