package nl.zendatix.browsablecorpus;

import nl.zendatix.browsablecorpus.xml.InfoFileNode;

/**Implemented by objects that are able to edit InfoFileNodes*/
public interface InfoFileEditable extends NodeEditable{
  /**
   * Gives the editor the InfoFileNode it should work on.
   */
  public void setInfoFileNode(InfoFileNode infoFileNode);
}
