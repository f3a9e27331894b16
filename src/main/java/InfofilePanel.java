import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
<H2>Description</H2>
*<UL>
* <LI>panel to create an infofile entry (name, source, format, description)
*</UL>
*/

public class InfofilePanel	extends BCPanel
{

//-----------------------------------------------------------------
//	-	MEMBERS
//-----------------------------------------------------------------

	//------------
	//	TextField
	//	TextArea
	//	Button
	//	LABEL
	//------------
	public JTextField nameTF		= new JTextField( "", 10 );
	public JTextField formatTF		= new JTextField( "", 10 );
	public JTextField sourceTF		= new JTextField( "", 10 );
	public JTextArea descriptionTA	= new JTextArea( 5,5 );
	
	public JButton browseBT = new JButton("Browse");
	public JButton finishBT = new JButton("Ok");
	public JLabel nameL = new JLabel("Name: ");
	
	public JDialog win;
	/**
	 * Set only by the JLabel constructor. parseNode writes the infofile name into it, so a panel
	 * built with the empty constructor must not be parsed.
	 */
	public JLabel dstLabel;
	
//-----------------------------------------------------------------
//	-	CONSTRUCTORS
//-----------------------------------------------------------------
	/**
	* (empty constructor) will build window for Infofiles
	*/
	public InfofilePanel()
	{
		GridBagLayout gbag	= new GridBagLayout();
		GridBagConstraints bag = new GridBagConstraints();
		// Browse is tied to the source field, not the name field.
		browseBT.addActionListener(new MyBTListener(this.sourceTF));
		setLayout( gbag );
		bag.anchor = GridBagConstraints.WEST;
		bag.fill = GridBagConstraints.BOTH;
		bag.weightx = 1.0;
		bag.weighty = 1.0;
		
		
		bag.fill = GridBagConstraints.HORIZONTAL;
		// RELATIVE makes these cells next-to-last in their column. The description row later
		// uses REMAINDER.
		bag.gridheight = GridBagConstraints.RELATIVE;
		add(bag, gbag, this.nameL);
		add(bag, gbag, this.nameTF);
		
		add(bag, gbag, new JLabel("Source: "));
		// RELATIVE lets the source field run up to the Browse button, and REMAINDER then ends the
		// row with that button. gridwidth goes back to 1 so later cells don't inherit the row end.
		bag.gridwidth = GridBagConstraints.RELATIVE;
		add(bag, gbag, this.sourceTF);
		bag.gridwidth = GridBagConstraints.REMAINDER;		
		add(bag, gbag, this.browseBT);
		bag.gridwidth = 1;	
		
		// REMAINDER makes the description label and area take the remaining rows.
		bag.gridheight = GridBagConstraints.REMAINDER;
		bag.fill = GridBagConstraints.BOTH;
		add(bag, gbag, new JLabel("Description: "));
		bag.fill = GridBagConstraints.HORIZONTAL;
		bag.gridwidth = GridBagConstraints.REMAINDER;
		bag.gridheight = GridBagConstraints.REMAINDER;
		add(bag, gbag, new JScrollPane(descriptionTA) );
		}

		
	/**
	* will build window for Infofiles with an Ok button
	* @param l: label that shows the infofile name
	*/
	public InfofilePanel(JLabel l)
	{
		this.dstLabel=l;
		BCPanel entity_splitcontent = new BCPanel();
		GridBagLayout gbag	= new GridBagLayout();
		GridBagConstraints bag = new GridBagConstraints();
		browseBT.addActionListener(new MyBTListener(this.sourceTF));
		// Only this constructor wires the Ok button and puts it in the layout.
		finishBT.addActionListener(new FinishBTListener(this.nameTF,l));
		// The fields go into a nested panel so the Ok button can sit centred below them. The same
		// GridBagLayout instance also lays out this panel.
		entity_splitcontent.setLayout( gbag );
		bag.anchor = GridBagConstraints.WEST;
		bag.fill = GridBagConstraints.BOTH;
		bag.weightx = 1.0;
		bag.weighty = 1.0;
		
		
		bag.fill = GridBagConstraints.HORIZONTAL;
		bag.gridheight = GridBagConstraints.RELATIVE;
		entity_splitcontent.add(bag, gbag, this.nameL);
		entity_splitcontent.add(bag, gbag, this.nameTF);
		
		entity_splitcontent.add(bag, gbag, new JLabel("Source: "));
		bag.gridwidth = GridBagConstraints.RELATIVE;
		entity_splitcontent.add(bag, gbag, this.sourceTF);
		bag.gridwidth = GridBagConstraints.REMAINDER;		
		entity_splitcontent.add(bag, gbag, this.browseBT);
		bag.gridwidth = 1;	
		
		bag.gridheight = GridBagConstraints.REMAINDER;
		bag.fill = GridBagConstraints.BOTH;
		entity_splitcontent.add(bag, gbag, new JLabel("Description: "));
		bag.fill = GridBagConstraints.HORIZONTAL;
		bag.gridwidth = GridBagConstraints.REMAINDER;
		bag.gridheight = GridBagConstraints.REMAINDER;
		entity_splitcontent.add(bag, gbag, new JScrollPane(descriptionTA) );
		
		//----------------------------------------------------------------------------
		//	Add Panies to pane
		//----------------------------------------------------------------------------
		bag.anchor = GridBagConstraints.CENTER;
		bag.fill = GridBagConstraints.BOTH;
		bag.gridwidth = GridBagConstraints.REMAINDER;
		bag.gridheight = GridBagConstraints.RELATIVE;
		
		add(bag, gbag, entity_splitcontent);
	
		//----------------------------------------------------------------------------
		//	Push Botton
		//----------------------------------------------------------------------------
		bag.gridheight = GridBagConstraints.REMAINDER;
		// NONE keeps the Ok button at its preferred size instead of stretching it across the row.
		bag.fill = GridBagConstraints.NONE;
		add(bag, gbag, this.finishBT);
	}


//-----------------------------------------------------------------
//	-	METHODS
//-----------------------------------------------------------------

