/*
 * Builds a Swing form for a recording session's metadata and converts it to and from XML.
 * parseNode fills the widgets from an element's NAME attribute and its child elements.
 * generateNode writes DESCRIPTION, optional FDESCRIPTION, ACCESS, optional INFOFILE,
 * PROJECT_CONTROLER and KEYS elements into a fragment. The session name and recording date are not
 * in that fragment; the date is read through getDate instead. The key table's model TMod is shared
 * by the constructor, the Add button, clear, exit, parseNode and generateNode, and warning
 * listeners are kept here and also registered on both date panes.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import nl.zendatix.browsablecorpus.event.WarningEvent;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class MainPanel extends BCPanel {
  /**
   * Listeners registered through addWarningEventListener; throwWarningEvent calls them in
   * insertion order before forwarding the event to the date panes.
   */
  private Vector WarningListeners = new Vector();
  
  /**
   * dateIP holds the session recording date read and written by getDate and setDate; accessDIP
   * holds the availability assessment date that becomes the DATE attribute of ACCESS.
   */
  private DateInputPane
    dateIP = new DateInputPane(), accessDIP = new DateInputPane();  
    
  public JTextField
    projectControlerTF = new JTextField("", 10),
    nameTF = new JTextField("", 10);
  public JTextArea 
    descriptionTA = new JTextArea(5, 20), 
    fdescriptionTA = new JTextArea(5, 20);
  public JTextField 
    accessTF = new JTextField("", 10), 
    fdescriptionTF = new JTextField("", 10), 
    infofileTF = new JTextField("", 10);
  public JLabel 
    infofileL = new JLabel("");
  private int 
    noKeys = 50;
  /**
   * Backing model of keysTB, with the columns Name and Value; rows with a blank name are tolerated
   * here and skipped on output.
   */
  private DefaultTableModel 
    TMod = new DefaultTableModel() ;
  public JTable 
    keysTB = new JTable(TMod);
  /**
   * infofileL is passed to this panel and is also shown beside the Details button in the
   * constructor.
   */
  public InfofilePanel 
    infofilePanel = new InfofilePanel(infofileL);
  
  
