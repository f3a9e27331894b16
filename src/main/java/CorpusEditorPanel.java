/*
 * Swing form that edits one corpus document: a name field, a free-text description, an
 * FDescription path picked with a file chooser, a read-only info-file name with a Details button,
 * and two tabbed NodePanels for sub-corpora and sessions. Data enters through setCorpusDocument,
 * which stores the document and copies its values into the widgets via setAllComponents. It leaves
 * through makeDocument, which writes the widget values and then each NodePanel's references back
 * into a CorpusDocument. The application and current directory given to this panel are passed on
 * to both node panels. Construction must run initComponents before initNodePanels, since the tabs
 * are added to the tabbed pane that initComponents creates.
 */
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import nl.zendatix.browsablecorpus.InfoFileEditable;
import nl.zendatix.browsablecorpus.xml.BCXmlDocument;
import nl.zendatix.browsablecorpus.xml.BrowsableCorpusConstants;
import nl.zendatix.browsablecorpus.xml.CorpusDocument;
import nl.zendatix.browsablecorpus.xml.InfoFileNode;

/**
 * This class is used to make and display the properties of a corpus file.
 * 
 * It makes a CorpusDocument using two NodePanels (subcorpora, sessions),
 * one infofilenode, a text/location for fdescription, name
 * and finally a textarea for description, using the makeDocument method.
 *
 */
public class CorpusEditorPanel extends javax.swing.JPanel implements CorpusEditorConstants, InfoFileEditable, DocumentSavable {

    /**
     * Held document; starts as an empty CORPUS-type document and is replaced wholesale by
     * setCorpusDocument, so getCorpusDocument and the FDescription and Details handlers act on the
     * most recently set one.
     */
    private CorpusDocument document = new CorpusDocument(BrowsableCorpusConstants.CORPUS);

    /**
     * Parent frame, set only by the frame-taking constructors and null otherwise; the Details
     * handler casts it to InfoFileEditable, so it must implement that interface for that button to
     * work.
     */
    private javax.swing.JFrame frame = null;
    /**
     * Directory kept as a path string; getCurrentDirectory turns it into a new File on each call,
     * or returns null while unset.
     */
    private String currentDirectory;
    // Variables declaration - do not modify
    private JPanel AttributePanel;
    private javax.swing.JLabel DescriptionLabel;
    private javax.swing.JTextArea DescriptionTextArea;
    private javax.swing.JPanel FDescriptionPanel;
    private javax.swing.JButton FDescriptionButton;
    private javax.swing.JLabel FDescriptionLabel;
    private javax.swing.JTextField FDescriptionTextField;
    private javax.swing.JPanel FileDescriptionPanel;
    private javax.swing.JButton InfoFileButton;
    private javax.swing.JLabel InfoFileLabel;
    private java.awt.TextField InfoFileNameTextField;
    private javax.swing.JPanel InfoFilePanel;
    private javax.swing.JLabel NameLabel;
    private javax.swing.JPanel NamePanel;
    private javax.swing.JTextField NameTextField;
    private javax.swing.JPanel DescriptionPanel;
    private javax.swing.JTabbedPane TabPanel;
    /**
     * Tab panels for session and sub-corpus references, told apart by the SESSIONS and CORPORA
     * constants from CorpusEditorConstants.
     */
    private NodePanel sessionsPanel = new NodePanel(SESSIONS);
    private NodePanel corporaPanel = new NodePanel(CORPORA);
    private EditorApplication app;

    /** Creates new form CorpusEditorPanel */
    public CorpusEditorPanel(EditorApplication a) {
        // setApplication forwards to both node panels, which already exist here because field
        // initializers run before the constructor body.
        setApplication(a);
        initComponents();
        // Must follow initComponents, because initNodePanels adds its tabs to the TabPanel created
        // there.
        initNodePanels();
    }

    public CorpusEditorPanel(JFrame f) {
        // No application is given here, so app stays null.
        frame = f;
        initComponents();
        initNodePanels();
    }

    public CorpusEditorPanel(JFrame f, EditorApplication a) {
        setApplication(a);
        frame = f;
        initComponents();
        initNodePanels();
    }

    public CorpusEditorPanel() {
        initComponents();
        initNodePanels();
    }

