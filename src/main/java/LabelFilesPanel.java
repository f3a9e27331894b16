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

/** 
* <H2> Info </H2>
* <UL>
* <LI>
* 	the panel where all <B>named label files such as annotations, translations, ...</B> will be used.
* </LI>
* <LI>
*   <B>structure</B>
*<UL>
* <LI><I>header</I>: column labels</LI>
* <LI><I>list of rows</I>: 
*  each row has 
* <ul><LI><i>Name</i></LI><LI><i>Format</i></LI><LI><i>Start</i></LI><LI><i>Duration</i></LI><LI><i>Remark</i></LI><LI><i>Browse</i></LI></ul>
* </LI>
*</UL>
* </LI>
*</UL>
*/
public class LabelFilesPanel extends BCPanel  
{
	
	//------------------------------------------------------------------
	//
	//	MEMBERS
	//
	//------------------------------------------------------------------
	
	//------------------
	//	for dynamic 
	//	AddPanel support
	//	
	//	@todo: there is a limit
	//	of max 100 panels
	//------------------
	public int noLabelFilesPanels = 3;
	//------------------
	//	IMPORTANT !
	//------------------
	//@todo maybe it is possible to change this into using a 
	//	arrayList
	
	public JTextField nameTF[] = new JTextField[100];
	/**
	 * All six arrays hold 100 slots, so row indices run 0 to 99. Adding a row past index 99 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public JComboBox formatCB[] = new JComboBox[100];
	public JTextField startTF[] = new JTextField[100];
	public JTextField durationTF[] = new JTextField[100];
	public JTextField remarkTF[] = new JTextField[100];
	public JButton browseBT[] = new JButton[100];
	private GridBagLayout l = new  GridBagLayout() ;
	private GridBagConstraints c = new  GridBagConstraints() ;

	
	
	//------------------------------------------------------------------
	//
	//	CONSTRUCTORS
	//
	//------------------------------------------------------------------
	
	public LabelFilesPanel()
	{
		setLayout(l);c.anchor = GridBagConstraints.WEST;c.weightx = 1.0;c.fill = GridBagConstraints.HORIZONTAL;
		//	header
		add(c,l,1,0, new JLabel("Name: "));	add(c,l,2,0, new JLabel("Format: "));
		add(c,l, 3,0,new JLabel("Start: ")); add(c,l,4,0,new JLabel("Duration: "));
		add(c,l,5,0,new JLabel("Remark: ")); add(c,l,6,0,new JLabel("Browse: "));	
		// noLabelFilesPanels is the index of the last row, not a count. The inclusive loop
		// builds rows 0 to 3, four rows at start.
		for(int i=0;i<=this.noLabelFilesPanels;i++)
		{
			this.nameTF[i]    =new JTextField("", 25);
			this.formatCB[i] =new JComboBox(ComboBoxSet.LabelFileFormats);
			this.startTF[i] =new JTextField("");
			this.durationTF[i] =new JTextField("");
			this.remarkTF[i] =new JTextField("");
			this.browseBT[i] = new JButton("Browse");
			//-------------------------------------------------------------------------------
			//	displaying Panels
			//-------------------------------------------------------------------------------
			//@todo not all panels are always in
			//		a good size - will need a little 
			//		bit of attention
			c.weightx = 0;add(c,l,0, i+1, new JLabel(
				(String.valueOf(i+1) + ". ")
				));	c.weightx = 1.0;
			// Grid row 0 holds the header, so data row i sits at y = i+1 under the label "i+1. ";
			// row 0 shows "1. ". The number column gets weight 0 so it does not widen.
			add(c,l,1, i+1, this.nameTF[i]); 
			add(c,l,2, i+1,	this.formatCB[i]);
			add(c,l,3, i+1, this.startTF[i]);
			add(c,l,4, i+1, this.durationTF[i]);
			add(c,l,5, i+1, this.remarkTF[i]);
			//-------------------------------------------------------------------------------
			//	actionListener
			//-------------------------------------------------------------------------------
			this.browseBT[i].addActionListener(new MyBTListener( this.nameTF[i] ) );
			//-------------------------------------------------------------------------------
			//	displaying Browse
			//-------------------------------------------------------------------------------
			add(c, l, 6, i+1, this.browseBT[i]);
		}
		
	}
	
	
	
	
 	//------------------------------------------------------------------
	//
	//	METHODS
	//
	//------------------------------------------------------------------

	public void addFileChangedByActionListener( FileChangedByActionListener l )
	{
		// Stored so rows added later by addLabelFilePanel get the same listener. The loop itself
		// covers only the rows that exist now.
		this.CBLISTENER=l;
		for(int i=0;i<=this.noLabelFilesPanels ; i++)
		this.formatCB[i].addActionListener(l);
		}
	/**	
	*	setting method for Listener
	*/
	public void addFileChangedByKeyListener( FileChangedByKeyListener l )
	{	  
		// Browse buttons get no key listener.
		this.LISTENER=l;
		for(int i=0;i<=this.noLabelFilesPanels ; i++)
		{
			this.nameTF[i].addKeyListener(l);
			this.startTF[i].addKeyListener(l);
			this.durationTF[i].addKeyListener(l);
			this.remarkTF[i].addKeyListener(l);
			}
		}
		
