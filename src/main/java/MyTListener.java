/*
 * Prints each text-change event's parameter string to standard output, with no newline.
 */
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Listener for the textfields
 */

public class MyTListener implements TextListener
{ 
  public void textValueChanged(TextEvent e)
  {
    System.out.print(e.paramString());
  }
}
