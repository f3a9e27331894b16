/*
 * Opens a dialog holding the InfofilePanel given at construction whenever the action command is
 * not empty; each event builds a new dialog, which is disposed when closed.
 */
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class PersonBTListener implements ActionListener, BrowsableCorpusEditorConstants
{
     private InfofilePanel infofilePanel;

     public PersonBTListener(InfofilePanel infofPanel)
     {
          super();
          infofilePanel = infofPanel;
     }

     public void actionPerformed(ActionEvent ev)
     {
          GridBagLayout layout = new GridBagLayout();

          // The same InfofilePanel goes into every new dialog, so opening one takes it out of any
          // dialog opened before.
          if (!"".equals(ev.getActionCommand()))
          {
               JDialog personPane = new JDialog();
               personPane.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

               personPane.getContentPane().setLayout(layout);
               personPane.getContentPane().add(infofilePanel);

               personPane.pack();
               personPane.setVisible(true);
          }

     }
}