    /**
     * Forwards the current directory to both node panels when one is known, then adds them as tabs
     * in the order Corpora, Sessions.
     */
    private void initNodePanels() {
        if (getCurrentDirectory() != null) {
            corporaPanel.setCurrentDirectory(getCurrentDirectory());
            sessionsPanel.setCurrentDirectory(getCurrentDirectory());
        }
        TabPanel.addTab("Corpora", corporaPanel);
        TabPanel.addTab("Sessions", sessionsPanel);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents
        TabPanel = new javax.swing.JTabbedPane();
        DescriptionPanel = new javax.swing.JPanel();
        DescriptionTextArea = new javax.swing.JTextArea();
        FileDescriptionPanel = new javax.swing.JPanel();
        FDescriptionPanel = new javax.swing.JPanel();
        FDescriptionLabel = new javax.swing.JLabel();
        FDescriptionTextField = new javax.swing.JTextField();
        FDescriptionButton = new javax.swing.JButton();
        InfoFilePanel = new javax.swing.JPanel();
        InfoFileLabel = new javax.swing.JLabel();
        InfoFileNameTextField = new java.awt.TextField();
        InfoFileButton = new javax.swing.JButton();
        AttributePanel = new javax.swing.JPanel();
        NamePanel = new javax.swing.JPanel();
        NameLabel = new javax.swing.JLabel();
        NameTextField = new javax.swing.JTextField();
        DescriptionLabel = new javax.swing.JLabel();

        // BorderLayout: the tabbed pane takes the CENTER and the description block is placed
        // NORTH, so extra height goes to the tabs.
        setLayout(new java.awt.BorderLayout());

        setPreferredSize(new java.awt.Dimension(600, 600));
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        // The 5-pixel preferred height is small, but in the CENTER slot BorderLayout stretches the
        // tabs to fill what the description block leaves of the 600x600 panel.
        TabPanel.setPreferredSize(new java.awt.Dimension(300, 5));
        add(TabPanel, java.awt.BorderLayout.CENTER);

        DescriptionPanel.setLayout(new java.awt.BorderLayout());

        DescriptionTextArea.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.LOWERED));
        DescriptionTextArea.setRows(7);
        DescriptionPanel.add(DescriptionTextArea, java.awt.BorderLayout.CENTER);

        // Two equal rows: the FDescription row on top, the info-file row below.
        FileDescriptionPanel.setLayout(new java.awt.GridLayout(2, 1));

        FDescriptionPanel.setLayout(new javax.swing.BoxLayout(FDescriptionPanel, javax.swing.BoxLayout.X_AXIS));

        FDescriptionPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 0, 5, 0)));
        FDescriptionLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        FDescriptionLabel.setText("FDescription");
        FDescriptionPanel.add(FDescriptionLabel);

        FDescriptionPanel.add(FDescriptionTextField);

        FDescriptionButton.setPreferredSize(new java.awt.Dimension(100, 27));
        FDescriptionButton.setToolTipText("Browse the filesystem for the FDescription file.");
        FDescriptionButton.setText("Browse");
        FDescriptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FDescriptionButtonActionPerformed(evt);
            }
        });
        FDescriptionPanel.add(FDescriptionButton);

        FileDescriptionPanel.add(FDescriptionPanel);

        InfoFilePanel.setLayout(new javax.swing.BoxLayout(InfoFilePanel, javax.swing.BoxLayout.X_AXIS));

        InfoFilePanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 0, 5, 0)));
        InfoFileLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        InfoFileLabel.setText("InfoFile:");
        InfoFilePanel.add(InfoFileLabel);

        // AWT TextField set read-only; its text changes only through setAllComponents and
        // setInfoFileNode.
        InfoFileNameTextField.setBackground(java.awt.Color.lightGray);
        InfoFileNameTextField.setEditable(false);
        InfoFileNameTextField.setFont(new java.awt.Font("Dialog", 0, 11));
        InfoFileNameTextField.setForeground(java.awt.Color.black);
        InfoFilePanel.add(InfoFileNameTextField);

        InfoFileButton.setPreferredSize(new java.awt.Dimension(100, 27));
        InfoFileButton.setToolTipText("Pops up a window to enter extra information.");
        InfoFileButton.setText("Details");
        InfoFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                InfoFileButtonActionPerformed(evt);
            }
        });
        InfoFilePanel.add(InfoFileButton);

        FileDescriptionPanel.add(InfoFilePanel);

        DescriptionPanel.add(FileDescriptionPanel, java.awt.BorderLayout.SOUTH);

        // Two equal rows: the name field, then the Description label that heads the text area
        // below it.
        AttributePanel.setLayout(new java.awt.GridLayout(2, 1));

        NamePanel.setLayout(new java.awt.BorderLayout());

        NameLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        NameLabel.setText("Name:");
        NamePanel.add(NameLabel, java.awt.BorderLayout.WEST);

        NamePanel.add(NameTextField, java.awt.BorderLayout.CENTER);

        AttributePanel.add(NamePanel);

        DescriptionLabel.setText("Description");
        AttributePanel.add(DescriptionLabel);

        DescriptionPanel.add(AttributePanel, java.awt.BorderLayout.NORTH);

        add(DescriptionPanel, java.awt.BorderLayout.NORTH);

    }//GEN-END:initComponents

  private void jTextField4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextField4ActionPerformed
  }//GEN-LAST:event_jTextField4ActionPerformed

  private void FDescriptionBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_FDescriptionBrowseButtonActionPerformed
  }//GEN-LAST:event_FDescriptionBrowseButtonActionPerformed

  /**
   * Lets the user pick the FDescription file; the text field changes only when the chooser is
   * approved, so cancelling or closing the chooser keeps the old value.
   */
  private void FDescriptionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_FDescriptionButtonActionPerformed
      String s = "";
      javax.swing.JFileChooser fc = new javax.swing.JFileChooser();

      // Add the (preferably) current directory to the chooser
      if (getCurrentDirectory() != null) {
          // Opens the chooser in the current directory when one is set; otherwise JFileChooser's
          // default directory is used.
          fc.setCurrentDirectory(getCurrentDirectory());
      }
      // Show the dialog, and if the user selects open 
      int returnVal = fc.showOpenDialog(null);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
          // The user selected a file. Get the selected file's name
          s = fc.getSelectedFile().toString();


          // The full chosen path is passed through the held document's prefixes via checkSRC and
          // only that result is shown, so the prefixes of the document held at click time decide
          // the text.
          s = document.getPrefixes().checkSRC(s);

          // Take that name and put it into our text field
          FDescriptionTextField.setText(s);
      }
  }//GEN-LAST:event_FDescriptionButtonActionPerformed

  /**
   * Opens InfoFileDialog on the held document and its current info-file node; the frame is handed
   * over as the InfoFileEditable to report back to, so a frame not implementing that interface
   * makes this cast throw ClassCastException.
   */
  private void InfoFileButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_InfoFileButtonActionPerformed
      // Pops up a window to enter extra information.
      new InfoFileDialog(document, document.getInfoFileNode(), (InfoFileEditable) frame, "InfoFile Details");
  }//GEN-LAST:event_InfoFileButtonActionPerformed

  private void OpenMenuAction(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OpenMenuAction
  }

    private void SaveMenuAction(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SaveMenuAction
    }

    /**
     * Writes description, FDescription and name from the widgets into toFill, then lets the
     * corpora and sessions panels add their references to that same object. toFill must be a
     * CorpusDocument or the cast throws ClassCastException. The info-file node is not copied here;
     * it is stored directly by setInfoFileNode.
     */
    public BCXmlDocument makeDocument(BCXmlDocument toFill) {
        
        CorpusDocument x = (CorpusDocument) toFill;

        x.setDescription(DescriptionTextArea.getText());
        x.setFDescription(FDescriptionTextField.getText());
        x.setName(NameTextField.getText());

        // Both node panels receive the same toFill, corpora references first, then sessions; the
        // value returned is whatever the sessions panel returns.
        x = (CorpusDocument) corporaPanel.makeDocument(toFill);
        x = (CorpusDocument) sessionsPanel.makeDocument(toFill);

        return x;
    }

    /**
     * Returns the held document with the form's current values put into it.
     */
    public CorpusDocument getCorpusDocument() {
        // Because the held document itself is filled, each call writes the current widget values
        // into it in place.
        return (CorpusDocument) makeDocument(document);
    }

    /**
     * Copies each document value into the widgets and hands both reference lists to the node
     * panels, with the document as their owner.
     */
    private void setAllComponents() {
        DescriptionTextArea.setText(document.getDescription());
        FDescriptionTextField.setText(document.getFDescription());
        InfoFileNameTextField.setText(document.getInfoFileNode().getName());

        corporaPanel.addReferences(document.getSubCorpora(), document);
        sessionsPanel.addReferences(document.getSessions(), document);

        NameTextField.setText(document.getName());
    }

    /**
     * Keeps the parent folder of dir as this panel's current directory while both node panels
     * receive dir itself; for a file /data/c/main.xml this panel stores /data/c and the panels get
     * the file.
     */
    public void setCurrentDirectory(File dir) {
        currentDirectory = dir.getParent();
        corporaPanel.setCurrentDirectory(dir);
        sessionsPanel.setCurrentDirectory(dir);
    }

    /**
     * Stores the path as given and forwards it unchanged to both node panels.
     */
    public void setCurrentDirectory(String dir) {
        currentDirectory = dir;
        corporaPanel.setCurrentDirectory(dir);
        sessionsPanel.setCurrentDirectory(dir);
    }

    public File getCurrentDirectory() {
        return (currentDirectory == null ? null : new File(currentDirectory));
    }

    public void setApplication(EditorApplication a) {
        app = a;
        sessionsPanel.setApplication(a);
        corporaPanel.setApplication(a);
    }

    public EditorApplication getApplication() {
        return app;
    }

    /**
     * Replaces the held document and refreshes all widgets from it; later edits and makeDocument
     * calls work on this same object.
     */
    public void setCorpusDocument(CorpusDocument c) {
        document = c;

        setAllComponents();

    }

    /**
     * Overrides Component.getName: returns the corpus name typed in the form rather than a
     * component name, and it can differ from the document's name until makeDocument or setName
     * runs.
     */
    public String getName() {
        return NameTextField.getText();
    }

    /**
     * Overrides Component.setName and updates the field and the held document together, unlike
     * typing in the field, which reaches the document only through makeDocument.
     */
    public void setName(String s) {
        NameTextField.setText(s);
        document.setName(s);
    }

    /**
     * Sets the Location of a new infofile, and shows it in the InfoFileNameTextField.
     */
    public void setInfoFileNode(InfoFileNode ifn) {
        // Stored straight into the held document, because makeDocument does not take the info-file
        // node from the form.
        document.setInfoFileNode(ifn);
        InfoFileNameTextField.setText(ifn.getName());
    }
}
