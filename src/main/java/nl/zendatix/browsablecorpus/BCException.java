/*
 * Checked exception base for the browsable-corpus code, with an optional message.
 */
package nl.zendatix.browsablecorpus;

public class BCException extends Exception {
  public BCException() {
    super();
  }
  public BCException(String message) {
    super(message);
  }
}
