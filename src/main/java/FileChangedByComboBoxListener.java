/*
 * Marks the given window as changed whenever its combo box fires an action, calling
 * setFileHasChanged only while fileHasChanged still reports false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FileChangedByComboBoxListener implements ActionListener {

  private BCWindow win;

  public FileChangedByComboBoxListener ( final BCWindow win ) {

    this.win = win;
  }

  public void actionPerformed ( final ActionEvent e ) {

    if ( ! win.fileHasChanged ( ) ) {

      win.setFileHasChanged ( );
    }
  }

}
