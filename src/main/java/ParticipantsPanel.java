/*
 * Edits a participants record: a description, an infofile reference and a table of persons with
 * Name, Full Name, Role and a Details column. Table row i is paired with personPanel[i]; a model
 * listener copies a changed row's three text cells into its panel, and the Details button opens
 * that panel in a dialog. generateNode writes PERSON elements from non-empty panels, then INFOFILE
 * and DESCRIPTION, and parseNode reads the same elements back into panels and fields, then pads
 * the table up to four rows.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParticipantsPanel extends BCPanel
{
     public JLabel           infofileL          = new JLabel("");
     public JTextArea        descriptionTA      = new JTextArea(5,10);
     /**
      * Fixed array of 100 slots indexed by table row; the listener setters, clear and generateNode
      * walk only the indexes below noPersonPanels.
      */
     public PersonPanel[]    personPanel        = new PersonPanel[100];
     public JButton          infofileBT         = new JButton("Infofile");
     /**
      * Counts panel slots in use, starting at the four the constructor creates; clear resets it to
      * 4.
      */
     public int              noPersonPanels     = 4;

     public JLabel[]    nameL     = new JLabel[100];
     public JLabel[]    fullNameL   = new JLabel[100];
     public JLabel[]    roleL     = new JLabel[100];

     /**
      * One layout and one constraints object serve both this panel and pupper, and the constructor
      * keeps changing c between add calls, so each add uses whatever c holds at that moment.
      */
     public GridBagLayout layout     = new GridBagLayout();
     public GridBagConstraints c    = new GridBagConstraints();

     public BCPanel     pupper  = new BCPanel();
     public InfofilePanel infofilePanel = new InfofilePanel(infofileL);


	 /**
	  * Incremented by each addPerson call and reset by clear; parseNode pads the table with rows
	  * from this count up to four.
	  */
	 private int    noPersons = 0;


	 public PersonsTableModel dataModel = new PersonsTableModel(this);
	 public JTable personsTB = new JTable(dataModel);


	 Border raisedbevel = BorderFactory.createRaisedBevelBorder();
     Border loweredbevel = BorderFactory.createLoweredBevelBorder();

	 /**
	  * Opens the PersonPanel for the row stored on the clicked DetailsButton; ButtonEditor sets
	  * that row when the cell starts editing.
	  */
	 public class DetailsButtonListener implements ActionListener
	 {
	 	public void actionPerformed(ActionEvent e){
			Log.out.println("Opening Person Dialog \n\t(ParticipantsPanel.DetailsButtonListener.actionPerformed).");
			int row = ((DetailsButton)e.getSource()).getRow();

			JDialog dlg = new JDialog();
			// Places the dialog 20 pixels right of and below the window that holds this panel.
			Point p = getTopLevelAncestor().getLocation();
			dlg.setLocation(new Point(p.x+20,p.y+20));
			dlg.setResizable(true);
			dlg.setTitle("PERSON: "+personPanel[row].getName());
			JPanel jp = new JPanel();
			jp.setPreferredSize(new Dimension(700,500));
			dlg.getContentPane().setLayout(new BorderLayout());
			jp.setLayout(new BorderLayout());
			personPanel[row].setDialog(dlg);
			// A Swing component has one parent, so adding the panel here takes it out of any
			// earlier dialog; each click moves the same PersonPanel into a new dialog.
			jp.add(personPanel[row],BorderLayout.CENTER);
			dlg.getContentPane().add(jp,BorderLayout.CENTER);
			dlg.pack();
			dlg.setVisible(true);
			dlg.show();

		}
	 }


	 static class PersonsTableModel extends DefaultTableModel
	 {

	 	PersonsTableModel(ParticipantsPanel panel){
			participantsPanel = panel;
	 	}

		 /**
		  * Reports the class of the value in row 0, e.g. String for the text columns and
		  * DetailsButton for the last one, so the table needs at least one row when this is asked.
		  */
		 public Class getColumnClass(int c) {
		 	return getValueAt(0, c).getClass();
		}
		private final ParticipantsPanel participantsPanel;
	 }


	/**
	 * One instance paints every cell of the Details column by returning itself whatever the cell
	 * value, and it also carries the row being edited for DetailsButtonListener.
	 */
	static class DetailsButton extends JButton implements TableCellRenderer
	{

		public DetailsButton(ParticipantsPanel panel, String s){
			super(s);
			participantsPanel = panel;

			setOpaque(true);
			setBorder(panel.raisedbevel);
		}

		public void setRow(int row){
			ROW = row;
		}

		public int getRow(){
			return ROW;
		}

	 	public Component getTableCellRendererComponent(JTable tb,Object xx,boolean isSelected,boolean hasFocus,int row,int column){
			return this;
		}
	 	int ROW;
		private final ParticipantsPanel participantsPanel;
	}

	/**
	 * Uses the shared button as editor component instead of the JCheckBox the superclass was built
	 * with; a single click starts editing and the button's own click stops it again.
	 */
	static class ButtonEditor extends DefaultCellEditor
	{
	    public ButtonEditor(ParticipantsPanel panel, DetailsButton button){
			super(new JCheckBox());
			participantsPanel = panel;
			editorComponent = button;
			setClickCountToStart(1);

			button.addActionListener(new java.awt.event.ActionListener() {
								public void actionPerformed(java.awt.event.ActionEvent e){
									fireEditingStopped();
								}
			});

		}
	    protected void fireEditingStopped(){
			super.fireEditingStopped();
		}
		/**
		 * Stopping an edit therefore writes null into the Details cell.
		 */
		public Object getCellEditorValue(){
	    	return null;
	   	}

	   	/**
	   	 * Records the edited row on the button before handing it to the table, which is how a
	   	 * Details click knows which person to show.
	   	 */
	   	public Component getTableCellEditorComponent(JTable table,
									Object value,
									boolean isSelected,
									int row,
									int column)
		{
			((DetailsButton)editorComponent).setRow(row);
			return editorComponent;
		}
		private final ParticipantsPanel participantsPanel;
	 }

	 public ParticipantsPanel()
     {
     	JLabel decriptionL = new JLabel("Description: ");
		JLabel  infofileLb_name = new JLabel("Infofile: ");
		JPanel personsPanel = new JPanel();
		personsPanel.setLayout(new BorderLayout());

     	JComponent pupSP = new	JScrollPane(pupper);

		     this.setLayout(layout);
			 pupper.setLayout(layout);

			pupSP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),"General Participant Data"));

     	    c.insets = new Insets(1,1,1,1);
			c.anchor = GridBagConstraints.WEST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0;
		    c.weighty = 0;
		   	c.gridwidth = 1;
		   	c.gridheight = 1;

			// Grid row 0 holds the description label and, spanning the rest of the row, its
			// scrolled text area; grid row 1 holds the infofile label, button and file name label
			// in columns 0 to 2.
			pupper.add(c,layout,0,0,decriptionL);
			c.fill = GridBagConstraints.BOTH;
		    c.weightx = 1;
		    c.weighty = 1;
		   	c.gridwidth = GridBagConstraints.REMAINDER;
		   	c.gridheight = 1;

			descriptionTA.setLineWrap(true);
			descriptionTA.setWrapStyleWord(true);

			pupper.add(c,layout,1,0,new JScrollPane(descriptionTA));

		c.fill = GridBagConstraints.NONE;
		    c.weightx = 0;
		    c.weighty = 0;
		   	c.gridwidth = 1;
		   	c.gridheight = 1;

			pupper.add(c,layout,0,1,infofileLb_name);
			// infofilePanel was built around infofileL, the label placed at column 2 of the same
			// grid row.
			infofileBT.addActionListener(new InfofileBTListener(infofilePanel,this));
			c.gridwidth = 1;
	   		c.gridheight = 1;
	   		c.weightx = 1;
	   		c.weighty = 0;
	   		c.fill = GridBagConstraints.NONE;
			pupper.add(c,layout,1,1,infofileBT);

		c.gridwidth = 1;
		   	c.gridheight = 1;
			c.weightx = 1;
			c.weighty = 0;
		   	c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;

			infofileL.setBorder(BrowsableCorpusEditorConstants.empty);
			infofileL.setHorizontalAlignment(SwingConstants.LEFT);
			pupper.add(c,layout,2,1,infofileL);

			// Column 2 (Role) is edited through a combo box of ComboBoxSet.ParticipantRoles, and
			// column 3 holds the Details button.
			dataModel.addColumn("Name");
		  	dataModel.addColumn("Full Name");
			dataModel.addColumn("Role");
			dataModel.addColumn("");

			 // get Comboboxes.
			TableColumn compColumn = personsTB.getColumnModel().getColumn(2);
			JComboBox comboBox = new JComboBox(ComboBoxSet.ParticipantRoles);
			compColumn.setCellEditor(new DefaultCellEditor(comboBox));


			// Mirrors the first changed row into its PersonPanel; the bound check skips events for
			// rows already gone, and the null check skips rows without a panel, such as the four
			// starting rows added before the panels exist.
			dataModel.addTableModelListener(new TableModelListener(){
				public void tableChanged(TableModelEvent e){
					int row = e.getFirstRow();
					if(row < dataModel.getRowCount()){
						if(personPanel[row] != null){
                            personPanel[row].setName(personsTB.getValueAt(row,0).toString());
							personPanel[row].setFullName(personsTB.getValueAt(row,1).toString());
							personPanel[row].setRole(personsTB.getValueAt(row,2).toString());
						}
					}
				}
			});


			// addRow builds a separate row Vector from the array each time, so the four starting
			// rows share only the one DetailsButton object.
			Object[] row = new Object[4];
			row[0] = "";
			row[1] = "";
			row[2] = "";
			row[3] = new DetailsButton(this,"Details...");

			for(int i=0; i<4; i++){
				dataModel.addRow(row);
			}

			c.gridheight = GridBagConstraints.REMAINDER;
			// Panels 0 to 3 pair with the four rows; they get listeners only when the
			// addFileChanged methods are called.
			for(int i=0; i<noPersonPanels; i++){
				personPanel[i] = new PersonPanel(i,personsTB);
				Log.out.println("Adding a PERSON-panel... (ParticipantsPanel)"+i);
				}
			c.gridheight = 1;
			c.gridwidth = 1;
			c.weightx = 1.0;
	       	c.weighty = 1.0;
	       	c.fill = GridBagConstraints.BOTH;

			// This one button, not the per-row DetailsButton values, is what the column paints and
			// edits, and only it has DetailsButtonListener attached.
			final DetailsButton bb = new DetailsButton(this,"Details...");
			compColumn = personsTB.getColumnModel().getColumn(3);
			compColumn.setCellEditor(new ButtonEditor(this,bb));
			compColumn.setCellRenderer(bb);
			bb.addActionListener(new DetailsButtonListener());

			JPanel pj = new JPanel();
			pj.setLayout(new FlowLayout());

			JButton addPB = new JButton("Add a Participant");
			pj.add(addPB);
			// Appends an empty row and a fresh panel at its index, e.g. with four rows present
			// both the new row and the new panel get index 4.
			addPB.addActionListener(new ActionListener(){
								public void actionPerformed(ActionEvent e){

									Object[] row = new Object[4];
									row[0] = "";
									row[1] = "";
									row[2] = "";
									row[3] = new DetailsButton(ParticipantsPanel.this,"Details...");

									dataModel.addRow(row);
									// add person panel.
									addPersonPanel(dataModel.getRowCount()-1);
								}
			});

		JComponent ppSP = new	JScrollPane(personsTB);

		ppSP.setBorder(loweredbevel);
		personsPanel.add(ppSP,BorderLayout.CENTER);
		personsPanel.add(pj,BorderLayout.SOUTH);

		// The general-data pane takes grid row 0 and the persons table with its add button grid
		// row 1, both filling and weighted 1 so they share spare space.
		add(c,layout,0,0,pupSP);
	    add(c,layout,0,1,personsPanel);
	}

     /**
      * Sets gridx and gridy on the given constraints, registers them for sp with layout, and adds
      * sp to this panel.
      */
     public void add(JPanel contentComponent,GridBagConstraints c,GridBagLayout layout,int x, int y, JComponent sp)
     {
      	c.gridx = x;
        c.gridy = y;
        layout.setConstraints(sp,c);
        add(sp);
     }
     /**
      * Stores the listener and attaches it to panels 0 to noPersonPanels-1, so each of those slots
      * must hold a panel; panels made later pick it up through getFileChangedByActionListener.
      */
     public void addFileChangedByActionListener(FileChangedByActionListener l) {
     	CBLISTENER = l;
     	for(int i = 0; i<noPersonPanels; i++){
     		personPanel[i].addFileChangedByActionListener(l);
        }
     }
     /**
      * Same pattern for key events, also covering the description area and the infofile panel.
      */
     public void addFileChangedByKeyListener(FileChangedByKeyListener l){
     	LISTENER = l;
     	descriptionTA.addKeyListener(l);
    	for(int i = 0; i<noPersonPanels; i++){
     		personPanel[i].addFileChangedByKeyListener(l);
     	}
     	infofilePanel.addFileChangedByKeyListener(l);
     }

	/**
	 * Appends a row at the end whatever id is; the insert event lets the model listener copy the
	 * three values into the panel at that row index when one exists, e.g. the first addPerson
	 * after clear fills personPanel[0].
	 */
	public void addPerson(String name, String fullName, String role,int id){
		this.noPersons ++;

		Log.out.println("Adding Person (ParticipantsPanel.addPerson): "+name+"  "+fullName+"  "+role+"  "+id);

		DetailsButton db = new DetailsButton(this, "Details...");
		Object[] row = new Object[4];
		row[0] = name;
		row[1] = fullName;
		row[2] = role;
		row[3] = db;

          dataModel.addRow(row);
}

  public void addPersonPanel(int id)
	{
		Log.out.println("Adding a PERSON-panel... (ParticipantsPanel.addPersonPanel) "+id);
		// Replaces any panel already at id; noPersonPanels grows only when id is past the last
		// counted panel, so it stays the count of panels at 0 to noPersonPanels-1.
		personPanel[id] = new PersonPanel(id, personsTB);
		// Passing the current listeners lets a panel made after setup report edits like the
		// others.
		personPanel[id].addFileChangedByKeyListener(getFileChangedByKeyListener());
		personPanel[id].addFileChangedByActionListener(getFileChangedByActionListener());
		if (id >= noPersonPanels) noPersonPanels = id + 1;
	}

	public void clear()
     {
     	descriptionTA.setText("");

     	// Row 0 is removed rcount times because rows shift up after each removal; the count is
     	// read once before the loop.
     	int rcount = dataModel.getRowCount();
     	for(int i=0; i<rcount; i++){
     		dataModel.removeRow(0);
     	}

     	for(int i = 0; i<noPersonPanels; i++)
     	{
			if(personPanel[i] != null)
     			personPanel[i].clear();
     	}

     	// Panels past index 3 stay in the array but fall outside the counted range until
     	// addPersonPanel or parseNode overwrites them.
     	noPersons = 0;
     	noPersonPanels = 4;
	}

    public ElementNode generateNode(String nodeName, XmlDocument doc)
    {
        ElementNode participantsNode = (ElementNode) doc.createElement(nodeName);
        //
        // Generate the node for the Description
        //
        ElementNode descriptionNode = (ElementNode) doc.createElement("DESCRIPTION");
        descriptionNode.appendChild(doc.createTextNode(descriptionTA.getText()));

        // Panels are written in slot order, skipping missing and empty ones; INFOFILE follows only
        // when filled, and DESCRIPTION is always the last child, even with empty text.
        for (int i = 0; i < noPersonPanels; i++)
        {
            if((personPanel[i] != null) && (!personPanel[i].isEmpty()))
            {
                participantsNode.appendChild(personPanel[i].generateNode("PERSON", doc));
            }
        }

		if(!infofilePanel.isEmpty())
        	participantsNode.appendChild(infofilePanel.generateNode("INFOFILE", doc));

        participantsNode.appendChild(descriptionNode);

        return participantsNode;
    }





    public void parseNode(Node participantsNode)
    {
        NodeList personPanelNodeList = participantsNode.getChildNodes();

    	// i counts PERSON elements seen so far and picks the slot; existing slots are reused, and
    	// a new panel with the current listeners is made only when i reaches noPersonPanels, which
    	// then grows by one.
    	int i = 0;
        if(personPanelNodeList.getLength() > 0)
        {
            for(int k = 0; k < personPanelNodeList.getLength(); k++)
            {
                // Non-element children such as whitespace text, and elements with other names, are
                // passed over.
                if(personPanelNodeList.item(k).getNodeType() == Node.ELEMENT_NODE)
                {
                	if(personPanelNodeList.item(k).getNodeName().compareTo("PERSON") == 0)
                	{
                    	if(i >= (noPersonPanels))
                    	{

                    		Log.out.println("Adding a PERSON-panel... (ParticipantsPanel.parseNode) "+i);
                    		personPanel[i] = new PersonPanel(i, personsTB);
							personPanel[i].addFileChangedByKeyListener(getFileChangedByKeyListener());
                   			personPanel[i].addFileChangedByActionListener(getFileChangedByActionListener());

                   			noPersonPanels++;
                   		}
                		personPanel[i].parseNode(personPanelNodeList.item(k),this);
           				i++;
                	}
                	else if(personPanelNodeList.item(k).getNodeName().compareTo("DESCRIPTION") == 0)
                	{
                		descriptionTA.setLineWrap(true);
                		String description = parseDescriptionNode(personPanelNodeList.item(k));
           				descriptionTA.setText(description);
                	}
                	else if(personPanelNodeList.item(k).getNodeName().compareTo("INFOFILE") == 0)
                	{
                		infofilePanel.parseNode(personPanelNodeList.item(k));
                	}
                }
            }
        }

        // fill up the table to at least four rows
        Object[] row = new Object[4];
			row[0] = "";
			row[1] = "";
			row[2] = "";
			row[3] = new DetailsButton(this,"Details...");
        // For example, with noPersons at 2, rows are added for x = 2 and 3 and the panels in those
        // slots are replaced by fresh ones; at 4 or more nothing is added, and all padding rows
        // share the one DetailsButton in row.
        for(int x=noPersons;x<4;x++){
        	dataModel.addRow(row);
        	addPersonPanel(x);
        }
    }
}
