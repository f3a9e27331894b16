/*
 * Builds a form for a content section (a wrapping description area, an editable two-column
 * Name/Value key table, an infofile row and a scrollable stack of language panels) and moves data
 * between that form and an XML element. parseNode fills the form from a node and adds language
 * panels when the node holds more LANGUAGE elements than there are panels. generateNode writes the
 * form back as a new element with LANGUAGE, DESCRIPTION, INFOFILE and KEYS children. One
 * GridBagLayout and one GridBagConstraints object are shared by every grid panel and changed step
 * by step, so each add depends on the constraint values left by earlier steps. Calling exit before
 * generateNode commits text still held in a cell editor to the table model, which generateNode
 * reads.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContentPanel extends BCPanel  {

    public JLabel infofileL = new JLabel("");
    public JTextArea descriptionTA = new JTextArea(5,20);
    public JTextField keywordsTF = new JTextField("",20);
    public JButton infofileBT = new JButton("Details");
    public JTextField infoFileTF = new JTextField("",20);
    public InfofilePanel infofilePanel = new InfofilePanel(infofileL);
    /**
     * Fixed capacity of 100 language panels; only the first noContentLanguages slots are filled,
     * three by the constructor and any further ones by parseNode, which can raise the count up to
     * this length.
     */
    public LanguagesPanel[] languagesPanel = new LanguagesPanel[100];
    /**
     * Number of filled slots in languagesPanel and the bound of every loop over them; parseNode
     * raises it and nothing here lowers it, so clear keeps any extra panels.
     */
    public int noContentLanguages = 3;
    private BCPanel p = new BCPanel();
    public BCPanel p2 = new BCPanel();
    /**
     * GridBagLayout stores constraints per component, which lets this one instance lay out p, p2,
     * this panel and the languages container.
     */
    public GridBagLayout layout = new GridBagLayout();
    /**
     * Working constraints reused for every add; the constructor ends by resetting them, and
     * parseNode sets fill again before adding a new language panel.
     */
    public GridBagConstraints c = new GridBagConstraints();
    public JButton addLanguageBT = new JButton("Add a language...");
    private int noKeys = 50;
    // content keys
    private DefaultTableModel TMod = new DefaultTableModel();
    public JTable keysTB = new JTable(TMod);

