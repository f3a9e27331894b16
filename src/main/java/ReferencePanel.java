/*
 * Edits one corpus or session reference, a name and a source path, in two text fields. Browse
 * picks a file, and Edit opens the referenced item in a new editor window. Typed text stays in the
 * fields until makeDocument copies it into the Reference and re-registers that Reference in the
 * corpus document; setName and setSRC update both at once instead. Browse remembers the parent
 * directory of the chosen file, and Edit later resolves a non-corpus path against it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import nl.zendatix.browsablecorpus.xml.BCXmlDocument;
import nl.zendatix.browsablecorpus.xml.BrowsableCorpusConstants;
import nl.zendatix.browsablecorpus.xml.CorpusDocument;
import nl.zendatix.browsablecorpus.xml.Reference;

////////////////////////////////////////////////////////////////////////////////
// ReferencePanel
////////////////////////////////////////////////////////////////////////////////
public class ReferencePanel extends JPanel implements CorpusEditorConstants, DocumentSavable, BrowsableCorpusConstants
{
  // DECLARATION OF PRIVATE VARIABLES
  //
  private Reference    refPars;
  private BCXmlDocument document;
  /**
   * CORPORA means corpus reference and SESSIONS session reference; other values change refPars in
   * makeDocument but never touch the document.
   */
  private int          type;
  /**
   * Stored as a path string; getCurrentDirectory wraps it in a new File on each call, and null
   * means no directory has been chosen yet.
   */
  private String       currentDirectory;
  private EditorApplication        app;
  
  // Form components
  private JPanel ButtonPanel;
  private JButton EditButton;
  private JPanel NamePanel;
  private JLabel NameLabel;
  private JTextField NameTextField;
  private JPanel SourcePanel;
  private JLabel SourceLabel;
  private JPanel SRCPanel2;
  private JTextField SourceTextField;
  private JButton BrowseButton;
  
  /**
   * Creates new form ReferencePanel
   */
  public ReferencePanel()
  {
    // Builds only the form; refPars, document and app keep their default values.
    initComponents();
  }

  /**
   * Creates new form ReferencePanel
   */
  public ReferencePanel(EditorApplication app)
  {
    super();
    this.app = app;

    initComponents();
  }

  /**
   * Creates new form ReferencePanel
   */
  public ReferencePanel(Reference refPars, BCXmlDocument document, int type)
  {
    super();
    initComponents();

    // These fields are assigned after initComponents, which must first create the text fields
    // filled below.
    this.type     = type;
    this.document = document;
    this.refPars  = refPars;

    this.NameTextField.setText(refPars.getName());
    this.SourceTextField.setText(refPars.getSRC());
  }

  /**
   * Creates new form ReferencePanel
   */
  public ReferencePanel(Reference refPars, BCXmlDocument document, int type, EditorApplication app)
  {
    super();
    this.app = app;

    initComponents();

    this.type     = type;
    this.document = document;
    this.refPars  = refPars;

    this.NameTextField.setText(refPars.getName());
    this.SourceTextField.setText(refPars.getSRC());
  }

  /**
   * Initializes the form components.
   */
  private void initComponents()
  {

    ButtonPanel = new JPanel();
    EditButton = new JButton();
    NamePanel = new JPanel();
    NameLabel = new JLabel();
    NameTextField = new JTextField();
    SourcePanel = new JPanel();
    SourceLabel = new JLabel();
    SRCPanel2 = new JPanel();
    SourceTextField = new JTextField();
    BrowseButton = new JButton();

    setLayout(new BorderLayout());

    // Preferred and maximum height are both 100 and the maximum width is unbounded, so a parent
    // layout that honours maximum sizes can widen the panel but not make it taller.
    setPreferredSize(new Dimension(255, 100));
    setBorder(new BevelBorder(BevelBorder.LOWERED));
    setBackground(SystemColor.controlHighlight);
    setMaximumSize(new Dimension(Integer.MAX_VALUE, 100));
    ButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

    ButtonPanel.setBackground(SystemColor.controlHighlight);
    EditButton.setPreferredSize(new Dimension(100, 27));
    EditButton.setText("Edit");
    EditButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        ReferencePanel.this.editReferenced(evt);
      }
    });

    ButtonPanel.add(EditButton);

    add(ButtonPanel, BorderLayout.SOUTH);

    // A two-row grid puts the label above its field; SourcePanel below uses the same arrangement.
    NamePanel.setLayout(new GridLayout(2, 1));

    NamePanel.setBorder(new EmptyBorder(new Insets(2, 5, 2, 2)));
    NamePanel.setBackground(SystemColor.controlHighlight);
    NameLabel.setBorder(new EmptyBorder(new Insets(2, 5, 2, 2)));
    NameLabel.setText("Name:");
    NameLabel.setBackground(SystemColor.controlHighlight);
    NamePanel.add(NameLabel);

    NameTextField.setColumns(15);
    NamePanel.add(NameTextField);

    add(NamePanel, BorderLayout.WEST);

    SourcePanel.setLayout(new GridLayout(2, 1));

    SourcePanel.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
    SourcePanel.setBackground(SystemColor.controlHighlight);
    SourceLabel.setText("Path:");
    SourceLabel.setBackground(SystemColor.controlHighlight);
    SourcePanel.add(SourceLabel);

    SRCPanel2.setLayout(new BorderLayout());

    SRCPanel2.setBackground(SystemColor.controlHighlight);
    SRCPanel2.add(SourceTextField, BorderLayout.CENTER);

    BrowseButton.setPreferredSize(new Dimension(100, 27));
    BrowseButton.setText("Browse");
    BrowseButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        ReferencePanel.this.browseAction(evt);
      }
    });

    SRCPanel2.add(BrowseButton, BorderLayout.EAST);

    SourcePanel.add(SRCPanel2);

    add(SourcePanel, BorderLayout.CENTER);

  }

  private void browseAction(ActionEvent evt)
  {
    JFileChooser fFileChooser = new JFileChooser();

    // The chooser opens in the directory of the last chosen file if there is one, otherwise in its
    // own default.
    if (getCurrentDirectory() != null)
    {
      fFileChooser.setCurrentDirectory(getCurrentDirectory());
    }

    int returnVal = fFileChooser.showOpenDialog(null);

    if(returnVal == JFileChooser.APPROVE_OPTION)
    {
      // check src and convert if needed
      String src = this.document.getPrefixes().checkSRC(fFileChooser.getSelectedFile().toString());
      // The field shows the path returned by the document's prefix check, not the raw selection.
      // The remembered directory is the parent of the raw selection. Cancelling the chooser
      // changes nothing.
      setCurrentDirectory(fFileChooser.getSelectedFile());
      this.SourceTextField.setText(src);
    }
  }

  private void editReferenced(ActionEvent evt)
  {
    System.out.println("REFERENCE EDIT");
    // A corpus reference opens a CorpusEditorFrame on this panel. Any other type opens a BCWindow
    // on the field's path resolved against the current directory. Example: directory /data/corpus
    // and path sessions/a.xml give /data/corpus/sessions/a.xml.
    if(this.type == CORPORA)
      new CorpusEditorFrame(this);
    else
    {
      File openFile = new File(getCurrentDirectory().getPath(), SourceTextField.getText());
      new BCWindow(openFile, this.app);
    }
  }

  public EditorApplication getApplication()
  {
    return this.app;
  }

  public File getCurrentDirectory()
  {
    if (currentDirectory == null)
      return null;
    else
      return new File(currentDirectory);
  }

  /**
   * Overrides Component.getName, so any caller asking this component for its name gets the current
   * name field text.
   */
  public String getName()
  {
    return this.NameTextField.getText();
  }

  public String getSRC()
  {
    return this.SourceTextField.getText();
  }

  public BCXmlDocument makeDocument(BCXmlDocument document)
  {
    // The parameter, not the document field, is changed and returned. It must be a CorpusDocument,
    // otherwise the cast throws ClassCastException.
    CorpusDocument cd = (CorpusDocument )document;

    // The reference is removed while refPars still holds its old name and source, then updated,
    // then added again for the same type.
    if(this.type == CORPORA)
      cd.removeCorpusReference(refPars);

    if(this.type == SESSIONS)
      cd.removeSessionRefference(refPars);
    
    this.refPars.setName(this.NameTextField.getText());
    this.refPars.setSRC(this.SourceTextField.getText());
    
    if(this.type == CORPORA)
      cd.addCorpusReference(refPars);

    if(this.type == SESSIONS)
      cd.addSessionRefference(refPars);
    
    return cd;
  }

  public void setApplication(EditorApplication app)
  {
    this.app = app;
  }

  public void setCurrentDirectory(File currentDirectory)
  {
    // Stores the parent of the given file. Example: /data/corpus/a.xml records /data/corpus. A
    // file without a parent stores null, which clears the remembered directory.
    this.currentDirectory = currentDirectory.getParent();
  }

  public void setCurrentDirectory(String currentDirectory)
  {
    this.currentDirectory = currentDirectory;
  }

  public void setName(String Name)
  {
    this.NameTextField.setText(Name);
    // Unlike typing into the field, this updates refPars immediately instead of waiting for
    // makeDocument.
    this.refPars.setName(Name);
  }

  public void setSRC(String SRC)
  {
    this.SourceTextField.setText(SRC);
    this.refPars.setSRC(SRC);
  }
}

// END OF ReferencePanel

/* 
 * Local Variables:
 * mode: java
 * indent-tabs-mode: nil
 * End:
 */
