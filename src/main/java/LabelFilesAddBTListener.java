/*
 * Each action from the button this listener is registered on appends one more label-file row to
 * the LabelFilesPanel passed to the constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class LabelFilesAddBTListener 
implements 
ActionListener,
BrowsableCorpusEditorConstants
{
	private JTextField tf;
	private LabelFilesPanel lf;
	
	public LabelFilesAddBTListener(LabelFilesPanel l)
	{ 	
		this.lf=l;
		}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand()!="")
		{
			lf.addLabelFilePanel();
			}
		}	
	}