public ContentPanel(){
    JLabel contentDescriptionL = new JLabel ("Description: ");
    JScrollPane descriptionSCROLL = new JScrollPane();
    keysTB.setDefaultEditor(
        (new JTextField()).getClass(),
        new DefaultCellEditor (new JTextField())
    );
    String[] keysINIT = new String[] {"",""};
    // These rows are added while the model has no columns yet, so once the Name and Value columns
    // are added their cells hold null rather than "".
    for (int i = 0; i < 4; i++) TMod.addRow(keysINIT);
    p.setLayout(layout);
    p2.setLayout(layout);
    this.setLayout(layout);
    descriptionSCROLL.add(descriptionTA);
    // CONTENT DESCRIPTION
    c.anchor=c.WEST;
    c.insets = new Insets (1, 1, 1, 1);
    c.fill = c.BOTH;
    c.weightx = 0.0;
    c.weighty = 100.00;
    c.gridwidth= 1;
    c.anchor=c.EAST;
    p.add(c, layout, contentDescriptionL);
    c.anchor=c.WEST;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridwidth= c.REMAINDER;                // end row the box is on
    c.gridheight = 2;
    c.fill = c.BOTH;
    descriptionTA.setLineWrap(true);
    descriptionTA.setWrapStyleWord(true);
    p.add(c, layout, new JScrollPane(descriptionTA));
    // Width and height go back to one so the next label starts as a single cell.
    c.gridwidth= 1;
    c.gridheight = 1;

    // CONTENT KEYWORDS
    c.fill = c.HORIZONTAL;
    c.weightx = 0.0;
    c.anchor=c.EAST;
    JLabel contentKeywordsL = new JLabel ("Keys: ");
    JPanel keysOuterPanel = new JPanel();
    keysOuterPanel.setLayout(new BorderLayout());
    c.anchor=c.WEST;
    // table
    TMod.addColumn("Name");
    TMod.addColumn("Value");
    JComponent pe = new JScrollPane(keysTB);
    pe.setBorder(BrowsableCorpusEditorConstants.loweredbevel);
    pe.setPreferredSize(new Dimension(100, 100));
    JPanel keysPanel = new JPanel();
    keysPanel.setLayout(new BorderLayout());
    keysPanel.add(pe, BorderLayout.CENTER);
    JPanel ButtonPanel= new JPanel();
    ButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JButton button = new JButton ("Add a Key");
    button.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            // Each click appends one blank Name/Value row; generateNode later drops rows whose
            // name is still empty.
            Object[] r = new String[] {"",""};
            TMod.addRow(r);
        }
    });
    ButtonPanel.add (button);
    keysPanel.setBorder(BrowsableCorpusEditorConstants.etched);
    keysPanel.add(ButtonPanel, BorderLayout.SOUTH);
    /* add it in*/
    keysOuterPanel.add(keysPanel, BorderLayout.CENTER);
    p.add(c, layout, contentKeywordsL);
    c.anchor=c.WEST;
    c.fill = c.HORIZONTAL;
    c.gridwidth = c.REMAINDER;
    c.weightx = 1.0;
    p.add(c, layout, keysOuterPanel);

    // INFOFILE DETAILS
    c.fill = c.BOTH;
    c.weightx = 0.0;
    c.gridwidth = 1;
    c.anchor=c.EAST;
    p.add(c, layout, new JLabel ("Infofile: "));
    c.anchor=c.WEST;
    c.fill = c.NONE;
    // RELATIVE makes the Details button the next-to-last cell, so the infofile label added after
    // it with REMAINDER takes the rest of the row.
    c.gridwidth = c.RELATIVE;
    c.weightx = 0.0;
    infofileBT.addActionListener(new InfofileBTListener(infofilePanel, this));
    p.add(c,layout, infofileBT);
    c.gridwidth = c.REMAINDER;
    c.weightx = 1.0;
    c.fill = c.HORIZONTAL;
    c.anchor = c.EAST;
    infofileL.setBorder(BrowsableCorpusEditorConstants.empty);
    infofileL.setHorizontalAlignment(SwingConstants.LEFT);
    p.add(c, layout, infofileL);
    c.anchor=c.WEST;

    /* this part is for languages */
    for (int i = 0; i < noContentLanguages; i++){
            // Panels are numbered from one, so slot i gets number i+1.
            languagesPanel[i] = new LanguagesPanel(i+1);
            c.fill = c.HORIZONTAL;
            p2.add(c,layout,1,i,(languagesPanel[i]));
        }
        // final panel made
        JComponent p1 = new JScrollPane(p);
        JScrollPane languagesSCROLL = new JScrollPane(p2);
        p1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED) , "General Content Data"));
        // new gridbag
        BCPanel contentPanel = new BCPanel();
        contentPanel.setBorder( BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED) , "Languages"));
        contentPanel.setLayout(layout);
        // languages
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = c.BOTH;
        // The languages scroll pane gets weights of 1 and fill BOTH so it takes the spare space,
        // while the add button below keeps its preferred size with zero weight and no fill.
        contentPanel.add(c, layout, 0, 0, languagesSCROLL);
        // button
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = c.NONE;
        c.anchor = c.CENTER;
        contentPanel.add(c, layout, 0, 1, addLanguageBT);
        // content panel made
        c.fill = c.BOTH;
        c.gridwidth = c.REMAINDER;
        c.gridheight = 1;
        c.weightx = 100.00;
        c.weighty = 100.00;
        this.add(c, layout,0,0, p1);
        c.fill = c.BOTH;
        c.gridwidth = c.REMAINDER;
        c.gridheight = 1;
        c.weightx = 100.00;
        c.weighty = 100.00;
        this.add(c, layout,0,1, contentPanel);
        // reset constraints
        c.fill = c.NONE;
        c.anchor = c.CENTER;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        addLanguageBT.addActionListener(new AddLanguageBTListener(this));
}

public void addFileChangedByKeyListener(FileChangedByKeyListener LISTENER){
    // The listener is kept so parseNode can attach it to language panels it creates later; only
    // panels that exist at this call are wired here.
    this.LISTENER = LISTENER;
    descriptionTA.addKeyListener(LISTENER);
    keywordsTF.addKeyListener(LISTENER);
    infoFileTF.addKeyListener(LISTENER);
    infofilePanel.addFileChangedByKeyListener(LISTENER);
    for (int i = 0; i < noContentLanguages; i++){
        languagesPanel[i].addFileChangedByKeyListener(LISTENER);
    }
}

public void clear(){
    descriptionTA.setText("");
    keywordsTF.setText("");
    infoFileTF.setText("");
    infofilePanel.clear();
    for (int i = 0; i < noContentLanguages; i++){
        languagesPanel[i].clear();
    }
    // The count is read once because each removeRow(0) shrinks the table; the table ends with no
    // rows, unlike the four blank rows the constructor adds.
    int x = keysTB.getRowCount();
    for (int i = 0; i < x; i++){
        TMod.removeRow(0);
    }
}

public void exit (){
    // Stops editing in every cell so typed text still in an editor reaches the model; an exception
    // from any editor is ignored so the remaining cells are still processed.
    int rows = TMod.getRowCount();
    int columns = TMod.getColumnCount();
    for (int x = 0; x < rows; x++){
        for (int y = 0; y < columns; y++){
            CellEditor cedit = keysTB.getCellEditor(x,y);
            try {
                cedit.stopCellEditing();
            }
            catch (Exception e){
                // nothing
            }
        }
    }
}