/**
 *Constructor
 */
  
  public MainPanel () {
    // Each label gets a 150x27 preferred size below, which acts as a fixed-width left column so
    // the fields of every row line up.
    JLabel 
      descriptionLabel = new JLabel("Description: "),
      accessLabel = new JLabel("Access: "), 
      fdescriptionLabel = new JLabel("FDescription: "),
      projectControlerLabel = new JLabel("Project Controler: "),
      infofileLabel = new JLabel("Infofile: "),
      keysLabel = new JLabel("Keys: ");
    JButton  
      fdescriptionBTbrowse = new JButton("Browse"),
      keysBTadd;
      
    MyBTListener fdescriptionBTlistener = new MyBTListener (fdescriptionTF);
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    keysTB.setDefaultEditor(new JTextField().getClass(), 
      new DefaultCellEditor(new JTextField()));
    String data[]={"", ""};
    
    // The four starting rows are added before the columns exist (columns are added in the keys
    // block below);
    // DefaultTableModel.addColumn fills each existing row's new cell with null, so these cells can
    // read as null rather than "".
    for (int i = 0; i < 4; i++) { 
      TMod.addRow(data);
    }
        
    // Two equal halves: the top holds the session, description and access/project controller rows,
    // and the bottom holds the key table and the fdescription/infofile rows.
    setLayout(new GridLayout(2,1));
    JPanel topPanel = new JPanel(), bottomPanel = new JPanel();
    topPanel.setLayout(new BorderLayout());
    bottomPanel.setLayout(new BorderLayout());
    JPanel sessionPanel = new JPanel();
    sessionPanel.setLayout (new BoxLayout(sessionPanel, BoxLayout.Y_AXIS));
    JPanel accessPanel = new JPanel();
    accessPanel.setLayout (new BoxLayout(accessPanel, BoxLayout.Y_AXIS));
    JPanel fdescriptionPanel = new JPanel();
    fdescriptionPanel.setLayout (new BoxLayout(fdescriptionPanel, BoxLayout.Y_AXIS));
  
    
    fdescriptionBTbrowse.addActionListener(fdescriptionBTlistener);

    {
    // session
      JPanel sessionFieldsPanel = new JPanel();
      // Two rows: the name field above the recording date row.
      sessionFieldsPanel.setLayout(new GridLayout(2, 0));
      JPanel h1 = new JPanel();
      {
        JLabel l= new JLabel ("Session Name: ");
        l.setPreferredSize(new Dimension (150, 27));
        // Top alignment keeps the label level with the first (name) row instead of centred across
        // both rows.
        l.setVerticalAlignment(JLabel.TOP);        
        l.setHorizontalAlignment(JLabel.RIGHT);
        h1.setLayout(new BorderLayout());
        h1.add(l, BorderLayout.WEST);
      }
      sessionFieldsPanel.add(nameTF);
      sessionFieldsPanel.setBorder(BrowsableCorpusEditorConstants.compound1);
      JPanel h2 = new JPanel();
      {
        JLabel l= new JLabel ("Session Recording Date: ");
        l.setHorizontalAlignment(JLabel.RIGHT);        
        h2.setLayout(new BorderLayout());
        h2.add(l, BorderLayout.WEST);
        h2.add(dateIP, BorderLayout.CENTER);
      }
      sessionFieldsPanel.add(h2);
      h1.add(sessionFieldsPanel, BorderLayout.CENTER);
      sessionPanel.add(h1);
    }
    

  
  // desription

    {
      // JLabel(descriptionLabel) + textarea (descriptionTA)        
      descriptionTA.setLineWrap (true);
      // With line wrapping the text area follows the scroll pane's width, so long descriptions
      // break at word boundaries and only scroll vertically.
      descriptionTA.setWrapStyleWord(true);
      descriptionLabel.setVerticalAlignment(JLabel.TOP);        
      descriptionLabel.setHorizontalAlignment(JLabel.RIGHT);
      descriptionLabel.setPreferredSize(new Dimension (150, 27));
      JPanel h = new JPanel(); 
      h.setLayout(new BorderLayout());
    
      h.add(descriptionLabel, BorderLayout.WEST);
      h.add(new JScrollPane(descriptionTA), BorderLayout.CENTER);
      // CENTER gives the description whatever height is left after the session rows above and the
      // access rows below.
      topPanel.add(h, BorderLayout.CENTER);
    }
      // Access (accessTF) and access date (accessDIP)        
    {
      accessLabel.setVerticalAlignment(JLabel.TOP);        
      accessLabel.setHorizontalAlignment(JLabel.RIGHT);
      accessLabel.setPreferredSize(new Dimension (150, 27));
      JPanel h1 = new JPanel();

      JPanel h2 = new JPanel(); h2.setBorder (BrowsableCorpusEditorConstants.compound1);
      JPanel h3 = new JPanel();
      h3.setLayout(new BorderLayout());
      h3.add(new JLabel("Availability Assessment Date: "), BorderLayout.WEST);
      h3.add(accessDIP, BorderLayout.CENTER);
      

      // Access text goes on the first row and the assessment date on the second.
      h2.setLayout(new GridLayout(2, 1));
      h2.add(accessTF);
      h2.add(h3);
      h1.setLayout(new BorderLayout());
      h1.add(accessLabel, BorderLayout.WEST);
      h1.add(h2, BorderLayout.CENTER);
      accessPanel.add(h1);
    }

    // project controler
    {
      projectControlerLabel.setPreferredSize(new Dimension (150, 27));
      projectControlerLabel.setHorizontalAlignment(JLabel.RIGHT);
      JPanel h1 = new JPanel();
      h1.setLayout(new BorderLayout());
      h1.add(projectControlerLabel, BorderLayout.WEST);
      h1.add(projectControlerTF, BorderLayout.CENTER);
      accessPanel.add(h1);
    }
    

    // keys    
    {
      JPanel h = new JPanel();
      h.setLayout(new BorderLayout());
      gbc.anchor = GridBagConstraints.WEST;
      
      // The columns are added here, after the four rows added earlier in the constructor, which is
      // why those rows' cells start as null.
      TMod.addColumn("Name");
      TMod.addColumn("Value");
      
      JComponent scrollPane = new JScrollPane(keysTB);
      scrollPane.setBorder (BrowsableCorpusEditorConstants.loweredbevel);
      scrollPane.setPreferredSize (new Dimension(100, 100));
      
      JPanel  scrollPanePanel = new JPanel();
      scrollPanePanel.setLayout(new BorderLayout());          
      scrollPanePanel.add(scrollPane, BorderLayout.CENTER);
      JPanel btp = new JPanel(); btp.setLayout (new FlowLayout (FlowLayout.LEFT));
      keysBTadd = new JButton("Add a Key");
      // Each click appends an empty row; generateNode drops rows with empty names, so unused rows
      // are never written.
      keysBTadd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
          String dataAr[]={"", ""};
          TMod.addRow(dataAr);        					
				}
      });    
      
      btp.add(keysBTadd);
      scrollPanePanel.add(btp, BorderLayout.SOUTH);
      scrollPanePanel.setBorder(BrowsableCorpusEditorConstants.etched);

      keysLabel.setVerticalAlignment(JLabel.TOP);        
      keysLabel.setHorizontalAlignment(JLabel.RIGHT);
      keysLabel.setPreferredSize(new Dimension (150, 27));
      h.add(keysLabel, BorderLayout.WEST);
      h.add(scrollPanePanel, BorderLayout.CENTER);
      bottomPanel.add(h, BorderLayout.CENTER);
    }
    {
    // fdescription
      BCPanel h = new BCPanel();
      h.setLayout(gb);
      // gbc was given anchor WEST in the keys block and is reused here, so each constraint is set
      // again before each add; weightx 100 with horizontal fill lets the text field take all spare
      // width.
      gbc.weightx = 100;
      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      
      h.add(gbc, gb,0, 0, fdescriptionTF);
      
      // The Browse button gets no weight and no fill, so it keeps its natural size beside the
      // field.
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      
      h.add(gbc, gb, 1, 0, fdescriptionBTbrowse);
      fdescriptionLabel.setPreferredSize(new Dimension (150, 27));
      fdescriptionLabel.setHorizontalAlignment(JLabel.RIGHT);
      JPanel h1 = new JPanel(); h1.setLayout(new BorderLayout());
      h1.add(fdescriptionLabel, BorderLayout.WEST);
      h1.add(h, BorderLayout.CENTER);
      fdescriptionPanel.add(h1);
      
    }

    // Infofile
    {
      
      JButton infofileBT = new JButton("Details");
      infofileBT.addActionListener(new InfofileBTListener(infofilePanel, this));
      {
        BCPanel h;
        h = new BCPanel();
        
        infofileL.setBorder(BrowsableCorpusEditorConstants.empty);
        infofileL.setHorizontalAlignment(JLabel.CENTER);
        h.setLayout(new FlowLayout (FlowLayout.LEFT));
        h.add(infofileBT);
        h.add(infofileL);
 
        JPanel h1 = new JPanel();
        infofileLabel.setHorizontalAlignment(JLabel.RIGHT);
        infofileLabel.setPreferredSize(new Dimension (150, 27));
        h1.setLayout(new BorderLayout());
        h1.add(infofileLabel, BorderLayout.WEST);
        h1.add(h, BorderLayout.CENTER);
        fdescriptionPanel.add(h1);
      }
    }
    
    
    {
      topPanel.add(sessionPanel, BorderLayout.NORTH);
      topPanel.add(accessPanel, BorderLayout.SOUTH);
      bottomPanel.add(fdescriptionPanel, BorderLayout.SOUTH);
      
      add(topPanel);
      add(bottomPanel);
    }
  }
  
  
  

  /**
   * Stores the listener in LISTENER, which is not declared in this class, adds it to each text
   * component and hands it to the infofile panel; the key table and date panes get no key
   * listener, so edits there do not reach it.
   */
  public void addFileChangedByKeyListener (FileChangedByKeyListener fcbl){
    LISTENER = fcbl;
    projectControlerTF.addKeyListener (LISTENER);
    nameTF.addKeyListener (LISTENER);
    fdescriptionTA.addKeyListener (LISTENER);
    accessTF.addKeyListener (LISTENER);
    fdescriptionTF.addKeyListener (LISTENER);
    infofileTF.addKeyListener (LISTENER);
    descriptionTA.addKeyListener (LISTENER);
    infofilePanel.addFileChangedByKeyListener (fcbl);
  }
      
  /**
   * Registering the listener on both date panes as well lets them report their own warnings to it;
   * removeWarningEventListener undoes all three registrations.
   */
  public void addWarningEventListener(WarningEventListener warningEventListener) {
    WarningListeners.add (warningEventListener);
    dateIP.addWarningEventListener (warningEventListener);
    accessDIP.addWarningEventListener (warningEventListener);    
  };  
  
  /**
   * Empties the text components and the infofile panel and removes every key row, leaving a table
   * with no rows; the date panes keep their values.
   */
  public void clear () {
    projectControlerTF.setText("");
    nameTF.setText("");
    descriptionTA.setText("");
    fdescriptionTA.setText("");
    accessTF.setText("");
    fdescriptionTF.setText("");
    infofileTF.setText("");
    infofilePanel.clear();
    // The count is taken once and row 0 is removed each time, because each removal shifts later
    // rows up; with 5 rows, removing index i instead would fail at the fourth removal, when index
    // 3 no longer exists.
    int 
      rc = keysTB.getRowCount();
    for (int i = 0; i < rc ; i++) {
      TMod.removeRow (0);
    }      
    
  }
  
  /**
   * Calls stopCellEditing on the editor of every cell, so a value still being typed is committed
   * into TMod before something such as generateNode reads it.
   */
  public void exit () {      
    int rc = TMod.getRowCount();
    int cc = TMod.getColumnCount();      
    for (int i = 0 ; i < rc;  i++) {
      for (int j = 0; j < cc; j++) {
        CellEditor cellEditor = keysTB.getCellEditor (i, j);
        // Any exception from one cell is ignored, so the remaining cells are still processed.
        try {
          cellEditor.stopCellEditing ();
        } catch (Exception ex) {};          
      }
    }
  }

  /**
   * The children are appended in a fixed order. FDESCRIPTION is only added when its field is
   * non-empty, and INFOFILE only when the infofile panel is not empty.
   */
  public DocumentFragment generateNode (String nodeName, XmlDocument xmldoc, int id) {
    DocumentFragment df = xmldoc.createDocumentFragment();
    ElementNode 
      descriptionNode = (ElementNode)xmldoc.createElement("DESCRIPTION"),
      fdescriptionNode = (ElementNode)xmldoc.createElement ("FDESCRIPTION"),
      projectControlerNode = (ElementNode)xmldoc.createElement ("PROJECT_CONTROLER"),
      accessNode = (ElementNode)xmldoc.createElement("ACCESS"),
      keysNode = (ElementNode)xmldoc.createElement("KEYS");
    
    descriptionNode.appendChild(xmldoc.createTextNode (descriptionTA.getText()));
    projectControlerNode.setAttribute("NAME", projectControlerTF.getText()); 
    accessNode.appendChild (xmldoc.createTextNode(accessTF.getText ()));
    accessNode.setAttribute ("DATE", accessDIP.getDateString());
    fdescriptionNode.setAttribute ("FORMAT", "text/html");
    // SRC is the prefix joined directly to the field text with no separator, e.g. a prefix "docs/"
    // and text "a.html" give "docs/a.html".
    fdescriptionNode.setAttribute ("SRC",
      globalFDescriptionFilePrefix + fdescriptionTF.getText());
    
    df.appendChild (descriptionNode);
    if (fdescriptionTF.getText().length() > 0) {
      df.appendChild (fdescriptionNode);
    }
    df.appendChild (accessNode);
    if (! infofilePanel.isEmpty()) {
      df.appendChild(infofilePanel.generateNode("INFOFILE",  xmldoc));
    }
    df.appendChild (projectControlerNode);
    // KEYS is always written, even with no KEY children, and can be attached before it is filled
    // because DOM children added later still appear in the fragment.
    df.appendChild (keysNode);
    {
      int rc = TMod.getRowCount();
      for (int i = 0; i < rc; i++) {
        // Rows whose name cell is null or empty are skipped, so blank padding rows never produce a
        // KEY element. A null value cell, as in the four initial rows, is written as "".
        if (TMod.getValueAt(i, 0) == null
          || TMod.getValueAt(i, 0).toString().equals("")) {
        } else {
          ElementNode 
            keyNode = (ElementNode)xmldoc.createElement("KEY");
          keyNode.setAttribute ("NAME", TMod.getValueAt(i, 0).toString());
          keyNode.setAttribute ("VALUE", TMod.getValueAt(i, 1) == null ? "" : TMod.getValueAt(i, 1).toString());
          keysNode.appendChild(keyNode);
        }
      }
    }        
     
    return df;      
  }
  
  public String getDate() {
    return dateIP.getDateString();
  };      

  public Enumeration getWarningEventListeners() {
    return WarningListeners.elements();
  }
  
  /**
   * Reads NAME from the node itself into the name field, then handles each child element by its
   * name; non-element children and unrecognised names are ignored, and a repeated text element
   * overwrites the earlier value.
   */
  public void parseNode (Node node) {
    NodeList nodeList = node.getChildNodes();
    
    {
      // The cast requires node to be an ElementNode; any other Node type throws
      // ClassCastException.
      ElementNode elemNode = (ElementNode) node;
      nameTF.setText (getAttributeByName (elemNode, "NAME"));
    } 
    
   
    for (int i = 0; i < nodeList.getLength(); i++) {
      short nodeType = nodeList.item(i).getNodeType();
      if (nodeType == Node.ELEMENT_NODE) {
        if (nodeList.item(i).getNodeName().compareTo("DESCRIPTION") == 0) {                    
          descriptionTA.setText(parseDescriptionNode (nodeList.item(i)));
        } else if (nodeList.item(i).getNodeName().compareTo("FDESCRIPTION") == 0) {
          fdescriptionTF.setText(
            checkSRC(getAttributeByName ((ElementNode)nodeList.item (i), "SRC"), "fdescription"));
        } else if (nodeList.item(i).getNodeName().compareTo("ACCESS") == 0) {
          accessTF.setText(parseDescriptionNode (nodeList.item(i)));
          accessDIP.setDate (
            getAttributeByName ((ElementNode) nodeList.item(i), "DATE"));
        } else if (nodeList.item(i).getNodeName().compareTo("PROJECT_CONTROLER") 
                                                                    == 0) {
          projectControlerTF.setText (
            getAttributeByName ((ElementNode) nodeList.item(i), "NAME"));
        } else if (nodeList.item(i).getNodeName().compareTo("INFOFILE") == 0) {
          infofilePanel.parseNode (nodeList.item(i));
        } else if (nodeList.item(i).getNodeName().compareTo("KEYS") == 0) {
          // j counts the KEY elements read, and the padding below is based on it.
          int j = 0;
          
          NodeList nl1 = nodeList.item(i).getChildNodes();
          for (int k = 0; k < nl1.getLength(); k++) {
            short nodeType1 = nl1.item(k).getNodeType();
            
            if (nodeType1 == Node.ELEMENT_NODE) {
              if (nl1.item(k).getNodeName().compareTo("KEY") == 0) {
                String data[] = {"", ""}; 
                data[0] = getAttributeByName ((ElementNode)nl1.item (k), "NAME");
                data[1]= getAttributeByName ((ElementNode)nl1.item (k), "VALUE");

                // Rows are appended to whatever TMod already holds; nothing in this method removes
                // earlier rows.
                TMod.addRow(data);
                j++;
              }
            }
          }
          // Padding: fewer than 4 keys are topped up to 4 rows (e.g. 2 keys plus 2 blank rows),
          // while 4 or more keys get one extra blank row (e.g. 5 keys give 6 rows). Both loops
          // reuse one array, and addRow copies it into a new row.
          String data[] = {"", ""};
          for (int k = j; k < 4; k++) {
            TMod.addRow(data);
          }
          if (j > 3) {
            TMod.addRow(data);
          }
        }
      }
    }
  }
  
  public void removeWarningEventListener(WarningEventListener warningEventListener) {
    WarningListeners.remove (warningEventListener);
    dateIP.removeWarningEventListener (warningEventListener);
    accessDIP.removeWarningEventListener (warningEventListener);
    
  }
    
  /**
   * Sets only the recording date pane; accessDIP is set from the ACCESS element in parseNode.
   */
  public void setDate (String s) {
    dateIP.setDate(s);   
  }
      
  /**
   * The locally registered listeners receive the event first, in registration order, and then both
   * date panes are given it.
   */
  public void throwWarningEvent(WarningEvent we) {
    for (int i = 0; i < WarningListeners.size(); i++) {
      WarningEventListener wel = (WarningEventListener)WarningListeners.elementAt(i);
      wel.warningThrown (we);
    }
    dateIP.throwWarningEvent (we);
    accessDIP.throwWarningEvent (we);
  }  
}
;
