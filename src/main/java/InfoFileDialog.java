/*
 * A modal dialog for editing an InfoFileNode's name, source path and description. Each constructor
 * fills the fields from the current node, packs and shows the dialog, and because it is modal the
 * constructor returns only after OK or Cancel hides it. OK writes the three fields back into the
 * node and hands it to the parent through setInfoFileNode; Cancel leaves the node as it was.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import nl.zendatix.browsablecorpus.InfoFileEditable;
import nl.zendatix.browsablecorpus.xml.BCXmlDocument;
import nl.zendatix.browsablecorpus.xml.InfoFileNode;

public class InfoFileDialog extends JDialog implements CorpusEditorConstants, ActionListener {

  /**
   * Starts empty for the first two constructors; the full constructor replaces it with the
   * caller's node before the fields are filled.
   */
  private InfoFileNode node = new InfoFileNode();
  private JTextField name   = new JTextField(15);
  private JTextField src    = new JTextField(15);
  private JTextArea  descrArea  = new JTextArea(15, 8);
  private boolean endPressed = false;
  private InfoFileEditable parent;
  private BCXmlDocument document;

  public InfoFileDialog(InfoFileEditable parent)
  {
    this(parent,"");
  }

  public InfoFileDialog(InfoFileEditable parent, String title)
  {
    // The parent is cast to Frame, so it must be a Frame as well as an InfoFileEditable.
    super((Frame)parent, title, true);
    this.parent = parent;
    initComponents();
    this.pack();
    this.setVisible(true);
  }
  
  public InfoFileDialog(BCXmlDocument document, InfoFileNode node, InfoFileEditable parent, String title)
  {
    super((Frame)parent, title, true);
    this.parent = parent;
    this.document = document;
    // document and node must be set before initComponents, which copies node into the fields; the
    // browse action later reads document.
    this.node = node;
    
    initComponents();
    this.pack();
    this.setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    String ac = e.getActionCommand();
    if(ac.equals("SRCBrowse"))
    {
      JFileChooser fc = new JFileChooser();
      // The chooser has no parent, so it is placed apart from this dialog; cancelling it leaves
      // the source field unchanged.
      int result = fc.showOpenDialog(null);
      if(result == JFileChooser.APPROVE_OPTION)
      {
        String temp = fc.getSelectedFile().toString();
        // The chosen path goes through the document's prefixes, if a document was given, before
        // it is shown.
        if(document != null) temp = document.getPrefixes().checkSRC(temp);
        src.setText(temp);
      }
    }
    if(ac.equals("OK"))
    {
      endPressed = true;
      node.setName(name.getText());
      node.setSRC(src.getText());
      node.setDescription(descrArea.getText());
      // The same node instance is updated in place and passed to the parent, so the parent and
      // getInfoFileNode see one object.
      parent.setInfoFileNode(node);
      this.setVisible(false);
    }
    if(ac.equals("Cancel"))
    {
      endPressed = true;
      this.setVisible(false);
    }
  }

  public final InfoFileNode getInfoFileNode()
  {
    return node;
  }

  private final void initComponents()
  {
    name.setText(node.getName());
    src.setText(node.getSRC());
    descrArea.setText(node.getDescription());

    Container cont = getContentPane();
    cont.setLayout(new BorderLayout());

    // add name and src fields
    Container namesrc = new JPanel();
    namesrc.setLayout(new BoxLayout(namesrc, BoxLayout.Y_AXIS));
    // name field
    JPanel nameP = new JPanel();
    nameP.setLayout(new BorderLayout());
    // empty and loweredbevel are borders inherited from CorpusEditorConstants.
    TitledBorder nameB = BorderFactory.createTitledBorder(empty, "Name:");
    nameP.setBorder(nameB);
    nameP.add(name);
    namesrc.add(nameP);

    // src field
    JPanel srcP = new JPanel();
    TitledBorder srcB = BorderFactory.createTitledBorder(empty, "Source:");
    srcP.setBorder(srcB);
    srcP.setLayout(new BorderLayout());
    srcP.add(src, BorderLayout.CENTER);
    JButton browser = new JButton("Browse...");
    srcP.add(browser, BorderLayout.EAST);
    browser.addActionListener(this);
    browser.setActionCommand("SRCBrowse");
    namesrc.add(srcP);

    cont.add(namesrc, BorderLayout.NORTH);

    // add description field
    JPanel descrP = new JPanel();
    descrP.setLayout(new BorderLayout());

    TitledBorder descrB = BorderFactory.createTitledBorder(loweredbevel, "Description:");
    descrP.add(new JScrollPane(descrArea), BorderLayout.CENTER);
    descrP.setBorder(descrB);
    descrArea.setLineWrap(true);
    descrArea.setWrapStyleWord(true);

    cont.add(descrP, BorderLayout.CENTER);

    // add button panel
    Container bb = new JPanel();
    bb.setLayout(new FlowLayout(FlowLayout.RIGHT));
    JButton okB = new JButton("OK");
    bb.add(okB);
    okB.addActionListener(this);
    okB.setActionCommand("OK");
    JButton cancelB = new JButton("Cancel");
    bb.add(cancelB);
    cancelB.addActionListener(this);
    cancelB.setActionCommand("Cancel");
    cont.add(bb, BorderLayout.SOUTH);
  }

  /**
   * Only replaces the node reference; the text fields keep the values initComponents copied in,
   * and OK would write those into the new node.
   */
  public final void setInfoFileNode(InfoFileNode node)
  {
    this.node = node;
  }
}