public ElementNode generateNode (String NAME, XmlDocument DOCUMENT){
    /* creates a node with what is in here */
    ElementNode element = (ElementNode) DOCUMENT.createElement(NAME);
    // Only filled slots are visited, and a panel that reports empty adds no LANGUAGE child, so
    // LANGUAGE children come first, in panel order.
    for (int i = 0; i < noContentLanguages; i++){
        // only accept non empty
        if (!languagesPanel[i].isEmpty()){
            ElementNode newlanguage = languagesPanel[i].generateNode ("LANGUAGE", DOCUMENT);
            element.appendChild(newlanguage);
        }
    }
    // for the description
    descriptionTA.setLineWrap(true);
    if (!descriptionTA.getText().equals("")) element.appendChild(generateDescriptionNode(descriptionTA.getText(), DOCUMENT, 1));
    // for the infofile
    if (!infofilePanel.isEmpty()) element.appendChild(infofilePanel.generateNode("INFOFILE", DOCUMENT));
    // add the keys
    ElementNode keys = (ElementNode) DOCUMENT.createElement("KEYS");
    element.appendChild(keys);
    int r = TMod.getRowCount();
    for (int x = 0; x < r; x++){
        // Rows whose name is null or "" are skipped, which drops the blank padding rows. A null
        // value cell, as in the four initial rows, is written as "".
        if (TMod.getValueAt(x, 0) != null && !(TMod.getValueAt(x,0).toString().equals(""))){
            ElementNode key = (ElementNode) DOCUMENT.createElement("KEY");
            key.setAttribute("NAME", TMod.getValueAt(x,0).toString());
            key.setAttribute("VALUE", TMod.getValueAt(x, 1) == null ? "" : TMod.getValueAt(x, 1).toString());
            keys.appendChild(key);
        }
    }
    return element;
}

public int parseNode(Node CONTENT){
    // Children are handled in document order, so a later DESCRIPTION or INFOFILE overwrites what
    // an earlier one set.
    NodeList cs = CONTENT.getChildNodes();
    int languageCount = 0;
    // there should be no keys attribute, but if there is add it
    String OLDKEYS = getAttributeByName((ElementNode)CONTENT, "KEYWORDS");
    // Counts the key rows this call adds, which decides the blank-row padding at the end.
    int keysdone = 0; // for checking
    // look in all the children for details
    if (cs.getLength()>0){
        for (int y = 0; y < cs.getLength(); y++){
            if ((cs.item(y).getNodeType() == Node.ELEMENT_NODE) &&
                (cs.item(y).getNodeName().compareTo("DESCRIPTION") == 0)){
                    descriptionTA.setLineWrap(true);
                    descriptionTA.setText(parseDescriptionNode(cs.item(y)));
            }
            if ((cs.item(y).getNodeType() == Node.ELEMENT_NODE) &&
                (cs.item(y).getNodeName().compareTo("INFOFILE") == 0)){
                    infofilePanel.parseNode(cs.item(y));
            }
            if ((cs.item(y).getNodeType() == Node.ELEMENT_NODE) &&
            (cs.item(y).getNodeName().compareTo("LANGUAGE") == 0)){
                // add more language panels when there are more languages than panels
                while (languageCount >= noContentLanguages){
                    // languageCount rises by one for each LANGUAGE element, so this loop adds at
                    // most one panel per element; the new panel gets the stored key listener, and
                    // p2 is refreshed so it appears.
                    languagesPanel[noContentLanguages] = new LanguagesPanel (noContentLanguages+1);
                    languagesPanel[noContentLanguages].addFileChangedByKeyListener(getFileChangedByKeyListener());
                    c.fill = c.HORIZONTAL;
                    p2.add(c,layout,1,noContentLanguages,(languagesPanel[noContentLanguages]));
                    p2.updateUI();
                    noContentLanguages++;
                }
                // Panels beyond the last parsed language keep whatever they already held.
                languagesPanel[languageCount].parseNode(cs.item(y));
                languageCount++;
            }
            if ((cs.item(y).getNodeType() == Node.ELEMENT_NODE) &&
                (cs.item(y).getNodeName().compareTo("KEYS") == 0)){
                    NodeList KEYS = cs.item(y).getChildNodes();
                    for (int z = 0; z < KEYS.getLength(); z++){
                        if ((KEYS.item(z).getNodeType() == Node.ELEMENT_NODE) && (KEYS.item(z).getNodeName().compareTo("KEY") == 0)){
                            String[] key = new String[] {"",""};
                            key[0] = getAttributeByName((ElementNode)KEYS.item(z), "NAME");
                            key[1] = getAttributeByName((ElementNode)KEYS.item(z), "VALUE");
                            // Rows are appended after whatever the table already holds; nothing
                            // here empties it first.
                            TMod.addRow(key);
                            keysdone ++;
                        }
                    }
                }
        }
    }
    if (OLDKEYS.length()>0){
                    String[] keys = new String[] {"KEYWORDS",OLDKEYS};
                    TMod.addRow(keys);
                    keysdone ++;
                }
    String[] keysINIT = new String[] {"",""};
                    // pad the table to at least 4 rows; add one empty row
                    // when it is already full
                for (int y = keysdone; y < 4; y++) TMod.addRow(keysINIT);
                // With two KEY elements keysdone is 2, so the loop adds two blank rows for four in
                // all; with five it adds none and this line adds one, giving six rows.
                if (keysdone>3) TMod.addRow(keysINIT);
    // The result is 0 on every path.
    return 0;
}
}
