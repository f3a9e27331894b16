/*
 * Opens a new dialog showing the shared InfofilePanel whenever a non-empty action command arrives,
 * placed 20 pixels right of and below the parent's top-level window.
 */
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class InfofileBTListener implements ActionListener, BrowsableCorpusEditorConstants {

    private InfofilePanel infofilePanel;
    private JComponent PARENT;
    public InfofileBTListener(InfofilePanel parPanel, JComponent parent)
    {
        infofilePanel = parPanel;
        PARENT = parent;
    }

  public void actionPerformed(ActionEvent e)
  {
    GridBagLayout gbl = new GridBagLayout ( );

    Log.out.println ( "Opening Infofile Dialog (InfoFileBTListener.actionPerformed)" );

    if(!"".equals(e.getActionCommand()))
    {
        // A new non-modal dialog for each click; closing it disposes it.
        JDialog infoDialog = new JDialog();
        infoDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        Point p = PARENT.getTopLevelAncestor ( ).getLocation ( );
        infoDialog.setLocation ( new Point ( p.x + 20, p.y + 20 ) );
        infoDialog.getContentPane ( ).setLayout ( gbl );

        // The same panel instance goes into each new dialog; Swing removes a component from its
        // previous container when it is added to another, so only the newest dialog shows it.
        infoDialog.getContentPane ( ).add ( infofilePanel );        
        infoDialog.pack();

        infoDialog.setTitle("Infofile");
        infoDialog.setVisible(true);
    }
  }


}
