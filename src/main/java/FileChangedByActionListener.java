/*
 * Marks the given window as changed on any action event, calling setFileHasChanged only while
 * fileHasChanged still reports false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FileChangedByActionListener implements ActionListener {

  private BCWindow win;

  public FileChangedByActionListener(BCWindow win)
  {
    this.win = win;
  }

  public void actionPerformed(ActionEvent e)
  {
    if(!win.fileHasChanged())
      win.setFileHasChanged();
  }
}
