/*
 * Menu listener that prints each menu-selected event to standard output; cancel and deselect
 * events are ignored.
 */
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Listener for the menus
 */

public class MyMListener implements MenuListener, BrowsableCorpusEditorConstants
{ 
  public MyMListener()
  { }
    
  public void menuCanceled(MenuEvent e)
  {
  }
  
  public void menuDeselected(MenuEvent e)
  {
  }
  
  public void menuSelected(MenuEvent e)
  {
    System.out.print(e.toString());
  }
}
