/*
 * Represents one transcription-file line with free-text name, format and remark, and converts it
 * to and from a single XML element. The int constructor builds a numbered data line and the
 * boolean constructor builds a line of header labels. Unlike the multi-row panel, the format here
 * is typed rather than chosen. SRC is written and read exactly as typed, with no prefix.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.w3c.dom.Node;

//==
//==       TRANSCRIPTION-FILES
//==


public class TranscriptionFilesSubPanel extends BCPanel {
	public int noTranscriptionFilesPanels = 3;

	public JTextField nameTF = new JTextField("");
	public JTextField formatTF = new JTextField("");
	public JTextField remarkTF = new JTextField("");

	/**
	 * i only sets the label "i." in column 0; the three fields fill columns 1 to 3 of a single
	 * grid row.
	 */
	public TranscriptionFilesSubPanel(int i) {
		super();


		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(layout);
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;

		int j = 0;
		c.weightx = 0;
		add(c, layout, 0, j, new JLabel(String.valueOf(i) + ". "));
		c.weightx = 1.0;
		add(c, layout, 1, j, nameTF);
		add(c, layout, 2, j, formatTF);
		add(c, layout, 3, j, remarkTF);
	}

	/**
	 * The blank label in column 0 keeps the header columns lined up with the number column of the
	 * data lines.
	 */
	public TranscriptionFilesSubPanel(boolean i) {
		super();


		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(layout);
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;

		int j = 0;
		c.weightx = 0;
		add(c, layout, 0, j, new JLabel("   "));
		c.weightx = 1.0;
		add(c, layout, 1, j, new JLabel("Name: "));
		add(c, layout, 2, j, new JLabel("Format: "));
		add(c, layout, 3, j, new JLabel("Remark: "));
	}
	
	/**
	 * The listener is kept in LISTENER and attached to all three fields. The format is included
	 * because it is a text field here.
	 */
	public void addFileChangedByKeyListener(FileChangedByKeyListener k) {
		LISTENER = k;
		nameTF.addKeyListener(k);
		formatTF.addKeyListener(k);
		remarkTF.addKeyListener(k);		
	}

	public void clear() {
		nameTF.setText("");
		formatTF.setText("");
		remarkTF.setText("");
	}

	/**
	 * An element is returned even when every field is empty, and it then has empty attributes and
	 * an empty REMARK child.
	 */
	public ElementNode generateNode(String tagName,
			XmlDocument d) {

		ElementNode TRANSCRIPTION_FILE = (ElementNode) d.createElement(tagName);
		TRANSCRIPTION_FILE.setAttribute("SRC", nameTF.getText());
		TRANSCRIPTION_FILE.setAttribute("FORMAT", formatTF.getText());

		ElementNode TRANSCR_FILE_REMARK = (ElementNode)d.createElement("REMARK");
		TRANSCR_FILE_REMARK.appendChild((d.createTextNode(remarkTF.getText())));

		TRANSCRIPTION_FILE.appendChild(TRANSCR_FILE_REMARK);
		return TRANSCRIPTION_FILE;

	}

	/**
	 * The node is cast to ElementNode, so it must be of that type or the cast throws.
	 */
	public void parseNode(Node node) {
		nameTF.setText(getAttributeByName((ElementNode) node, "SRC"));
		formatTF.setText(getAttributeByName((ElementNode) node, "FORMAT"));
		remarkTF.setText(parseRemarkNode(getElementByName((ElementNode) node, "REMARK")));
	}
}