	/**
	* adds listener to all keypressed input
	* @param FileChangedByKeyListener
	*/
	public void addFileChangedByKeyListener( FileChangedByKeyListener l)
	{
		this.LISTENER=l; 
		this.nameTF.addKeyListener( l  );
		this.formatTF.addKeyListener( l  );
		this.sourceTF.addKeyListener( l  );
		this.descriptionTA.addKeyListener( l  );		
		}


	/**	
	* clear all text fields
	*/	
	public void clear()
	{
		this.nameTF.setText("");
		this.formatTF.setText("");
		this.sourceTF.setText("");
		this.descriptionTA.setText("");
		}
	
	/**
	* generateNode:
	* @param Name of the infofile Element
	* @returns ElementNode to be added to the XmlDocument
	*	 
	* @todo evualate if it makes sense to append global prefix
	*/
	public ElementNode generateNode( String tagname, XmlDocument xmldoc)
	{
		 ElementNode r = (ElementNode)xmldoc.createElement( tagname );

		//----------------------------------------------------------------------------
		//	ENTITIES: DESCRIPTION, END
		//----------------------------------------------------------------------------		
		//@todo only write desc to XML, if not empty
		
		r.appendChild(generateDescriptionNode(this.descriptionTA.getText(),xmldoc));	
		
		//----------------------------------------------------------------------------
		//	ATTRIBUTES
		//----------------------------------------------------------------------------
		
		r.setAttribute("NAME", this.nameTF.getText());
		// SRC is written with the global infofile prefix in front. parseNode passes the stored
		// value back through checkSRC with "info".
		r.setAttribute("SRC",  globalInfofilePrefix+this.sourceTF.getText());
		r.setAttribute("FORMAT",  this.formatTF.getText());
		return r;
	}
	
	
	
	/**
	* checks whether all infofile fields are empty
	* @returns true, if infofile-info is all empty
	*/	
	public boolean isEmpty()
	{
		boolean r = false;
		// True only when all four fields are empty; a single space in any field counts as content.
		// LanguagesPanel writes an INFOFILE element only when this is false.
		if( this.descriptionTA.getText().length() < 1 
			&&
			this.nameTF.getText().length() < 1 
			&&
			this.sourceTF.getText().length() < 1
			&&
			this.formatTF.getText().length() < 1
			) r = true;
		return r;
	}



	/**
	* parses infofile node for name, source, format and description
	* @param node: the infofile element
	*/
	public void parseNode( Node n )
	{

	
		//----------------------------------------------------------------------------
		//	ATTRIBUTES
		//----------------------------------------------------------------------------		
		this.nameTF.setText(this.getAttributeByName((ElementNode)n, "NAME"));
		// Mirrors the name into the label shown beside the Details button in LanguagesPanel.
		this.dstLabel.setText(this.getAttributeByName((ElementNode)n, "NAME"));
		dstLabel.updateUI();
		this.sourceTF.setText
		(
			this.checkSRC(this.getAttributeByName((ElementNode)n, "SRC"), "info")
		);
		this.formatTF.setText(this.getAttributeByName((ElementNode)n, "FORMAT"));
		
		this.descriptionTA.setText( this.parseDescriptionNode( 
			this.getElementByName(
				(ElementNode)n, "DESCRIPTION"
			)
		));
	}
}
