/*
 * Base panel for the editor's forms, combining GridBag placement helpers, XML read and write
 * helpers, listener slots and warning broadcasting. The prefix values are static, so one setting
 * is seen by every panel, and checkSRC uses them to shorten SRC paths. The placement helpers write
 * grid coordinates into a caller-supplied constraints object before registering it. The node
 * helpers build DESCRIPTION and INFOFILE elements from a given XmlDocument, and they read
 * attributes, child elements and the first text child back out.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import nl.zendatix.browsablecorpus.event.WarningEvent;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BCPanel extends JPanel implements ComboBoxSet, CanWarn {
    /**
     * These entity-reference strings only name the prefixes; the matching values below are what
     * checkSRC actually compares against.
     */
    static String globalPrefix = "^globalPrefix;";
    static String globalInfofilePrefix = "^globalPrefix;^infofilePrefix;";
    static String globalTranscriptionFilePrefix = "^globalPrefix;^transcriptionfilePrefix;";
    static String globalMediaFilePrefix = "^globalPrefix;^mediafilePrefix;";
    static String globalLabelFilePrefix = "^globalPrefix;^labelfilePrefix;";
    static String globalFDescriptionFilePrefix = "^globalPrefix;^fdescriptionfilePrefix;";
    
    /**
     * All values start empty, and an empty prefix is never stripped, so until a value is set,
     * checkSRC falls back to keeping only the file name.
     */
    static String globalPrefixValue = "";
    static String globalInfofilePrefixValue = "";
    static String globalTranscriptionFilePrefixValue = "";
    static String globalMediaFilePrefixValue = "";
    static String globalLabelFilePrefixValue = "";
    static String globalFDescriptionFilePrefixValue = "";
    
    /**
     * Listeners are kept in registration order, and the Vector does not reject duplicates, so a
     * listener added twice is called twice.
     */
    private Vector WarningListeners = new Vector(); 
    
    private BCWindow win;
    /**
     * Each slot holds at most one listener; the add methods replace the previous one, and the
     * getters return null until one is set.
     */
    FileChangedByKeyListener LISTENER;
    FileChangedByActionListener CBLISTENER;

    public BCPanel() {
    }
    
    public BCPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }
     
    //And another method for adding panels to a panel
    public void add(GridBagConstraints c, GridBagLayout layout, int x, int y, Component panel) {
        c.gridx = x;
        c.gridy = y;
        // GridBagLayout.setConstraints stores a copy, so the same constraints object can be reused
        // and changed for the next component.
        layout.setConstraints(panel,c);
        add(panel);
    }
    
    public void add(GridBagConstraints c, GridBagLayout layout, int x, int y, JComponent panel) {
        c.gridx = x;
        c.gridy = y;
        layout.setConstraints(panel,c);
        // Setting the layout on every add ensures that the layout object whose constraints were
        // just registered is the one this panel uses.
        setLayout(layout);
        add(panel);
    }
    
    public void add(GridBagConstraints c, GridBagLayout layout, JComponent panel) {
        // RELATIVE places the component after the previously added one.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        layout.setConstraints(panel,c);
        setLayout(layout);
        add(panel);
    }
    
    /**
     * Same placement, but the component and layout go to panAdd instead of this panel.
     */
    public void add(JPanel panAdd, GridBagConstraints c, GridBagLayout layout, int x, int y, JComponent panel) {
        c.gridx = x;
        c.gridy = y;
        layout.setConstraints(panel,c);
        panAdd.setLayout(layout);
        panAdd.add(panel);
    }
    
    public void add(JPanel panAdd, GridBagConstraints c, GridBagLayout layout, JComponent panel) {
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        layout.setConstraints(panel,c);
        panAdd.setLayout(layout);
        panAdd.add(panel);
    }

    public void addFileChangedByActionListener(FileChangedByActionListener CBL) {
        CBLISTENER = CBL;
    }

    public void addFileChangedByKeyListener(FileChangedByKeyListener l) {
        LISTENER = l;
    }
    
    public void addWarningEventListener(WarningEventListener wl) {
        WarningListeners.add(wl); 
    }
    
    /**
     * The global prefix is tried first and then the prefix for the scope, so a scope prefix only
     * matches what follows the global one. For example, with global "data/" and media "wav/",
     * "data/wav/a.wav" in scope media becomes "a.wav". If neither prefix is stripped, only the
     * part after the last file separator is kept, so "/x/y/a.wav" gives "a.wav".
     */
    public String checkSRC(String src, String scope) {
        Log.out.println("Parsing SRC (BCPanel.checkSRC): " + src + "   " + scope);
        boolean stripped = false;
        if(globalPrefixValue == null) globalPrefixValue = "";
        // The non-empty test matters because every string starts with "", so an unset prefix would
        // otherwise count as stripped and suppress the file-name fallback.
        if((src.startsWith(globalPrefixValue)) && (!globalPrefixValue.equals(""))) {
            src = src.substring(globalPrefixValue.length());
            stripped = true;
        }
        // Scopes are compared with equals, so at most one scope-specific prefix is stripped. Like
        // the global one, an empty scope prefix does not count as a strip.
        if(scope.equals("label")) {
            if((src.startsWith(globalLabelFilePrefixValue)) && (!globalLabelFilePrefixValue.equals(""))) {
                src = src.substring(globalLabelFilePrefixValue.length());
                stripped = true;
            }
        }
        if(scope.equals("fdescription")) {
            if((src.startsWith(globalFDescriptionFilePrefixValue)) && (!globalFDescriptionFilePrefixValue.equals(""))) {
                src = src.substring(globalFDescriptionFilePrefixValue.length());
                stripped = true;
            }
        } 
        if(scope.equals("media")) {
            if((src.startsWith(globalMediaFilePrefixValue)) && (!globalMediaFilePrefixValue.equals(""))) {
                src = src.substring(globalMediaFilePrefixValue.length());
                stripped = true;   
            }   
        } 
        if(scope.equals("transcription")) {
            if((src.startsWith(globalTranscriptionFilePrefixValue)) && (!globalTranscriptionFilePrefixValue.equals(""))) {
                src = src.substring(globalTranscriptionFilePrefixValue.length());
                stripped = true;   
            }   
        } 
        if(scope.equals("info")) {
            if((src.startsWith(globalInfofilePrefixValue)) && (!globalInfofilePrefixValue.equals(""))) {
                src = src.substring(globalInfofilePrefixValue.length());
                stripped = true;   
            }   
        } 
        // When no separator is present, lastIndexOf gives -1 and the +1 makes the substring start
        // at 0, so the whole string is kept.
        if (stripped == false) { src = src.substring((src.lastIndexOf(System.getProperty("file.separator"))+1)); }
        Log.out.println("Corrected SRC: " + src);
        return src;
    }

    public void clear() {
    }

    public void exit() {
    }

    //generate Description node 
    public ElementNode generateDescriptionNode(String description, XmlDocument RootD) {
        // The element is created by RootD but not attached anywhere; the caller must append it to
        // its parent.
        ElementNode DescriptionNode = (ElementNode)RootD.createElement("DESCRIPTION");
        DescriptionNode.appendChild(RootD.createTextNode(description));

        return DescriptionNode;
    }

    //generate Description node 
    public ElementNode generateDescriptionNode(String description, XmlDocument RootD, int personNumber) {
        // personNumber is not used, so this gives the same node as the two-argument version.
        ElementNode DescriptionNode = (ElementNode)RootD.createElement("DESCRIPTION");
        DescriptionNode.appendChild(RootD.createTextNode(description));

        return DescriptionNode;
    }

    //generate Infofile node
    public ElementNode generateInfofileNode(String name, String src, String description, XmlDocument RootD) {
        // Builds an INFOFILE element holding one DESCRIPTION child plus NAME and SRC attributes;
        // like the description node, it is returned unattached.
        ElementNode infofile = (ElementNode)RootD.createElement("INFOFILE");
        infofile.appendChild(generateDescriptionNode(description, RootD));

        infofile.setAttribute("NAME", name);
        infofile.setAttribute("SRC", src);
        return infofile;
    }

    //generate Infofile node
    public ElementNode generateInfofileNode(String name, String src, String format, String description, XmlDocument RootD) {
        // Same as the four-argument version but also sets a FORMAT attribute.
        ElementNode infofile = (ElementNode)RootD.createElement("INFOFILE");
        infofile.appendChild(generateDescriptionNode(description, RootD));

        infofile.setAttribute("NAME", name);
        infofile.setAttribute("FORMAT", format);
        infofile.setAttribute("SRC", src);
        return infofile;
    }

    public ElementNode generateNode(String name) {
        return new ElementNode();
    }

    public ElementNode generateNode(String name, ElementNode parent) {
        return new ElementNode();
    }

    //returns attribute value for attribute named attrName for specified ELEMENT_NODE
    public String getAttributeByName(ElementNode node, String attrName) {
        // Returns "" when no attribute matches, which is the same as an attribute with an empty
        // value.
        NamedNodeMap nnm = node.getAttributes();

        for (int i = 0; i < nnm.getLength(); i++) {
            if (nnm.item(i).getNodeType() == Node.ATTRIBUTE_NODE &&
                nnm.item(i).getNodeName().compareTo(attrName) == 0 ) {
                return nnm.item(i).getNodeValue();
            }
        }

        return "";
    }

    //returns first element node in child nodes naming specified element 
    public ElementNode getElementByName(ElementNode node, String elementName) {
        // Only direct children are searched and the first match wins; null is returned when none
        // matches, so callers must check for it.
        NodeList nl = node.getChildNodes();

        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE &&
                nl.item(i).getNodeName().compareTo(elementName) == 0 ) {
                return (ElementNode)nl.item(i);
            }
        }

        return null;
    }

    public FileChangedByActionListener getFileChangedByActionListener() {
        return CBLISTENER;
    }

    public FileChangedByKeyListener getFileChangedByKeyListener() {
        return LISTENER;
    }

    public Enumeration getWarningEventListeners() {
        // The Enumeration runs over the live Vector, so listeners added or removed while it is in
        // use can affect it.
        return WarningListeners.elements();
    }

    //parses DESCRIPTION node and returns text for node
    public String parseDescriptionNode(Node desNode) {
        // Only the first text child is returned; if the node has none, the result is "".
        NodeList desNodelist = desNode.getChildNodes();
        for(int k=0; k<(desNodelist.getLength()); k++) {
            if (desNodelist.item(k).getNodeType() == Node.TEXT_NODE) {
                return desNodelist.item(k).getNodeValue();
            }
        }

        return "";
    }

    //parses REMARK node and returns text for remark
    public String parseRemarkNode(Node remarkNode) {
        // Works exactly like parseDescriptionNode: the first text child is returned, or "" when
        // there is none.
        NodeList RemarkNodelist = remarkNode.getChildNodes();
        for(int k=0; k<(RemarkNodelist.getLength()); k++) {
            if (RemarkNodelist.item(k).getNodeType() == Node.TEXT_NODE) {
                return RemarkNodelist.item(k).getNodeValue();
            }
        }
     
        return "";
    }    
    
    public void removeWarningEventListener(WarningEventListener wl) {
        WarningListeners.remove(wl);
    }

    public void throwWarningEvent(WarningEvent new_event) {
        // Listeners are called one after another on the calling thread; if one throws, the
        // listeners after it are not reached.
        for (int i = 0; i < WarningListeners.size(); i++) {
             ((WarningEventListener)WarningListeners.elementAt(i)).warningThrown(new_event);
        } 
    }

}
