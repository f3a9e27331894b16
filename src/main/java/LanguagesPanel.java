import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
<H2>Description</H2>
*<UL>
* <LI>Creates LanguagesPanel within LANGUAGE Node</LI>
*</UL>
*
*<H2>Details</H2>
<UL>
*<LI><I>Extra features</I> : 
*<UL>
* 		<LI>has Infofile button included (<A href="./InfofilePanel.html">Infofile</A>) to add Infofile</LI>
*</UL>
*
*<LI><I>Dependencies</I> :
*<UL>
* 		<LI> BCPanel</LI>
* 		<LI> InfofilePanel</LI>
*</UL>
*</UL>
*/

public class LanguagesPanel
	extends BCPanel
{

//-----------------------------------------------------------------
//	-	MEMBERS
//-----------------------------------------------------------------
	
	//------------
	//	TextField
	//	TextArea
	//	Button
	//------------

	private JLabel infofileL		= new JLabel("");

	public JTextField nameTF	= new JTextField( "", 10 );
	public JTextField infofileTF		= new JTextField( "" , 10 );
	public JTextArea descriptionTA	= new JTextArea( 5, 5 );
	
	/**
	 * infofileL must stay declared above this line. Field initializers run in textual order, and
	 * the infofile panel needs a non-null label to show the infofile name.
	 */
	public InfofilePanel infofilePanel = new InfofilePanel(this.infofileL);
	
	
	public JButton infofileBT = new JButton("Details");
	
//-----------------------------------------------------------------
//	-	CONSTRUCTORS
//-----------------------------------------------------------------
	public LanguagesPanel(int i)
	{
		JLabel index_lbl = new JLabel(String.valueOf(i)+ ". ");
		JLabel name_lbl = new JLabel("Name: ");
		JLabel desc_lbl = new JLabel("Description: ");
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints bag	= new GridBagConstraints();
		
		setLayout(gbag);
		
		// FIRST ROW - INDEX NAME NAMEFIELD
		
		bag.anchor = GridBagConstraints.NORTHWEST;
		
		bag.gridwidth = 1;
		bag.fill = GridBagConstraints.NONE;
		bag.weightx = 0.0;
		bag.weighty = 0.0;
		
		add(bag, gbag, 0,0,index_lbl);
		
		add(bag,gbag,1,0,name_lbl);	
		// REMAINDER ends the first row at the name field; gridwidth returns to 1 for the next row.
		bag.gridwidth = GridBagConstraints.REMAINDER;
		bag.weightx = 1.0;
		bag.weighty = 0.0;
		bag.fill = GridBagConstraints.HORIZONTAL;
		add(bag,gbag,2,0,this.nameTF);
					
		// SECOND ROW - DESCRIPTION 
		
		bag.gridwidth = 1;
		bag.weightx = 0.0;
		bag.weighty = 0.0;
		bag.fill = GridBagConstraints.NONE;
		
		
		add(bag, gbag, 1,1,desc_lbl);
		
		bag.gridwidth = GridBagConstraints.REMAINDER;
		bag.weightx = 1.0;
		bag.weighty = 0.0;
		bag.fill = GridBagConstraints.BOTH;
		
		descriptionTA.setLineWrap(true);
		descriptionTA.setWrapStyleWord(true);
		JScrollPane scrollpane = new JScrollPane(descriptionTA);
		// Word wrap plus no horizontal scroll bar keeps long descriptions inside the column width
		// instead of widening it.
		scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(bag,gbag,2,1,scrollpane);
		
		// THIRD ROW - INFOFILE BUTTON
		
		bag.gridwidth = 1;
		bag.weightx = 0.0;
		bag.weighty = 0.0;
		bag.fill = GridBagConstraints.NONE;
		add(bag, gbag, 1,2,new JLabel("Infofile: "));
		
		this.infofileBT.addActionListener(new InfofileBTListener(this.infofilePanel,this));
		
		add(bag,gbag, 2,2, this.infofileBT);
		bag.gridwidth = GridBagConstraints.REMAINDER;
		// infofileL shows the infofile name set by infofilePanel, to the right of the Details
		// button.
		this.infofileL.setBorder(BrowsableCorpusEditorConstants.empty);
		this.infofileL.setHorizontalAlignment(this.infofileL.CENTER);
		add(bag,gbag,3,2,this.infofileL);
		
		
		}
	
	
	
	
	
	
//-----------------------------------------------------------------
//	-	METHODS
//-----------------------------------------------------------------

	/**
	* adds listener to all keypressed input
	* @param FileChangedByKeyListener
	*/
	public void addFileChangedByKeyListener( FileChangedByKeyListener l )
	{
		this.LISTENER=l;
		this.nameTF.addKeyListener( l  );
		this.infofileTF.addKeyListener( l  );
		this.descriptionTA.addKeyListener( l  );
		// Forwarded so that edits inside the infofile panel reach the same listener.
		this.infofilePanel.addFileChangedByKeyListener(l);
		}

		
	/**
	*	cleans the panel
	*/
	public void clear()
	{
	this.nameTF.setText("");
	this.infofileTF.setText("");
	this.descriptionTA.setText("");
	this.infofilePanel.clear();
	}
	
	
	
	/**
	* generateNode:
	* @param Name of the languages Element
	* @returns ElementNode to be added to the XmlDocument
	*/
	public ElementNode generateNode( String entity, XmlDocument xmldoc )
	{
		ElementNode r = (ElementNode)xmldoc.createElement( entity );
		
		//----------------------------------------------------------------------------
		//	ATTRIBUTES (AND VALUES)
		//----------------------------------------------------------------------------
		
		//------------------
		//	DESCRIPTION
		//------------------	
		r.appendChild(generateDescriptionNode(descriptionTA.getText(),xmldoc,1));
		
		//------------------
		//	INFOFILE
		//------------------
		if(!this.infofilePanel.isEmpty()) r.appendChild(this.infofilePanel.generateNode("INFOFILE",xmldoc));
		
		//------------------
		//	NAME
		//------------------
		r.setAttribute("NAME", nameTF.getText());

		
		// DESCRIPTION is always written; INFOFILE only when infofilePanel has content.
		return r;
	}
	
	/**
	* checks whether the Language Section is empty
	* @returns true, if languages-info is all empty
	*/	
	public boolean isEmpty()
	{
		boolean r = false;
		// Empty only when name, description and the whole infofile panel are empty.
		if( this.descriptionTA.getText().length() < 1 
			&&
			this.nameTF.getText().length() < 1 
			&&
			this.infofilePanel.isEmpty()
			) r = true; 
		return r;
	}



	/**
	* parses language node for name, description and infofile
	* @param n: the language element
	*/
	public void parseNode( Node n )
	{      
	
		this.nameTF.setText(this.getAttributeByName((ElementNode)n, "NAME"));

		this.descriptionTA.setText( this.parseDescriptionNode(this.getElementByName((ElementNode)n, "DESCRIPTION")));

		// INFOFILE is optional. When it is absent, infofilePanel keeps its current text, so clear
		// the panel first when reusing it.
		if(this.getElementByName((ElementNode)n, "INFOFILE")!=null) this.infofilePanel.parseNode(this.getElementByName((ElementNode)n, "INFOFILE"));
		
	}	

}
