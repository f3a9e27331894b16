/*
 * Edits one tape record: ID, session number, tape format, start and end positions, and a free-text
 * description. Values come in through the six-argument constructor and are read back through the
 * getters. init builds a start/end pair of Position panels for every entry in TapeFormats and
 * stacks them as cards in a CardLayout keyed by the format string, so choosing a format in the
 * combo box, or calling setFormat, flips to that format's position fields. Each Position gets its
 * kind from the owner's getFormatIndex, parses a colon-separated string into its fields and joins
 * them back out.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class TapePanel extends JPanel 
                        implements ComboBoxSet,
                        ItemListener,
                        BrowsableCorpusEditorConstants {

	/**
	 * Initial values used only to seed the widgets in init; the getters read the widgets, not
	 * these strings.
	 */
	private String ID = "";
	private String SessionNr = "";
	private String Start = "";
	private String End = "";
	private String Format = "";
	private String Description = "";

	private JTextField IDTextField;
	private JTextField SessionNrTextField;
	private JTextArea DescriptionTextArea;
	/**
	 * Built from TapeFormats, so selected index i lines up with startPos[i], endPos[i] and the
	 * card named TapeFormats[i].
	 */
	private JComboBox FormatComboBox = new JComboBox (TapeFormats);
	/**
	 * One Position per format; the getters pick the entry by the combo box's selected index.
	 */
	private Position startPos[] = new Position[7];
	private Position endPos[] = new Position[7];
	private JPanel StartPanel = new JPanel();
	private JPanel EndPanel = new JPanel();
	private JPanel positionspanel = new JPanel();
	
	private JLabel label = new JLabel ("");
	
	/**
	 * Background colours for the session field when a format choice enables or disables it.
	 */
	private Color enabled = Color.white;
	private Color disabled = new Color(204, 204, 204);

	/**
	 * <code>TapePanel</code> constructor.
	 * Creates a panel with empty fields.
	 */

	public TapePanel() {
		// Every initial value stays an empty string, so init builds blank fields.
		init();
	}
	
	/**
	 * <code>TapePanel</code> constructor.
	 * The fields are filled with the values in the
	 * parameters.
	 */

	public TapePanel(String _ID,
				String _SessionNr,
				String _Start,
				String _End,	
 				String _Format,
				String _Description) {
		
		// The values must be stored before init, which reads them to fill the widgets and Position
		// panels.
		ID = _ID;
		SessionNr = _SessionNr;
		Start = _Start;
		End = _End;
		Format = _Format;
		Description = _Description;
		init();
	}	
	 
	/**
	 * Empties the text fields and selects the first format.
	 */
	
	public void clear() {
		IDTextField.setText("");
		SessionNrTextField.setText("");
		DescriptionTextArea.setText("");
		// Selecting index 0 brings back the explanatory-note card (see init); text already typed
		// into the Position fields is kept.
		FormatComboBox.setSelectedIndex(0);
	}

	/**	 
	 * Returns the contents of the JTextArea 
	 * <code>DescriptionTextArea</code>.
	 *
	 * @return The description.
	 */
	 
	public String getDescription() {
		return DescriptionTextArea.getText();
	}

	/**	 
	 * Returns the end position string.
	 *
	 * @return The end position.
	 */

	public String getEndPosition() {
		// The selected index picks the Position built for that format. For example, TapeFormats[1]
		// maps to kind 0, so the result is four fields joined as hh:mm:ss:frame.
		int format = FormatComboBox.getSelectedIndex();
		return endPos[format].getPosition();
	}

	/** 
	 * Returns the position format
	 * 
	 * @return The position format.
	 */

	public String getFormat() {
    	return (String)FormatComboBox.getSelectedItem();
    }
    
    /**
     * Maps a tape format to its kind of position:
     * -1 none, 0 hh:mm:ss:frame, 1 hh:mm:ss, 2 counter.
     */
    private int getFormatIndex(String s) {
    	// Every test runs in turn, and a later match overwrites r. A string that matches no entry
    	// keeps -1, so its Position shows no fields and getPosition returns "". Example:
    	// TapeFormats[4] gives 1, which means hh:mm:ss fields.
    	int r = -1;
    	if (s.equals(TapeFormats[0]))
    	      r = -1;
		if (s.equals(TapeFormats[1]))
			  r = 0;
		if (s.equals(TapeFormats[2]))
			  r = 1;
		if (s.equals(TapeFormats[6]))
			  r = 1;
		if (s.equals(TapeFormats[4]))
			  r = 1;
		if (s.equals(TapeFormats[3]))
			  r = 2;
		if (s.equals(TapeFormats[5]))
			  r = 2;
		return r;
    }

	/**	 
	 * Returns the contents of the JTextField 
	 * <code>IDTextField</code>.
	 *
	 * @return The ID.
	 */

	public String getID() {
		return IDTextField.getText();
	}

	/**	 
	 * Returns the contents of the JTextField 
	 * <code>SessionNrTextField</code>.
	 *
	 * @return The session number.
	 */

	public String getSessionNr() {
		return SessionNrTextField.getText();
	}

	/**	 
	 * Returns the start position string.
	 *
	 * @return The start position.
	 */

	public String getStartPosition() {
		int format = FormatComboBox.getSelectedIndex();
		// Same lookup as getEndPosition, using the start editors.
		return startPos[format].getPosition();
	}

	/**
	 * Initialize <code>TapePanel</code> panel.
	 */

	private void init() {
		setBorder(compound1);
		label = new JLabel ("ID:");
		label.setPreferredSize(new Dimension(90, 27));		
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		
		// The ID and session fields start with the stored strings and are 12 columns wide.
		IDTextField = new JTextField(ID, 12);

		SessionNrTextField = new JTextField(SessionNr, 12);
		
		DescriptionTextArea = new JTextArea (Description);
		// The selection is set before the listener is added, so no ItemEvent fires here; setFormat
		// below applies the matching card and session-field state instead.
		FormatComboBox.setSelectedItem(Format);
		FormatComboBox.addItemListener(this);
		
		// Only the pair for the stored Format receives Start and End; all others start empty, so a
		// stored position appears only under its own format.
		for (int i=0 ; i < TapeFormats.length ; i++) {
			if (Format.equals(TapeFormats[i])) {
				startPos[i] = new Position (this, TapeFormats[i], Start, "Start");
				endPos[i] = new Position (this, TapeFormats[i], End, "End");
			} else {
				startPos[i] = new Position (this, TapeFormats[i], "", "Start");
				endPos[i] = new Position (this, TapeFormats[i], "", "End");
			}		
		}
				
		JPanel oddevenpanel = new JPanel();
		oddevenpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		JPanel idsessionnrpanel = new JPanel();
		idsessionnrpanel.setLayout(new GridLayout(2, 1, 5, 5));
		
		JPanel idpanel = new JPanel();
		idpanel.setLayout(new GridLayout(2, 1, 5, 5));

		JPanel iddSessionNrPanel = new JPanel();
		iddSessionNrPanel.setLayout(new GridLayout(1, 1));
		
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		JPanel jpanel = new JPanel();
		jpanel.add(label);
		jpanel.add(IDTextField);
		idsessionnrpanel.add(jpanel);
		
		// The label field is reused for each caption, so it always holds the most recently created
		// JLabel.
		JPanel panel = new JPanel();
		label = new JLabel ("Session #:");
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(label);
		panel.add(SessionNrTextField);
		idpanel.add(panel);
		
		oddevenpanel.add(idpanel);
		
		panel = new JPanel();
		label = new JLabel ("Format:");
		label.setPreferredSize(new Dimension(90, 27));		
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(label);
		panel.add(FormatComboBox);
		idsessionnrpanel.add(panel);

		panel = new JPanel();
		

		// There is one card per format, named by the format string, so itemStateChanged and
		// setFormat can show a card by name.
		positionspanel.setLayout(new CardLayout());
		for (int i=0 ; i < startPos.length ; i++) {		
			// Card 0 holds a disabled note instead of fields. getFormatIndex maps TapeFormats[0]
			// to -1, so that pair would lay out nothing anyway.
			if (i == 0) {
				JTextArea ta = new JTextArea("Position cannot be entered until the format of the tape\n"+
					"is known.\n" +
					"First choose a format and then enter the start and end\n" +
					"position of the session on the tape.", 4, 30);
				ta.setEnabled(false);
				ta.setBorder(empty);
				// At this point label is the "Format:" caption, so the note takes that caption's
				// background.
				ta.setBackground(label.getBackground());
				ta.setDisabledTextColor(new Color(102, 102, 153));
				positionspanel.add(ta, TapeFormats[i]);
			}
			else {
				JPanel startEndpanel = new JPanel(new GridLayout(2,1));
				startEndpanel.add(startPos[i]);
				startEndpanel.add(endPos[i]);
				positionspanel.add (startEndpanel, TapeFormats[i]);
			}
		}
				
		getFormatIndex(Format);		
				
		TitledBorder border = BorderFactory.createTitledBorder("Position:");
		oddevenpanel.setBorder(BorderFactory.createCompoundBorder(empty, border));		
		
		// Aligns the shown card and the session field with the stored Format, since setting the
		// combo selection earlier fired no event.
		setFormat(Format);
		iddSessionNrPanel.add(positionspanel);
		
		setLayout(new BorderLayout());
		
		Container positionPanel = new JPanel();
		positionPanel.setLayout(new BorderLayout());		
		Container tp = new JPanel();
		tp.add(idsessionnrpanel);
		positionPanel.add(tp, BorderLayout.WEST);
		
		oddevenpanel.add(iddSessionNrPanel);		
		positionPanel.add(oddevenpanel, BorderLayout.CENTER);		
		add (positionPanel, BorderLayout.NORTH);
		
		Container descriptionpanel = new JPanel();
		descriptionpanel.setLayout(new BorderLayout());		
		label = new JLabel ("Description:");
		label.setPreferredSize(new Dimension(90, 27));		
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		descriptionpanel.add(label, BorderLayout.WEST);
		JScrollPane scrollpane = new JScrollPane(DescriptionTextArea);
		descriptionpanel.add (scrollpane, BorderLayout.CENTER);
		add (descriptionpanel, BorderLayout.CENTER);
		// Caps the height at 200 pixels so a BoxLayout container, such as the tape list, does not
		// stretch the panel vertically.
		setMaximumSize(new Dimension(8000, 200));
	}
	
	/**
	 * JComboBox fires a DESELECTED event for the old item and then a SELECTED event for the new
	 * one. Both pass through here, and because the SELECTED event comes last, the card and session
	 * field end up matching the new choice.
	 */
	public void itemStateChanged (ItemEvent e) {
		CardLayout cl = (CardLayout)(positionspanel.getLayout());
		String TapeFormat = (String)e.getItem();
		cl.show(positionspanel, (String)e.getItem());
		// For the formats named "reel" and "cc", the session field is greyed out and disabled; its
		// text stays, and getSessionNr still returns it.
		if (TapeFormat.equals("reel") || TapeFormat.equals("cc")) {
			SessionNrTextField.setBackground(disabled);
			SessionNrTextField.setEnabled(false);
		} else {
			SessionNrTextField.setBackground(enabled);
			SessionNrTextField.setEnabled(true);
		}
	}
	
	/**
	 * Performs the same card and session-field update as itemStateChanged, but for a format string
	 * passed in directly; CardLayout.show ignores a name that matches no card.
	 */
	public void setFormat (String format) {
		CardLayout cl = (CardLayout)(positionspanel.getLayout());
		String TapeFormat = format;
		cl.show(positionspanel, format);		
		if (TapeFormat.equals("reel") || TapeFormat.equals("cc")) {
			SessionNrTextField.setBackground(disabled);
			SessionNrTextField.setEnabled(false);
		} else {
			SessionNrTextField.setBackground(enabled);
			SessionNrTextField.setEnabled(true);
		}
	 }
	
	/**
	 * Edits one start or end position for one format; it creates all eight fields but lays out
	 * only those of its kind.
	 */
	static class Position extends JPanel {
						
		/**
		 * Kind from getFormatIndex: -1 for none, 0 for hh:mm:ss:frame in the V fields, 1 for
		 * hh:mm:ss in the A fields, 2 for a counter in CCnnnn.
		 */
		private int format;
		private String label;
		private JTextField Vhh;
		private JTextField Vmm;
		private JTextField Vss;
		private JTextField Vframe;
		private JTextField Ahh;
		private JTextField Amm;
		private JTextField Ass;
		private JTextField CCnnnn;
		private final TapePanel owner;
		
		Position (TapePanel owner, String Format, String l) {
			this.owner = owner;
			Vhh = new JTextField(2);
			Vmm = new JTextField(2);
			Vss = new JTextField(2);
			Vframe = new JTextField(4);
			Ahh = new JTextField(2);
			Amm = new JTextField(2);
			Ass = new JTextField(2);
			CCnnnn = new JTextField(8);
			label = l;
			// format must be set before initPosition, which chooses the fields to lay out from it.
			format = owner.getFormatIndex(Format);
			initPosition();
		}
		
		Position (TapePanel owner, String Format, String pos, String l) {
			this.owner = owner;
			Vhh = new JTextField(2);
			Vmm = new JTextField(2);
			Vss = new JTextField(2);
			Vframe = new JTextField(4);
			Ahh = new JTextField(2);
			Amm = new JTextField(2);
			Ass = new JTextField(2);
			CCnnnn = new JTextField(8);
			format = owner.getFormatIndex(Format);
			label = l;
			// An empty pos leaves every field blank; otherwise parsePosition fills the fields of
			// this kind.
			if (pos.length() > 0)
				parsePosition(pos);
			initPosition();
		}
		
		/**
		 * For example, kind 0 with fields 01, 02, 03 and 10 returns "01:02:03:10". Blank fields
		 * still get separators, so an empty kind-0 editor returns ":::" and an empty kind-1 editor
		 * returns "::".
		 */
		String getPosition() {
			if (format == 0) {
				return new StringBuffer().append(Vhh.getText()).
					      append(":").
					      append(Vmm.getText()).
					      append(":").
					      append(Vss.getText()).
					      append(":").
					      append(Vframe.getText()).toString();
			} else if (format == 1) {
				return new StringBuffer().append(Ahh.getText()).
					      append(":").
					      append(Amm.getText()).
					      append(":").
					      append(Ass.getText()).toString();
			} else if (format == 2) {
				return CCnnnn.getText();
			} else {
				return "";
			}
		}
		
		void initPosition() {
			// Kind -1 matches no branch below, so the panel stays empty.
			setLayout(new FlowLayout(FlowLayout.RIGHT));		
			if (format == 0) {
				JLabel l = new JLabel(new StringBuffer().append(label).
						append(" (hh:mm:ss:frame) ").toString());
				l.setPreferredSize(new Dimension(200, 27));
				l.setHorizontalAlignment(SwingConstants.RIGHT);
				add(l);
				add(Vhh);
				add(new JLabel (":"));
				add(Vmm);
				add(new JLabel (":"));
				add(Vss);
				add(new JLabel (":"));
				add(Vframe);
			} else if (format == 1) {
				JLabel l = new JLabel(new StringBuffer().append(label).
						append(" (hh:mm:ss) ").toString());
				l.setPreferredSize(new Dimension(200, 27));
				l.setHorizontalAlignment(SwingConstants.RIGHT);
				add(l);
				add(Ahh);
				add(new JLabel (":"));
				add(Amm);
				add(new JLabel (":"));
				add(Ass);	
			} else if (format == 2) {			
				JLabel l = new JLabel(new StringBuffer().append(label).
						append(" (counter) ").toString());
				l.setPreferredSize(new Dimension(200, 27));
				l.setHorizontalAlignment(SwingConstants.RIGHT);
				add(l);
				add(CCnnnn);
			}
        }
			 
		private void parsePosition (String pos) {
			try {
				// StringTokenizer drops empty tokens, so "01::03" yields two tokens and sets hh to
				// 01 and mm to 03.
				StringTokenizer st = new StringTokenizer (pos, ":");
				Vector v = new Vector();
				
				while (st.hasMoreElements())
					v.addElement((String)st.nextElement());
										
				// Kinds 0 and 1 need at least two tokens, so a single token such as "12" sets
				// nothing. Surplus tokens are ignored: "1:2:3:4" under kind 1 fills only hh, mm
				// and ss.
				if (format == 0 && v.size() > 1) {				
					if (v.size() > 0) {								
						Vhh.setText((String)v.elementAt(0));
						if (v.size() > 1) {
							Vmm.setText((String)v.elementAt(1));
							if (v.size() > 2) {
								Vss.setText((String)v.elementAt(2));
								if (v.size() > 3) {
									Vframe.setText((String)v.elementAt(3));
								}
							}					
						}
					}
				} else if (format == 1 && v.size() > 1) {
					if (v.size() > 0) {								
						Ahh.setText((String)v.elementAt(0));
						if (v.size() > 1) {
							Amm.setText((String)v.elementAt(1));
							if (v.size() > 2) {
								Ass.setText((String)v.elementAt(2));
							}
						}					
					}
				} else if (format == 2 && v.size() > 0) {
					// A counter takes only the first token.
					CCnnnn.setText((String)v.elementAt(0));
				}
			} catch (Exception exc) {
				// Any failure is printed, and fields set before it keep their new text.
				exc.printStackTrace();
			}				
		}
	}
}
