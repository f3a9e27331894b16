/*
 * Modal dialog for editing the three file prefixes and the character encoding of a
 * CorpusEditorFrame. The constructor builds the form with initComponents2, reads the frame's
 * Prefixes object and fills the three text fields from it, then shows the dialog; since the dialog
 * is modal, the constructor returns only after it is closed. OK writes the field values back into
 * that same Prefixes object, passes it to the frame with setPrefixes and sets the chosen encoding;
 * Cancel and the window close box only close the dialog. The frame is stored before the form is
 * built because building it reads the frame's encoding.
 */
import javax.swing.JLabel;

import nl.zendatix.browsablecorpus.xml.Prefixes;

/**
 * This dialog uses the prefixes and the encoding from the parent to set the three textFields
 * and the encoding box.
 * After pressing OK, changes are automatically signaled to the encapsulating object.
 * 
 *
 */
public class CorpusPrefixesDialog extends javax.swing.JDialog {

  /**
   * The frame's Prefixes instance, read once in the constructor; OK modifies it and then hands it
   * back to the frame.
   */
  private Prefixes prefixes;
  /**
   * Owning frame: source of the starting prefixes and encoding, and receiver of the results on OK.
   */
  private CorpusEditorFrame parent;

  /** Creates new form CorpusPrefixesDialog */
  public CorpusPrefixesDialog(CorpusEditorFrame parent, boolean m) {
    super(parent, m);
    // Must be set before initComponents2, which calls parent.getEncoding() to preselect the combo
    // box.
    this.parent = parent;
    initComponents2();
    prefixes = parent.getPrefixes();
    // Prints the starting prefixes to standard output.
    System.out.println("INIT --> \n"+prefixes.toString());
    subCorpusTextField.setText(prefixes.getSubCorpusPrefix());
    infoFileTextField.setText(prefixes.getInfoFilePrefix());
    fdescriptionTextField.setText(prefixes.getFDescriptionPrefix());  
    // pack sizes the dialog to its rows' preferred sizes; setVisible then blocks until the dialog
    // closes, because setModal(true) was applied while building the form.
    pack();
    setVisible(true);

  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // Builds the prefix rows and the OK/Cancel row without an encoding row; initComponents2
    // assigns the same fields and adds that row, and the constructor calls only initComponents2.
    SubCorpusPrefixPanel = new javax.swing.JPanel();
    subCorpusLabel = new javax.swing.JLabel();
    subCorpusTextField = new javax.swing.JTextField();
    FDescriptionPrefixPanel = new javax.swing.JPanel();
    fdescriptionLabel = new javax.swing.JLabel();
    fdescriptionTextField = new javax.swing.JTextField();
    InfoFilePrefixPanel = new javax.swing.JPanel();
    infoFileLabel = new javax.swing.JLabel();
    infoFileTextField = new javax.swing.JTextField();
    ButtonPanel = new javax.swing.JPanel();
    OKbutton = new javax.swing.JButton();
    Cancelbutton = new javax.swing.JButton();

    // Rows are stacked vertically, one panel per row, in the order they are added.
    getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

    setName("CPdialog");
    setModal(true);
    setTitle("Prefixes");
    setResizable(false);
    // The close box goes through closeDialog like Cancel, so nothing is written back.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    SubCorpusPrefixPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));

    SubCorpusPrefixPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
    subCorpusLabel.setPreferredSize(new java.awt.Dimension(150, 16));
    subCorpusLabel.setText("Sub-Corpus File Prefix:");
    subCorpusLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    SubCorpusPrefixPanel.add(subCorpusLabel);

    subCorpusTextField.setColumns(20);
    SubCorpusPrefixPanel.add(subCorpusTextField);

    getContentPane().add(SubCorpusPrefixPanel);

    FDescriptionPrefixPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));

    FDescriptionPrefixPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
    fdescriptionLabel.setPreferredSize(new java.awt.Dimension(150, 16));
    fdescriptionLabel.setText("FDescription File Prefix:");
    fdescriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    FDescriptionPrefixPanel.add(fdescriptionLabel);

    fdescriptionTextField.setColumns(20);
    FDescriptionPrefixPanel.add(fdescriptionTextField);

    getContentPane().add(FDescriptionPrefixPanel);

    InfoFilePrefixPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));

    InfoFilePrefixPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
    infoFileLabel.setPreferredSize(new java.awt.Dimension(150, 16));
    infoFileLabel.setText("Info File Prefix:");
    infoFileLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    InfoFilePrefixPanel.add(infoFileLabel);

    infoFileTextField.setColumns(20);
    InfoFilePrefixPanel.add(infoFileTextField);

    getContentPane().add(InfoFilePrefixPanel);

    ButtonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 5));

    OKbutton.setText("OK");
    OKbutton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        OKButtonPressed(evt);
      }
    });

    ButtonPanel.add(OKbutton);

    Cancelbutton.setText("Cancel");
    Cancelbutton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CancelButtonPressed(evt);
      }
    });

    ButtonPanel.add(Cancelbutton);

    getContentPane().add(ButtonPanel);

  }//GEN-END:initComponents

    /** Builds the form, including an encoding selector above the prefix fields. */
    private void initComponents2() {
        SubCorpusPrefixPanel = new javax.swing.JPanel();
        subCorpusLabel = new javax.swing.JLabel();
        subCorpusTextField = new javax.swing.JTextField();
        FDescriptionPrefixPanel = new javax.swing.JPanel();
        fdescriptionLabel = new javax.swing.JLabel();
        fdescriptionTextField = new javax.swing.JTextField();
        InfoFilePrefixPanel = new javax.swing.JPanel();
        infoFileLabel = new javax.swing.JLabel();
        infoFileTextField = new javax.swing.JTextField();
        ButtonPanel = new javax.swing.JPanel();
        OKbutton = new javax.swing.JButton();
        Cancelbutton = new javax.swing.JButton();
        
        // Encoding row, built only in this method; the combo box offers exactly the two listed
        // encodings and is not editable.
        javax.swing.JPanel encodingPanel = new javax.swing.JPanel();
        String[] encodings = {"ISO-8859-1", "UTF-8"};
        JLabel encodingLabel = new JLabel("Encoding:");
        encodingCB= new javax.swing.JComboBox(encodings);
        
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        setName("CPdialog");
        setModal(true);
        setTitle("Prefixes");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        }
        );

        encodingPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));

        encodingPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        // Same 150-pixel label width as the prefix rows so all fields line up in one column.
        encodingLabel.setPreferredSize(new java.awt.Dimension(150, 16));
        encodingLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        encodingPanel.add(encodingLabel);
        encodingPanel.add(encodingCB);
        
        // Preselects the frame's encoding; in a non-editable JComboBox a value outside the list
        // leaves the selection unchanged, so a frame encoding of UTF-16 shows ISO-8859-1, and OK
        // would write ISO-8859-1 back.
        encodingCB.setSelectedItem(parent.getEncoding());
                
        // Added before the prefix rows, so encoding is the top row.
        getContentPane().add(encodingPanel);

        SubCorpusPrefixPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));

        SubCorpusPrefixPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        subCorpusLabel.setPreferredSize(new java.awt.Dimension(150, 16));
        subCorpusLabel.setText("Sub-Corpus File Prefix:");
        subCorpusLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        SubCorpusPrefixPanel.add(subCorpusLabel);

        // Twenty columns set the field's preferred width, which pack uses since the dialog cannot
        // be resized.
        subCorpusTextField.setColumns(20);
        SubCorpusPrefixPanel.add(subCorpusTextField);

        getContentPane().add(SubCorpusPrefixPanel);

        FDescriptionPrefixPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));

        FDescriptionPrefixPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        fdescriptionLabel.setPreferredSize(new java.awt.Dimension(150, 16));
        fdescriptionLabel.setText("FDescription File Prefix:");
        fdescriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        FDescriptionPrefixPanel.add(fdescriptionLabel);

        fdescriptionTextField.setColumns(20);
        FDescriptionPrefixPanel.add(fdescriptionTextField);

        getContentPane().add(FDescriptionPrefixPanel);

        InfoFilePrefixPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 5));

        InfoFilePrefixPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        infoFileLabel.setPreferredSize(new java.awt.Dimension(150, 16));
        infoFileLabel.setText("Info File Prefix:");
        infoFileLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        InfoFilePrefixPanel.add(infoFileLabel);

        infoFileTextField.setColumns(20);
        InfoFilePrefixPanel.add(infoFileTextField);

        getContentPane().add(InfoFilePrefixPanel);

        // Right-aligned so OK and Cancel sit at the dialog's right edge.
        ButtonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 5));

        OKbutton.setText("OK");
        OKbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonPressed(evt);
            }
        }
        );

        ButtonPanel.add(OKbutton);

        Cancelbutton.setText("Cancel");
        Cancelbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButtonPressed(evt);
            }
        }
        );

        ButtonPanel.add(Cancelbutton);

        getContentPane().add(ButtonPanel);

    }

    private void CancelButtonPressed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelButtonPressed
    // Closes without writing anything; the prefix fields reach the Prefixes object only in
    // OKButtonPressed.
    closeDialog(null);
}//GEN-LAST:event_CancelButtonPressed

  private void OKButtonPressed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OKButtonPressed
    // All three fields are written, unchanged ones included, into the Prefixes object read at
    // construction, which is then passed back to the frame.
    prefixes.setInfoFilePrefix(infoFileTextField.getText());
    prefixes.setFDescriptionPrefix(fdescriptionTextField.getText());
    prefixes.setSubCorpusPrefix(subCorpusTextField.getText());
    parent.setPrefixes(prefixes);
    // Encoding is set after the prefixes; the cast holds because the combo box contains only
    // Strings.
    parent.setEncoding((String) encodingCB.getSelectedItem());
    closeDialog(null);
  }//GEN-LAST:event_OKButtonPressed

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        // Shared by OK, Cancel and the close box; the event is ignored, so callers pass null, and
        // dispose releases the window's native resources after hiding it.
        setVisible(false);
        dispose();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel ButtonPanel;
    private javax.swing.JButton Cancelbutton;
    private javax.swing.JPanel FDescriptionPrefixPanel;
    private javax.swing.JPanel InfoFilePrefixPanel;
    private javax.swing.JButton OKbutton;
    private javax.swing.JPanel SubCorpusPrefixPanel;
    private javax.swing.JLabel fdescriptionLabel;
    private javax.swing.JTextField fdescriptionTextField;
    private javax.swing.JLabel infoFileLabel;
    private javax.swing.JTextField infoFileTextField;
    private javax.swing.JLabel subCorpusLabel;
    private javax.swing.JTextField subCorpusTextField;
    /**
     * Created only in initComponents2; holds the two encoding choices.
     */
    private javax.swing.JComboBox encodingCB;
    // End of variables declaration//GEN-END:variables

}
