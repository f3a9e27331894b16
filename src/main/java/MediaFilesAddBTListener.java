/*
 * Handles a button action by asking the MediaFilesPanel it was constructed with to add another
 * media file panel through addMediaFilePanel.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class MediaFilesAddBTListener 
  implements ActionListener, BrowsableCorpusEditorConstants {
  private JTextField tf;
  private MediaFilesPanel mediaFilesPanel;

  public MediaFilesAddBTListener (MediaFilesPanel mediaFilesPanel) {
    this.mediaFilesPanel = mediaFilesPanel;
  }

  public void actionPerformed (ActionEvent e) {
    if (e.getActionCommand() != "")
    mediaFilesPanel.addMediaFilePanel();
  }
}
