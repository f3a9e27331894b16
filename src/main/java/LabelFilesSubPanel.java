import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
<H2>Description</H2>
*<UL>
*<LI>panel to create a labelfile entry (source, format, start, duration, remark)
*</UL>
*/

public class LabelFilesSubPanel
	extends BCPanel
{

//-----------------------------------------------------------------
//	-	MEMBERS
//-----------------------------------------------------------------

	public JTextField srcTF 		= new JTextField("");
	public JTextField labelformatTF	= new JTextField("");
	public JTextField startTF		= new JTextField("");
	public JTextField durationTF	= new JTextField("");
	public JTextField remarkTF	= new JTextField("");
	
	//------------
	//	@TODO : add
	//	method for it
	//------------
	public int noLabelFilesPanels=3;


//-----------------------------------------------------------------
//	-	CONSTRUCTORS
//-----------------------------------------------------------------
	public LabelFilesSubPanel(  )
	{
		GridBagLayout l = new  GridBagLayout() ;
		GridBagConstraints c = new  GridBagConstraints() ;
		setLayout(l);c.anchor = GridBagConstraints.WEST;c.weightx = 1.0;c.fill = GridBagConstraints.HORIZONTAL;



		//-----------------------------------------------------------------------------------------------
		//	displaying Panels
		//-----------------------------------------------------------------------------------------------

		for(int i = 0;i<1;i++)
		{
			// One row of ten columns: each label at an even x, its field at the next odd x. The
			// loop body runs once, with i = 0.
			add(c,l,0, i, new JLabel("Source: "));		add(c,l,1, i, this.srcTF);
			add(c,l,2, i, new JLabel("Format: "));		add(c,l,3, i, this.labelformatTF);
			add(c,l,4, i, new JLabel("Start: ")); 		add(c,l,5, i, this.startTF);
			add(c,l,6, i, new JLabel("Duration: "));	add(c,l,7, i, this.durationTF);
			add(c,l,8, i, new JLabel("Remark: "));		add(c,l,9, i, this.remarkTF);
		}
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
			// Swing registers a listener again on each call, so calling this twice reports each
			// key event twice.
			this.srcTF.addKeyListener(l);
			this.labelformatTF.addKeyListener(l);
			this.startTF.addKeyListener(l);
			this.durationTF.addKeyListener(l);
			this.remarkTF.addKeyListener(l);
		}


	/**
	*	cleans the panel
	*/
	public void clear()
	{	
			this.srcTF.setText("");
			this.labelformatTF.setText("");
			this.startTF.setText("");
			this.durationTF.setText("");
			this.remarkTF.setText("");
	}



	/**
	* generateNode
	* @param Name of the labelfile Element
	* @returns ElementNode to be added to the XmlDocument
	*
	*	@todo evualate if it makes sense to emquivalize remarknode
	* with parseRemarkNode generating valid node
	*/
	public ElementNode generateNode( String tagname, XmlDocument xmldoc, int i )
	{

			//------------------------------------------
			//	CREATING NODE
			//------------------------------------------

			ElementNode r = (ElementNode)xmldoc.createElement( tagname );
			//------------------------------------------
			//	Setting SRC Attribute
			//------------------------------------------
			r.setAttribute("SRC", this.srcTF.getText());
			//------------------------------------------
			//	Setting FORMAT Attribute
			//------------------------------------------
			r.setAttribute("LABEL-FORMAT", this.labelformatTF.getText());
			//------------------------------------------
			//	Setting START Attribute
			//------------------------------------------
			r.setAttribute("START", this.startTF.getText());
			//------------------------------------------
			//	Setting DURATION Attribute
			//------------------------------------------
			r.setAttribute("DURATION", this.durationTF.getText());
			//------------------------------------------
			//	Setting REMARK node
			//------------------------------------------
			ElementNode remark = (ElementNode)xmldoc.createElement("REMARK");
			// REMARK is always written, even when the remark field is blank.
			remark.appendChild(xmldoc.createTextNode(this.remarkTF.getText()));
			r.appendChild(remark);

		// The index i is not used; all values come from this panel's single set of fields.
		return r;
	}


	/**
	* parses labelfile node for source, format, start, duration and remark
	* @param n: the labelfile element
	*/
	public void parseNode( Node n )
	{
		// SRC is read as stored and written as typed. Unlike LabelFilesPanel, no prefix is added
		// and checkSRC is not applied.
		this.srcTF.setText(this.getAttributeByName((ElementNode)n, "SRC"));
			// The format goes under LABEL-FORMAT, the same name generateNode writes, not FORMAT as
			// in LabelFilesPanel.
			this.labelformatTF.setText(this.getAttributeByName((ElementNode)n, "LABEL-FORMAT"));
		this.startTF.setText(this.getAttributeByName((ElementNode)n, "START"));
		this.durationTF.setText(this.getAttributeByName((ElementNode)n, "DURATION"));

		this.remarkTF.setText(
			this.parseRemarkNode(
				this.getElementByName(
					(ElementNode)n, "REMARK"
				)
			)
		);
	}

}
