import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
 * Panel, showing the information about a mediafile.  The panel contains six textfields
 * each for a different mediafile characteristic.
 */
public class MediaFilesSubPanel extends BCPanel
{
  /**
   * Six free-text fields for one media file; format and quality are typed here rather than chosen
   * from lists.
   */
  public JTextField nameTF = new JTextField("");
  public JTextField formatTF = new JTextField("");
  public JTextField startTF = new JTextField("");
  public JTextField durationTF = new JTextField("");
  public JTextField qualityTF = new JTextField("");
  public JTextField remarkTF = new JTextField("");
  public int noMediaFilesPanels = 3;
  
  /**
   * Builds one data row, with number shown in column 0; for example 2 gives "2. ".
   */
  public MediaFilesSubPanel(int number)
  {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(layout);
    
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    
    c.weightx = 0.0;
    add(c, layout, 0, 0, new JLabel(String.valueOf(number)+". "));
    c.weightx = 1.0;
    add(c, layout, 1, 0, nameTF);
    add(c, layout, 2, 0, formatTF);
    add(c, layout, 3, 0, startTF);
    add(c, layout, 4, 0, durationTF);
    add(c, layout, 5, 0, qualityTF);
    add(c, layout, 6, 0, remarkTF);
  }
  
  /**
   * Builds the header row; b is not read. A blank label fills column 0 so the captions line up
   * over the fields of the numbered rows.
   */
  public MediaFilesSubPanel(boolean b)
  {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(layout);
    
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    
    c.weightx = 0.0;
    add(c, layout, 0, 0, new JLabel("    "));
    c.weightx = 1.0;
    add(c, layout, 1, 0, new JLabel("Name: "));
    add(c, layout, 2, 0, new JLabel("Format: "));
    add(c, layout, 3, 0, new JLabel("Start: "));
    add(c, layout, 4, 0, new JLabel("Duration: "));
    add(c, layout, 5, 0, new JLabel("Quality: "));
    add(c, layout, 6, 0, new JLabel("Remark: "));
  }
  
  /**
   * Keeps l in LISTENER and attaches it to all six fields.
   */
  public void addFileChangedByKeyListener(FileChangedByKeyListener l)
  {
    LISTENER = l;
    nameTF.addKeyListener(l);
    formatTF.addKeyListener(l);
    startTF.addKeyListener(l);
    durationTF.addKeyListener(l);
    qualityTF.addKeyListener(l);
    remarkTF.addKeyListener(l);
  }

  /**
   * Clear the panel
   */
  public void clear()
  {
    nameTF.setText("");
    formatTF.setText("");
    startTF.setText("");
    durationTF.setText("");
    qualityTF.setText("");
    remarkTF.setText("");
  }
    
  /**
   * Generates the MEDIA-FILE node,  using the data from the panel.
   * @param s the type of element, e.g. media-file
   * @param d the Document, beneath which the new node should be placed.
   * @return the newly created node
   */
  public ElementNode generateNode(String s, XmlDocument d)
  {
    ElementNode  EMediaFile;
    ElementNode  ERemark;

    //  Create empty MEDIA-FILE Element
    EMediaFile = (ElementNode)d.createElement(s);
    
    EMediaFile.setAttribute("SRC", nameTF.getText());
    EMediaFile.setAttribute("FORMAT", formatTF.getText());
    EMediaFile.setAttribute("START", startTF.getText());
    EMediaFile.setAttribute("DURATION", durationTF.getText());
    // The single quality field is written as AUDIO-QUALITY; no VIDEO-QUALITY attribute is
    // produced.
    EMediaFile.setAttribute("AUDIO-QUALITY", qualityTF.getText());

    ERemark = (ElementNode)d.createElement("REMARK");
    ERemark.appendChild(d.createTextNode(remarkTF.getText()));
    EMediaFile.appendChild(ERemark); 
    
    return EMediaFile;
  }
    
  /**
   * Generates the MEDIAFILE node, using the data from the panel.
   * @param s the type of element, e.g. media-file
   * @param d the Document, beneath which the new node should be placed.
   * @param i not used
   * @return the newly created node
   */
  public ElementNode generateNode(String s, XmlDocument d, int i)
  {
    ElementNode  EMediaFile;

    //  Create empty MEDIA-FILE Element
    EMediaFile = (ElementNode)d.createElement(s);
    
    // SRC is always this fixed text, not the name field, and no REMARK child is added.
    EMediaFile.setAttribute("SRC", "SOURCE ME!");
    EMediaFile.setAttribute("FORMAT", formatTF.getText());
    EMediaFile.setAttribute("START", startTF.getText());
    EMediaFile.setAttribute("DURATION", durationTF.getText());
    EMediaFile.setAttribute("AUDIO-QUALITY", qualityTF.getText());
    
    return EMediaFile;
  }
  
  /**
   * Fills all six fields from one element; n must be an ElementNode, or the cast throws
   * ClassCastException.
   */
  public void parseNode(Node n)
  {
    nameTF.setText(getAttributeByName((ElementNode)n, "SRC"));
    formatTF.setText(getAttributeByName((ElementNode)n, "FORMAT"));
    startTF.setText(getAttributeByName((ElementNode)n, "START"));
    durationTF.setText(getAttributeByName((ElementNode)n, "DURATION"));
    qualityTF.setText(getAttributeByName((ElementNode)n, "AUDIO-QUALITY"));
    remarkTF.setText(parseRemarkNode(getElementByName((ElementNode)n, "REMARK")));
  }
}