	/**
	*	adds a row for another label file
	*/
	public void addLabelFilePanel()
	{
		setLayout(l);c.anchor = GridBagConstraints.WEST;c.weightx = 1.0;
		// Increment first, because the counter is the index of the new row. For example, 3 becomes
		// 4, and the fields go into slot 4 at grid row 5.
		this.noLabelFilesPanels++;
		int i=this.noLabelFilesPanels;
		
			this.nameTF[i]    =new JTextField("", 25);this.nameTF[i].addKeyListener(this.getFileChangedByKeyListener());
			this.formatCB[i] =new JComboBox(ComboBoxSet.LabelFileFormats);this.formatCB[i].addActionListener(this.getFileChangedByActionListener());
			this.startTF[i] =new JTextField("");this.startTF[i].addKeyListener(this.getFileChangedByKeyListener());
			this.durationTF[i] =new JTextField("");this.durationTF[i].addKeyListener(this.getFileChangedByKeyListener());
			this.remarkTF[i] =new JTextField("");this.remarkTF[i].addKeyListener(this.getFileChangedByKeyListener());
			this.browseBT[i] = new JButton("Browse");
			//-------------------------------------------------------------------------------
			//	displaying Panels
			//-------------------------------------------------------------------------------
			//@todo not all panels are always in
			//		a good size - will need a little 
			//		bit of attention
			c.weightx = 0;add(c,l,0, i+1, new JLabel(
				(String.valueOf(i+1) + ". ")
				));	c.weightx = 1.0;
			add(c,l,1, i+1, this.nameTF[i]); 
			add(c,l,2, i+1,	this.formatCB[i]);
			add(c,l,3, i+1, this.startTF[i]);
			add(c,l,4, i+1, this.durationTF[i]);
			add(c,l,5, i+1, this.remarkTF[i]);
			//-------------------------------------------------------------------------------
			//	actionListener
			//-------------------------------------------------------------------------------
			this.browseBT[i].addActionListener(new MyBTListener( this.nameTF[i] ) );
			//-------------------------------------------------------------------------------
			//	displaying Browse
			//-------------------------------------------------------------------------------
			add(c, l, 6, i+1, this.browseBT[i]);
		// Refreshes the panel so the newly added components appear.
		this.updateUI();	

	
	}
	

