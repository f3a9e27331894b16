/*
 * Holds a vertical, scrolling list of TapePanel editors for the tapes of a recording and moves
 * them to and from XML. parseNode turns one TAPE element into a TapePanel and appends it.
 * generateTapesNode walks the panels in insertion order and writes TAPE elements under a given
 * parent. The "Add a Tape" button appends a blank panel, clear removes all of them, and
 * addTapePanel and clear update the container and the vector together.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A container of all tapes in a recording.
 */
 
public class TapesPanel extends BCPanel 
                        implements ActionListener {
    
    public int noTapes = 10;
    public int noParsedTapes = 0;
    public JTextField[] idTF = new JTextField[20];
    public JTextField[] descriptionTF = new JTextField[20];
    public JTextField[] positionTF = new JTextField[20];
    public JComboBox[] formatCB = new JComboBox[20];
        
    public GridBagLayout layout = new GridBagLayout();
    public GridBagConstraints c = new GridBagConstraints();
    
    public JPanel TapeContainer = new JPanel();
    public int TapesPanels = 0;
    /**
     * Holds the same panels as the children of TapeContainer, in the same order; generateTapesNode
     * and clear walk this vector rather than the container.
     */
    public Vector Tapes = new Vector();
    
    public TapesPanel() {
        
        setLayout(new BorderLayout());
        
        JScrollPane sp = new JScrollPane(TapeContainer, 
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        TapeContainer.setBorder(BrowsableCorpusEditorConstants.loweredbevel);
        // The Y_AXIS box stacks the panels, and TapePanel's maximum height keeps each one from
        // stretching.
        TapeContainer.setLayout(new BoxLayout(TapeContainer, BoxLayout.Y_AXIS));
        
        add(sp, BorderLayout.CENTER);
        Container p = new JPanel();
        JButton b;
        b = new JButton("Add a Tape");
        b.addActionListener(this);
        p.add(b);
        add(p, BorderLayout.SOUTH);
       
    }

	public void actionPerformed(ActionEvent ae) {
		// Every button press appends one blank tape.
		addTapePanel(new TapePanel());
	}

	public void addFileChangedByActionListener(FileChangedByActionListener fcbal) {
	}
      
    public void addFileChangedByKeyListener(FileChangedByKeyListener fcbkl) {
    }
        
    public void addTapePanel(TapePanel tp) {
    	TapeContainer.add(tp);
    	Tapes.addElement(tp);
    	// Refreshes this panel's component tree so the new child is laid out and painted at once.
    	updateUI();
    }
    
    /**	 
	 * Removes all tape panels.
	 */
	
	public void clear() {
		for (int i=0 ; i < Tapes.size() ; i++) {  
            TapePanel tape = ((TapePanel)Tapes.elementAt(i));
			TapeContainer.remove(tape);			
		}
		updateUI();
		// The vector is replaced only after the loop, so its indices stay valid while panels are
		// removed.
		Tapes = new Vector();
	}

	public ElementNode generateNode (String elementType, XmlDocument document) {
        return (ElementNode) document.createElement(elementType);
    }
    
    public void generateTapesNode(ElementNode value, XmlDocument document) {
        for (int i=0 ; i < Tapes.size() ; i++) {             
        	TapePanel tape = (TapePanel)Tapes.elementAt(i);
            String ID = tape.getID();
            String SessionNr = tape.getSessionNr();
            String Start = tape.getStartPosition();
            String End = tape.getEndPosition();
            String Format = tape.getFormat();
            String Description = tape.getDescription();
            
            // The element is built for every panel but attached only when the test below passes.
            ElementNode tapeNode = (ElementNode) document.createElement("TAPE");
            tapeNode.setAttribute("ID", ID);
            tapeNode.setAttribute("SESSIONNR", SessionNr);
            tapeNode.setAttribute("START", Start);
            tapeNode.setAttribute("END", End);
            tapeNode.setAttribute("FORMAT", Format);
            tapeNode.appendChild(generateDescriptionNode(Description, document, 1));
            // A tape is written only if its ID, session number or description is non-empty. A tape
            // with only a format and positions, such as START "01:00:00" with everything else
            // blank, is dropped.
            if (ID.length() != 0 || SessionNr.length() != 0 || Description.length() != 0)
                value.appendChild(tapeNode);
        }
    }
    
    public void parseNode(Node node) {
        NodeList list = node.getChildNodes();
        // The casts require node to be an ElementNode.
        String ID = getAttributeByName((ElementNode)node, "ID");
        String SessionNr = getAttributeByName((ElementNode)node, "SESSIONNR");
        String Format = getAttributeByName((ElementNode)node, "FORMAT");        
        String Start = getAttributeByName((ElementNode)node, "START");
        String End = getAttributeByName((ElementNode)node, "END");
        
        String Description = "";
        // Every DESCRIPTION child element is parsed, and the results are concatenated in document
        // order; other children are ignored.
        for(int i = 0; i < list.getLength(); i++) {
            short type = list.item(i).getNodeType();
            if(type == Node.ELEMENT_NODE && 
                   list.item(i).getNodeName().compareTo("DESCRIPTION") == 0) { 
                Description = Description + 
                    parseDescriptionNode(list.item(i));
            }
        }
        // Start and End reach only the Position pair that matches Format; see TapePanel.init.
        TapePanel _TapePanel = new TapePanel (ID,
                SessionNr,
                Start,        
                End,
                Format,
                Description);
                addTapePanel(_TapePanel);
    }  

}
