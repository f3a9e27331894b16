/*
 * Flags its BCWindow as changed when a key is typed into a component this listener is attached to.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class FileChangedByKeyListener extends KeyAdapter {

  private BCWindow win;

  public FileChangedByKeyListener(BCWindow win)
  {
    this.win = win;
  }

  public void keyTyped(KeyEvent e)
  {
    // Sets the flag only while it is unset, so later keys make no further call.
    if(!win.fileHasChanged())
      win.setFileHasChanged();
  }
}