	/**
	*	cleans the panel
	*/
	public void clear()
	{
		for(int i=0;i<=this.noLabelFilesPanels;i++)
		{	
			this.nameTF[i].setText("");
			// Resets the format to the first entry of ComboBoxSet.LabelFileFormats.
			this.formatCB[i].setSelectedIndex(0);
			this.startTF[i].setText("");
			this.durationTF[i].setText("");
			this.remarkTF[i].setText("");
		}
	
	}
	
	
	/**
	* generateNode:
	* @param ElementNode:Name of the Element inside this Fragment, e.g. LABELFILE
	* @param XmlDocument: will be needed to generate the new node 
	*                     in the proper Document
	* @returns DocumentFragment: list of ElementNodes
	*                             with all necessary subnodes;
	*                             stops at the first empty row
	* @TODO there is no empty remark in
	* 	xml file, think about that		                  
	*/
	 public DocumentFragment generateNode( String tagname, XmlDocument xmldoc )
	{
		//----------------------------------------------------------------------------
		//	Creating DOC Fragment
		//----------------------------------------------------------------------------
		
		DocumentFragment c = xmldoc.createDocumentFragment();
		
		//----------------------------------------------------------------------------
		//	Appending ElementNodes to it
		//----------------------------------------------------------------------------
		for(int i=0;i<=this.noLabelFilesPanels;i++)
		{
			// A row counts as empty when name, start, duration and remark are all blank; the
			// format is not checked. Output stops at the first such row, so with rows 0 and 2
			// filled and row 1 blank only row 0 is written.
			if
			(
				this.nameTF[i].getText().equals("") 
				&& 
				this.startTF[i].getText().equals("") 
				&& 
				this.durationTF[i].getText().equals("") 
				&& 
				this.remarkTF[i].getText().equals("") 
				)
			{
				return c;
			}
			//----------------------------------------------------------------------------
			//	creating Node 
			//----------------------------------------------------------------------------
			
			ElementNode n = (ElementNode)	xmldoc.createElement( tagname );
			//----------------------------------------------------------------------------
			//	Setting source
			//----------------------------------------------------------------------------
			n.setAttribute("SRC",  globalLabelFilePrefix+this.nameTF[i].getText());
			//----------------------------------------------------------------------------
			//	Setting format
			//----------------------------------------------------------------------------
			n.setAttribute("FORMAT",  (String)this.formatCB[i].getSelectedItem());
			//----------------------------------------------------------------------------
			//	Setting label start
			//----------------------------------------------------------------------------
			n.setAttribute("START",  this.startTF[i].getText());
			//----------------------------------------------------------------------------
			//	Setting label duration
			//----------------------------------------------------------------------------
			n.setAttribute("DURATION",  this.durationTF[i].getText());
			//----------------------------------------------------------------------------
			//	Setting remark (node)
			//----------------------------------------------------------------------------
			ElementNode remark = (ElementNode)xmldoc.createElement( "REMARK" );
			// REMARK is always written, with an empty text child when the remark field is blank.
			remark.appendChild(xmldoc.createTextNode(this.remarkTF[i].getText()));
			n.appendChild(remark);
			//----------------------------------------------------------------------------
			//	FINALLY adding Node to Doc Fragment
			//----------------------------------------------------------------------------
	 		c.appendChild(n);
		}
		
		// Reached only when every row has content.
		return c;
	
	}
	

	public void parseNode( Node n, int i )
	{
		// generateNode writes SRC with globalLabelFilePrefix in front; here it goes back through
		// checkSRC with "label".
		this.nameTF[i].setText(this.checkSRC(this.getAttributeByName((ElementNode)n, "SRC"), "label"));

		// FORMAT is lower-cased before selection. A value not among the items leaves the current
		// selection unchanged, as a non-editable JComboBox does.
		this.formatCB[i].setSelectedItem(
			this.getAttributeByName(
				(ElementNode)n, "FORMAT"
			).toLowerCase()
		);
		
		this.startTF[i].setText(this.getAttributeByName((ElementNode)n, "START"));
		this.durationTF[i].setText(this.getAttributeByName((ElementNode)n, "DURATION"));
	
		this.remarkTF[i].setText(
			this.parseRemarkNode(
				this.getElementByName(
					(ElementNode)n, "REMARK"
				)
			)
		);
		// When row i is the last one, another row is appended so the next element has fields to
		// fill.
		if(i>=this.noLabelFilesPanels) 
		{
			this.addLabelFilePanel();i++;
			}
	}
	

	


}
