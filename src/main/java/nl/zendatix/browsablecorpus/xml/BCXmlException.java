/*
 * Checked exception for XML-layer errors: a BCException with an optional message.
 */
package nl.zendatix.browsablecorpus.xml;

import nl.zendatix.browsablecorpus.BCException;

public class BCXmlException extends BCException {
  public BCXmlException() {
    super();
  }
  public BCXmlException(String message){
    super(message);
  }
}
