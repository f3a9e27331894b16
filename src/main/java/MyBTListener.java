/*
 * Opens a file chooser when a browse button fires and writes the chosen path into the text field
 * given at construction. The path first goes through BCPanel.checkSRC with an empty second
 * argument.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Listener for the browse buttons.
 */

public class MyBTListener implements ActionListener, BrowsableCorpusEditorConstants
{ 
  private JTextField tf;
  public MyBTListener(JTextField j)
  {
    super();
    tf = j;
  }
    
  public void actionPerformed(ActionEvent e)
  {
    // An empty action command is ignored; a JButton's command defaults to its label, so "Browse"
    // passes.
    if(!"".equals(e.getActionCommand()))
    {
      // A fresh BCPanel is created only to call checkSRC on the chosen path.
      BCPanel bp = new BCPanel();
      JFileChooser browser;
    
      browser = new JFileChooser();
      int n = browser.showOpenDialog(null);
      
      if(n==JFileChooser.APPROVE_OPTION)
      { String nameer = browser.getSelectedFile().toString();
	tf.setText(bp.checkSRC(nameer, ""));
      }
    }
  }
}
