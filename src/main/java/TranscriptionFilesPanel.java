/*
 * Shows an editable grid of transcription-file rows and converts it to and from XML elements. The
 * constructor lays out a header row and then rows 0 to noTranscriptionFilesPanels; each row has a
 * name field, a format combo, a remark field and a Browse button. The add...Listener methods
 * attach change listeners to every existing row, and addTranscriptionFilePanel appends one more
 * row. parseNode fills one row and calls addTranscriptionFilePanel when it fills the last one, so
 * loading can go on. generateNode writes rows back as elements until it reaches the first blank
 * row.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

//==
//==       TRANSCRIPTION-FILES
//==

public class TranscriptionFilesPanel extends BCPanel {
	/**
	 * This is the highest row index in use, not a count: 3 means rows 0 to 3, shown as "1." to
	 * "4.". Every loop therefore runs up to and including it.
	 */
	public int noTranscriptionFilesPanels = 3;

	/**
	 * These are parallel arrays indexed by row, and their fixed size of 100 bounds how many rows
	 * can exist.
	 */
	public JTextField nameTF[] = new JTextField[100];
	public JComboBox formatCB[] = new JComboBox[100];
	public JTextField remarkTF[] = new JTextField[100];
	public JButton browseBT[] = new JButton[100];

	private GridBagLayout layout = new GridBagLayout();
	/**
	 * Every add call reads the current weightx of this shared constraints object, so the order of
	 * the weightx assignments before each add decides which columns stretch.
	 */
	private GridBagConstraints c = new GridBagConstraints();

	public TranscriptionFilesPanel() {
		setLayout(layout);
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;

		add(c, layout, 1, 0, new JLabel("Name: "));
		add(c, layout, 2, 0, new JLabel("Format: "));
		add(c, layout, 3, 0, new JLabel("Remark: "));
		add(c, layout, 4, 0, new JLabel("Browse: "));

		for (int i = 0; i <= noTranscriptionFilesPanels; i++) {
			nameTF[i] = new JTextField("", 25);
			formatCB[i] = new JComboBox(ComboBoxSet.TranscriptionFilesFormats);
			remarkTF[i] = new JTextField("");
			browseBT[i] = new JButton("Browse");
			// The number label and the Browse button get weight 0 so that spare width goes to the
			// three input columns. Row i sits at grid row i + 1 because grid row 0 holds the
			// headers.
			c.weightx = 0;
			add(c, layout, 0, i + 1, new JLabel(String.valueOf(i+1) + ". "));
			c.weightx = 1.0;
			add(c, layout, 1, i + 1, nameTF[i]);
			add(c, layout, 2, i + 1, formatCB[i]);
			add(c, layout, 3, i + 1, remarkTF[i]);

			// Each button's listener is bound to the name field of its own row.
			browseBT[i].addActionListener(new MyBTListener(nameTF[i]));

			c.weightx = 0;
			add(c, layout, 4, i + 1, browseBT[i]);
		}
	}
	
	/**
	 * Besides keeping the listener in CBLISTENER, this attaches it only to the rows that exist
	 * now. Rows added later are wired in addTranscriptionFilePanel through the inherited getters.
	 */
	public void addFileChangedByActionListener(FileChangedByActionListener a) {
		CBLISTENER = a;
		for (int i=0; i<=noTranscriptionFilesPanels; i++) {
			formatCB[i].addActionListener(a);
		}
	}
	
	public void addFileChangedByKeyListener(FileChangedByKeyListener k) {
		LISTENER = k;
		for (int i=0; i<=noTranscriptionFilesPanels; i++){
			nameTF[i].addKeyListener(k);
			remarkTF[i].addKeyListener(k);		
		}
	}
	
	public void addTranscriptionFilePanel() {
		setLayout(layout);
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
	
		// The field is pre-incremented: with rows 0 to 3 present, i becomes 4 and the new row goes
		// to grid row 5 with the label "5.".
		int i = ++noTranscriptionFilesPanels;
		nameTF[i] = new JTextField("", 25);
		nameTF[i].addKeyListener(getFileChangedByKeyListener());
		formatCB[i] = new JComboBox(ComboBoxSet.TranscriptionFilesFormats);
		formatCB[i].addActionListener(getFileChangedByActionListener());
		remarkTF[i] = new JTextField("");
		remarkTF[i].addKeyListener(getFileChangedByKeyListener());
		browseBT[i] = new JButton("Browse");
		c.weightx = 0;
		add(c, layout, 0, i + 1, new JLabel(String.valueOf(i+1) + ". "));
		c.weightx = 1.0;
		add(c, layout, 1, i + 1, nameTF[i]);
		add(c, layout, 2, i + 1, formatCB[i]);
		add(c, layout, 3, i + 1, remarkTF[i]);
		
		browseBT[i].addActionListener(new MyBTListener(nameTF[i]));
	
		c.weightx = 0;
		add(c, layout, 4, i + 1, browseBT[i]);
		updateUI();
	}

	/**
	 * Clearing empties the text and selects the first format, but it never removes rows that were
	 * added.
	 */
	public void clear() {
		for (int i = 0; i <= noTranscriptionFilesPanels; i++) {
			nameTF[i].setText("");
			formatCB[i].setSelectedIndex(0);
			remarkTF[i].setText("");
		}
	}

	public DocumentFragment generateNode(String tagName,
			XmlDocument d) {

		DocumentFragment frag = d.createDocumentFragment();
		ElementNode TRANSCRIPTION_FILE;
		for (int i = 0; i <= noTranscriptionFilesPanels; i++) {
			// The loop stops at the first row whose name and remark are both empty, and no later
			// row is written. For example, if rows 0 and 2 are filled and row 1 is blank, only row
			// 0 is emitted. A row with only a format chosen counts as blank.
			if (nameTF[i].getText().equals("")&&remarkTF[i].getText().equals("")) {
				return frag;
			} else {
				TRANSCRIPTION_FILE = (ElementNode) d.createElement(tagName);
				
				// The global transcription prefix is put in front of the typed name to form SRC.
				TRANSCRIPTION_FILE.setAttribute("SRC", globalTranscriptionFilePrefix+nameTF[i].getText());
				TRANSCRIPTION_FILE.setAttribute("FORMAT", (String)formatCB[i].getSelectedItem());
				
				ElementNode TRANSCR_FILE_REMARK = (ElementNode)d.createElement("REMARK");
				TRANSCR_FILE_REMARK.appendChild((d.createTextNode(remarkTF[i].getText())));
				
				TRANSCRIPTION_FILE.appendChild(TRANSCR_FILE_REMARK);
				frag.appendChild(TRANSCRIPTION_FILE);
			}
		}
		return frag;
	}

	public void parseNode(Node node , int number) {
		// FORMAT is lowercased before it is selected, so it matches only lowercase combo entries.
		// On a non-editable JComboBox, a value that is not in the list leaves the selection
		// unchanged.
		nameTF[number].setText(checkSRC(getAttributeByName((ElementNode) node, "SRC"),"transcription"));
		formatCB[number].setSelectedItem(getAttributeByName((ElementNode)node,"FORMAT").toLowerCase());
		remarkTF[number].setText(parseRemarkNode(getElementByName((ElementNode) node, "REMARK")));
		// Filling the last row appends a fresh one, so that a following call with number + 1 has a
		// row to write into.
		if (number >= noTranscriptionFilesPanels) {
			addTranscriptionFilePanel();
			number++;
		}
	}
}
