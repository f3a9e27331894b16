/*
 * Builds the Swing editor for one participant record: fixed fields for name, full name, code, sex,
 * role, age and relation, an editable two-column key table, and a growing column of LanguagesPanel
 * entries. parseNode fills the panel from a participant element and registers the row with the
 * participants list, and generateNode writes the same fields back as an element with LANGUAGES and
 * KEYS children. The Ok button, built in init, commits pending table edits through exit(), hides
 * the window and rewrites the caller's table row at the index given to the constructor. Change
 * listeners must be attached after construction, because they are passed on to every language
 * panel that already exists.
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

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PersonPanel extends BCPanel implements BrowsableCorpusEditorConstants
{
	/**
	 * Row of the caller's table that this person occupies; the Ok button overwrites this row.
	 */
	int row;
	JButton finishBT;
	JDialog dialog = new JDialog();
	// The text fields for the person name and role
	public JTextField nameTF = new JTextField("", 10);
	public JTextField fullNameTF = new JTextField("", 10);
	public JTextField codeTF = new JTextField("", 10);
	public JTextField ageTF = new JTextField("", 10);
	public JTextField sexTF = new JTextField("", 10);
	public JComboBox sexCB;
	public JComboBox roleCB;
	public JTextField relationTF = new JTextField("", 10);
	public JTextArea LanguagesTA = new JTextArea();
	public int noPersonLanguages = 0;
	/**
	 * Holds at most 100 panels; slots 0 through noPersonLanguages are filled, so noPersonLanguages
	 * is the index of the last panel, not a count (0 means one panel).
	 */
	public LanguagesPanel[] languagesPanel = new LanguagesPanel[100];
	public JPanel rightPanel = new JPanel(new GridLayout(0, 1));
	public JTextArea keysTA = new JTextArea();
	public BCPanel lp = new BCPanel();
	public JLabel l;
	public JButton addLanguageBT = new JButton("Add a language");
	public GridBagConstraints c = new GridBagConstraints();
	public GridBagLayout layout = new GridBagLayout();
	private int noKeys = 10;
	private DefaultTableModel TMod = new DefaultTableModel();
	public JTable keysTB = new JTable(TMod);

	public PersonPanel(int row, JTable table)
	{
		this.row = row;
		String[] emptyRow = { "", "" };
		// Registers an editor for cells whose column class is JTextField.
		keysTB.setDefaultEditor(new JTextField().getClass(), new DefaultCellEditor(new JTextField()));
		// start with four empty key rows
		for (int i = 0; i < 4; i++)
		{
			// These rows are added before init creates the columns, so they start with empty cells
			// that generateNode skips.
			TMod.addRow(emptyRow);
		}
		init(table);
	}

	public void addFileChangedByActionListener(FileChangedByActionListener FCL)
	{ // the listener that is told when the file is changed.
		CBLISTENER = FCL;
		sexCB.addActionListener(FCL);
		roleCB.addActionListener(FCL);
		// Uses <= because noPersonLanguages is the last filled index.
		for (int i = 0; i <= noPersonLanguages; i++)
		{
			languagesPanel[i].addFileChangedByActionListener(FCL);
		}
	}

	public void addFileChangedByKeyListener(FileChangedByKeyListener KL)
	{ // the keylistener associated with the participant panel
		LISTENER = KL;
		nameTF.addKeyListener(KL);
		fullNameTF.addKeyListener(KL);
		codeTF.addKeyListener(KL);
		ageTF.addKeyListener(KL);
		sexTF.addKeyListener(KL);
		relationTF.addKeyListener(KL);
		LanguagesTA.addKeyListener(KL);
		for (int i = 0; i <= noPersonLanguages; i++)
		{
			languagesPanel[i].addFileChangedByKeyListener(KL);
		}
		keysTA.addKeyListener(KL);
	}

	public void addLanguagePanel()
	{
		// Increment first so the new panel goes into the next free slot; its displayed number is
		// index plus one, e.g. slot 2 shows as 3.
		noPersonLanguages++;
		c.anchor = c.WEST;
		c.fill = c.HORIZONTAL;
		languagesPanel[noPersonLanguages] = new LanguagesPanel(noPersonLanguages + 1);

		// Reuses the listeners stored on this panel so typing in a language added later also marks
		// the file changed.
		languagesPanel[noPersonLanguages].addFileChangedByKeyListener(getFileChangedByKeyListener());
		languagesPanel[noPersonLanguages].addFileChangedByActionListener(getFileChangedByActionListener());
		languagesPanel[noPersonLanguages].setBorder(BorderFactory.createEtchedBorder());
		rightPanel.add(languagesPanel[noPersonLanguages]);
		// Refreshes rightPanel so the newly added language panel is shown.
		rightPanel.updateUI();
	}

	public void clear()
	{
		nameTF.setText("");
		fullNameTF.setText("");
		codeTF.setText("");
		ageTF.setText("");
		sexTF.setText("");
		relationTF.setText("");
		LanguagesTA.setText("");
		keysTA.setText("");
		sexCB.setSelectedIndex(0);
		roleCB.setSelectedIndex(0);
		// Language panels are cleared but kept, so the panel count does not shrink.
		for (int i = 0; i <= noPersonLanguages; i++)
		{
			languagesPanel[i].clear();
		}
		int RC = TMod.getRowCount();
		for (int i = 0; i < RC; i++)
		{
			// Removing index 0 RC times empties the table; unlike parseNode, no blank rows are
			// added back.
			TMod.removeRow(0);
		}
	}

	public void exit()
	{
		// stop any running cell edit so the typed values reach the table model
		int NoCol = TMod.getColumnCount();
		int NoRow = TMod.getRowCount();
		CellEditor tce;
		// A cell still being typed into keeps its value in the editor, so generateNode would not
		// see it until editing stops.
		for (int i = 0; i < NoRow; i++)
		{
			for (int j = 0; j < NoCol; j++)
			{
				tce = keysTB.getCellEditor(i, j);
				try
				{
					// Exceptions, for example from a cell that has no active edit, are ignored so
					// the remaining cells are still committed.
					tce.stopCellEditing();
				}
				catch (Exception e)
				{
					;
				}
			}
		}
	}

	public ElementNode generateNode(String name, XmlDocument document)
	{
		ElementNode node = (ElementNode) document.createElement(name);
		ElementNode subNode = (ElementNode) document.createElement("LANGUAGES");
		ElementNode keyNode = (ElementNode) document.createElement("KEYS");
		node.setAttribute("NAME", nameTF.getText());
		node.setAttribute("FULLNAME", fullNameTF.getText());
		node.setAttribute("SEX", (String) sexCB.getSelectedItem());
		node.setAttribute("ROLE", (String) roleCB.getSelectedItem());
		node.setAttribute("CODE", codeTF.getText());
		node.setAttribute("AGE", ageTF.getText());
		node.setAttribute("RELATION", relationTF.getText());
		int NoRow = TMod.getRowCount();
		for (int i = 0; i < NoRow; i++)
		{
			// A key is written only when both name and value are present and non-empty; a row
			// ("age", "") is dropped.
			if ((keysTB.getValueAt(i, 0) != null) && (keysTB.getValueAt(i, 1) != null)
					&& (!keysTB.getValueAt(i, 0).equals("")) && (!keysTB.getValueAt(i, 1).equals("")))
			{
				// check if not null and if not empty
				ElementNode ke = (ElementNode) document.createElement("KEY");
				ke.setAttribute("NAME", keysTB.getValueAt(i, 0).toString());
				ke.setAttribute("VALUE", keysTB.getValueAt(i, 1).toString());
				keyNode.appendChild(ke);
			}
		}
		for (int j = 0; j <= noPersonLanguages; j++)
		{
			// Empty language panels, such as the spare one at the end, are left out of the output.
			if (!languagesPanel[j].isEmpty())
				subNode.appendChild(languagesPanel[j].generateNode("LANGUAGE", document));
		}
		// LANGUAGES and KEYS are always appended, in that order, even when they have no children.
		node.appendChild(subNode);
		node.appendChild(keyNode);
		return (node);
	}

	/**
	 * Overrides Component.getName, so Swing code asking this panel for its name gets the person's
	 * name text.
	 */
	public String getName()
	{
		return nameTF.getText();
	}

	private void init(JTable PTB)
	{
		// Functions to add the Panel for a participant.
		setLayout(new BorderLayout());
		roleCB = new JComboBox(ComboBoxSet.ParticipantRoles);
		sexCB = new JComboBox(ComboBoxSet.Sexes);
		addLanguageBT.addActionListener(new AddLanguageBTListener(this));
		JPanel centerPanel = new JPanel(new BorderLayout());
		JLabel nameL = new JLabel("Name: ");
		JLabel fullNameL = new JLabel("Full name: ");
		JLabel codeL = new JLabel("Code: ");
		JLabel sexL = new JLabel("Sex: ");
		JLabel roleL = new JLabel("Role: ");
		JLabel ageL = new JLabel("Age: ");
		JLabel relationL = new JLabel("Relation: ");
		// Seven rows, one per fixed field added below.
		JPanel topPanel = new JPanel(new GridLayout(7, 1));
		JPanel topLeftPanel = new JPanel();
		topLeftPanel.setLayout(new BorderLayout());
		topPanel.add(new LabelInputPanel(this, nameL, nameTF));
		topPanel.add(new LabelInputPanel(this, fullNameL, fullNameTF));
		topPanel.add(new LabelInputPanel(this, codeL, codeTF));
		topPanel.add(new LabelInputPanel(this, sexL, sexCB));
		topPanel.add(new LabelInputPanel(this, roleL, roleCB));
		topPanel.add(new LabelInputPanel(this, ageL, ageTF));
		topPanel.add(new LabelInputPanel(this, relationL, relationTF));
		topLeftPanel.add(topPanel, BorderLayout.CENTER);
		JPanel newKeysPanel = new JPanel(new BorderLayout());
		centerPanel.add(topLeftPanel, BorderLayout.NORTH);
		newKeysPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),
				"Keys"));
		TMod.addColumn("Name");
		TMod.addColumn("Value");
		newKeysPanel.add(new JScrollPane(keysTB), BorderLayout.CENTER);
		JPanel lowerLeftPanel = new JPanel();
		lowerLeftPanel.setLayout(new FlowLayout());
		JButton addKeyValueBT = new JButton("Add a Key");
		addKeyValueBT.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Object[] R = { "", "" };
				TMod.addRow(R);
			}
		});
		lowerLeftPanel.add(addKeyValueBT);
		newKeysPanel.add(lowerLeftPanel, BorderLayout.SOUTH);
		centerPanel.add(newKeysPanel, BorderLayout.CENTER);
		add(centerPanel, BorderLayout.CENTER);
		// This local lp hides the lp field, which the layout never uses.
		JPanel lp = new JPanel(new BorderLayout());
		for (int i = 0; i <= noPersonLanguages; i++)
		{ // there is always at least one languages panel.
			c.anchor = GridBagConstraints.NORTH;
			// Loop runs once on a new panel, since noPersonLanguages is 0 here.
			languagesPanel[i] = new LanguagesPanel(i + 1); // numbered like 1,2,3...
			languagesPanel[i].setPreferredSize(new Dimension(200, 150));
			languagesPanel[i].setBorder(compound1);
			rightPanel.add(languagesPanel[i]);
		}
		lp.add(new JScrollPane(rightPanel), BorderLayout.CENTER);
		JPanel jPanel = new JPanel();
		jPanel.add(addLanguageBT);
		lp.add(jPanel, BorderLayout.SOUTH);
		lp.setBorder(compound1);
		add(lp, BorderLayout.EAST);
		JPanel buttonPanel = new JPanel();
		finishBT = new JButton("Ok");
		// just a extra thing for us to pass more values
		final JTable table = PTB;
		// The row is captured when the panel is built, so the Ok button always writes back to that
		// row.
		final int r = row;
		finishBT.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				((JButton) e.getSource()).getTopLevelAncestor().setVisible(false);
				// Runs after the window is hidden and before anything is read, so edits still open
				// in the key table are committed first.
				exit();
				DefaultTableModel model = (DefaultTableModel) table.getModel();
				// Column 3 is carried over unchanged; only name, full name and role are replaced.
				Object detailsTableObj = model.getValueAt(r, 3);
				Object[] valRow = { "", "", "", detailsTableObj };
				valRow[0] = nameTF.getText();
				valRow[1] = fullNameTF.getText();
				valRow[2] = roleCB.getSelectedItem().toString();
				// Remove followed by insert at the same index replaces the row in place, so the
				// other rows keep their positions.
				model.removeRow(r);
				model.insertRow(r, valRow);
			}
		});
		buttonPanel.add(finishBT);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Only name and full name are checked; a record with just a code or languages still counts as
	 * empty.
	 */
	public boolean isEmpty()
	{
		if (!nameTF.getText().equals(""))
		{
			return (false);
		}
		if (!fullNameTF.getText().equals(""))
		{
			return (false);
		}
		return (true);
	}

	public void parseNode(Node node, ParticipantsPanel m)
	{
		int RC = TMod.getRowCount();
		for (int i = 0; i < RC; i++)
		{
			// Empties the key table before loading, since rows are added for every KEY found
			// below.
			TMod.removeRow(0);
		}
		NodeList nodeList = node.getChildNodes();
		int j = 0;
		int i = 0;
		int keyCount = 0;
		nameTF.setText(getAttributeByName((ElementNode) node, "NAME"));
		fullNameTF.setText(getAttributeByName((ElementNode) node, "FULLNAME"));
		codeTF.setText(getAttributeByName((ElementNode) node, "CODE"));
		ageTF.setText(getAttributeByName((ElementNode) node, "AGE"));
		// A role or sex not among the combo box items leaves the current selection unchanged,
		// because the boxes are not editable.
		roleCB.setSelectedItem(getAttributeByName((ElementNode) node, "ROLE")); // the attributes are set to like:
																				// "ROLE" => "CHI"
		sexCB.setSelectedItem(getAttributeByName((ElementNode) node, "SEX"));
		relationTF.setText(getAttributeByName((ElementNode) node, "RELATION"));
		int langNumber = 0;
		// The participants list is given the raw ROLE attribute, not the combo box selection.
		m.addPerson(nameTF.getText(), fullNameTF.getText(), getAttributeByName((ElementNode) node, "ROLE"), row);
		for (i = 0; i < nodeList.getLength(); i++)
		{ // find the primary sub nodes of participant
			if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				if (nodeList.item(i).getNodeName().compareTo("LANGUAGES") == 0)
				{
					NodeList childNodeList = nodeList.item(i).getChildNodes();
					for (j = 0; j < childNodeList.getLength(); j++)
					{
						if ((childNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
								&& (childNodeList.item(j).getNodeName().compareTo("LANGUAGE") == 0))
						{

							// A new panel is added before the current slot is filled, so one empty
							// panel stays at the end: on a fresh panel, two LANGUAGE children fill
							// slots 0 and 1, create slots 1 and 2, and leave slot 2 empty.
							if (langNumber >= noPersonLanguages)
								addLanguagePanel();
							languagesPanel[langNumber].parseNode(childNodeList.item(j));
							// Listeners are attached again here, because panels created while
							// parsing can be made before listeners are registered on this panel.
							languagesPanel[langNumber].addFileChangedByKeyListener(getFileChangedByKeyListener());
							languagesPanel[langNumber]
									.addFileChangedByActionListener(getFileChangedByActionListener());
							langNumber++;
						}
					}
				}
				else if (nodeList.item(i).getNodeName().compareTo("KEYS") == 0)
				{
					NodeList childNodeList = nodeList.item(i).getChildNodes();
					for (j = 0; j < childNodeList.getLength(); j++)
					{
						if ((childNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
								&& (childNodeList.item(j).getNodeName().compareTo("KEY") == 0))
						{
							Object[] R = { "", "" };
							R[0] = getAttributeByName((ElementNode) childNodeList.item(j), "NAME");
							R[1] = getAttributeByName((ElementNode) childNodeList.item(j), "VALUE");
							TMod.addRow(R);
							keyCount++;
						}
					}
				}
				// Keeps noPersonLanguages equal to langNumber; on a fresh panel that is the index
				// of the trailing empty panel.
				noPersonLanguages = langNumber;
			}
		}
		Object[] R = { "", "" };
		// pad the key table to at least four rows, and leave a spare row when it is full
		for (int k = keyCount; k < 4; k++)
			TMod.addRow(R);
		// Trace: 2 keys get 2 blank rows for 4 in total; 3 keys get 1 for 4; 4 keys get one spare
		// for 5; 6 keys get one spare for 7.
		if (keyCount > 3)
		{
			TMod.addRow(R);
		}
	}

	public void setDialog(JDialog dialog)
	{
		this.dialog = dialog;
		// Also replaces the JDialog created when the field was initialised.
		this.dialog.getRootPane().setDefaultButton(finishBT);
		// pressing Enter in the dialog triggers finishBT, which closes it
	}

	public void setFullName(String inFullName)
	{
		fullNameTF.setText(inFullName);
	}

	/**
	 * Overrides Component.setName, so any Swing call that sets the component name changes the name
	 * field.
	 */
	public void setName(String inName)
	{
		nameTF.setText(inName);
	}

	public void setRole(String inRole)
	{
		roleCB.setSelectedItem(inRole);
	}

	static class LabelInputPanel extends JPanel
	{
		private final PersonPanel owner;

		LabelInputPanel(PersonPanel inOwnerIn, JLabel inLabel, JComponent inComponent)
		{
			owner = inOwnerIn;
			setLayout(new BorderLayout());
			// A fixed label width lines up all seven inputs in one column.
			inLabel.setPreferredSize(new Dimension(90, 27));
			inLabel.setHorizontalAlignment(JLabel.RIGHT);
			add(inLabel, BorderLayout.WEST);
			add(inComponent, BorderLayout.CENTER);
		}
	}
}
