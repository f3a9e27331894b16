import nl.zendatix.browsablecorpus.xml.BCXmlDocument;

/**
 *  It must be implemented by all classes that contain information that
 *  must be saved to an xml document.
 */

public interface DocumentSavable {

  /**
   * Adds this object's content to doc and returns the resulting document.
   */
  public BCXmlDocument makeDocument ( BCXmlDocument doc );

}
