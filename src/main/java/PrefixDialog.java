/*
 * Shows a modal preferences dialog that copies the given window's display style, validation flag,
 * encoding and six prefix strings into editable controls, and on Ok writes the edited values back
 * to that window. The constructor fills the controls, wires Ok and Cancel, lays out three nested
 * panels, then calls setVisible(true). Because the dialog is modal, the constructor returns only
 * after Ok or Cancel disposes it. Cancel drops every edit. Ok also clears the window's
 * global-prefix override flag when the global prefix text differs from the value the dialog opened
 * with.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

////////////////////////////////////////////////////////////////////////////////
// PrefixDialog
////////////////////////////////////////////////////////////////////////////////
public class PrefixDialog extends JDialog implements BrowsableCorpusEditorConstants
{
  // DECLARATION OF VARIABLES
  //
  BCPanel       optionPanel   = new BCPanel();
  BCPanel       prefixPanel   = new BCPanel();
  BCPanel       buttonPanel   = new BCPanel();

  JButton       okBT          = new JButton("Ok");
  JButton       cancelBT      = new JButton("Cancel");

  JCheckBox     displayStyleCB = new JCheckBox("Display window in compact size."); 
  JCheckBox     validateCB = new JCheckBox("Validate xml file."); 

  public JTextField prefixGlobalTF                 = new JTextField(24);
  public JTextField prefixInfofilesTF              = new JTextField(24);
  public JTextField prefixTranscriptionfilesTF     = new JTextField(24);
  public JTextField prefixMediafilesTF             = new JTextField(24);
  public JTextField prefixLabelfilesTF             = new JTextField(24);
  public JTextField prefixFDescriptionTF           = new JTextField(24);

  /**
   * Static reference set to each new instance in the constructor and used by both button listeners
   * to dispose the dialog; constructing another PrefixDialog replaces it.
   */
  static PrefixDialog dialog;
  
  private JCheckBox useAsDefaultCheckBox = new JCheckBox ("Set as default global prefix");
  JComboBox encoding;

  /**
   * Global prefix as it was when the dialog opened, kept so Ok can detect an edit; it is never
   * null, so the equals call in the Ok listener cannot throw.
   */
  String startGlobal = "";
  public PrefixDialog(final BCWindow window)
  {
    super(window.getFrame(), "Prefix", true);
    String[] encodingName =
    {
      "UTF-8", "ISO-8859-1"
    };
    encoding = new JComboBox(encodingName);
    dialog = this;
    // The combo box is not editable, so if the window's encoding is neither of the two listed
    // names, setSelectedItem leaves the initial selection, UTF-8, in place.
    encoding.setSelectedItem(window.getEncoding());
    this.displayStyleCB.setSelected(window.isWindowCompact());
    this.validateCB.setSelected(window.isValidating());
    useAsDefaultCheckBox.setSelected (window.getGlobalPrefixOverrides());

    this.prefixGlobalTF.setText(window.getGlobalPrefix());
    startGlobal = window.getGlobalPrefix();
    // Null is normalised to "" so the comparison on Ok works. Example: a null window prefix gives
    // an empty field and startGlobal "", so pressing Ok with the field still empty counts as
    // unchanged.
    if(startGlobal == null)
    {
        startGlobal = "";
    }
    this.prefixInfofilesTF.setText(window.getGlobalInfoFilePrefix());
    this.prefixTranscriptionfilesTF.setText(window.getGlobalTranscriptionFilePrefix());
    this.prefixMediafilesTF.setText(window.getGlobalMediaFilePrefix());
    this.prefixLabelfilesTF.setText(window.getGlobalLabelFilePrefix());
    this.prefixFDescriptionTF.setText(window.getGlobalDescriptionFilePrefix());

    // Cancel disposes without calling any window setter, so all edits made in the dialog are
    // discarded.
    this.cancelBT.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dialog.dispose();
      }
    });

    this.okBT.addActionListener(new ActionListener()
    {
      String infofilePrefix = new String();

      public void actionPerformed(ActionEvent e)
      {
        // The global prefix is stored first, and the comparison below uses the field text.
        // Example: opened with "corpus/" and confirmed with "corpus2/" gives
        // setGlobalPrefixOverrides(false); confirmed with "corpus/" leaves the override flag as it
        // was.
        window.setGlobalPrefix(prefixGlobalTF.getText());
        // a changed global prefix no longer overrides the default
        if (!startGlobal.equals ( prefixGlobalTF.getText()))
        {
            window.setGlobalPrefixOverrides (false);
        }
        
        window.setGlobalInfoFilePrefix(prefixInfofilesTF.getText());
        window.setGlobalMediaFilePrefix(prefixMediafilesTF.getText());
        window.setGlobalLabelFilePrefix(prefixLabelfilesTF.getText());
        window.setGlobalTranscriptionFilePrefix(prefixTranscriptionfilesTF.getText());
        window.setGlobalDescriptionFilePrefix(prefixFDescriptionTF.getText());
        // Called only after the global prefix and all five file prefixes have been handed to the
        // window, so it runs with the edited values.
        window.setAllPrefixProperties();
        window.setWindowIsCompact(displayStyleCB.isSelected());
        // The dialog is disposed before validation and encoding are set; the listener keeps
        // running after dispose, so both settings are still applied.
        dialog.dispose();
        window.setValidating(validateCB.isSelected());
        window.setEncoding((String) encoding.getSelectedItem());
      }
    });

    // Makes Enter in any of the text fields act as a click on Ok.
    getRootPane().setDefaultButton(this.okBT);

    // One GridBagConstraints object c is reused for every add call, and each block reassigns only
    // some of its fields, so values such as insets and gridwidth carry over from earlier blocks.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c  = new GridBagConstraints();
    this.optionPanel.setLayout(gridbag);

    // Layout OPTION PANEL
    c.insets     = new Insets(1, 1, 1, 1);
    c.gridwidth  = 1;
    c.weightx    = 0.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.NONE;
    c.anchor     = GridBagConstraints.EAST;
    // Each option row puts an unstretched label in column 0, anchored east. Its control goes in
    // column 1, anchored west, and takes the horizontal extra space through weightx 1.0.
    this.optionPanel.add(c, gridbag, 0, 0, new JLabel("Display style: "));

    c.weightx    = 1.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.HORIZONTAL;
    c.anchor     = GridBagConstraints.WEST;
    this.optionPanel.add(c, gridbag, 1, 0, this.displayStyleCB);

    c.weightx    = 0.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.NONE;
    c.anchor     = GridBagConstraints.EAST;
    // The empty label fills column 0 in the row of the validation check box, which has no caption
    // of its own.
    this.optionPanel.add(c, gridbag, 0, 1, new JLabel(""));

    c.weightx    = 1.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.HORIZONTAL;
    c.anchor     = GridBagConstraints.WEST;
    this.optionPanel.add(c, gridbag, 1, 1, this.validateCB);

    c.weightx    = 0.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.NONE;
    c.anchor     = GridBagConstraints.EAST;
    this.optionPanel.add(c, gridbag, 0, 2, new JLabel("Encoding: "));

    c.weightx    = 1.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.HORIZONTAL;
    c.anchor     = GridBagConstraints.WEST;
    this.optionPanel.add(c, gridbag, 1, 2, this.encoding);
    // LAYOUT PREFIX PANEL
    this.prefixPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), "Prefix values ..."));

    c.gridwidth  = 1;
    c.weightx    = 0.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.NONE;
    c.anchor     = GridBagConstraints.EAST;
    // Labels are added in the order Global, Info, FDescription, Transcription, Media, Label, with
    // the matching fields in the same rows below. This row order is independent of the order in
    // which the Ok listener writes the values.
    this.prefixPanel.add(c, gridbag, 0, 0, new JLabel("Global: "));
    this.prefixPanel.add(c, gridbag, 0, 1, new JLabel("Info files: "));
    this.prefixPanel.add(c, gridbag, 0, 2, new JLabel("FDescription files: "));
    this.prefixPanel.add(c, gridbag, 0, 3, new JLabel("Transcription files: "));
    this.prefixPanel.add(c, gridbag, 0, 4, new JLabel("Media files: "));
    this.prefixPanel.add(c, gridbag, 0, 5, new JLabel("Label files: "));

    c.gridwidth   = 1;
    c.weightx     = 1.0;
    c.weighty     = 0.0;
    c.fill        = GridBagConstraints.HORIZONTAL;
    c.anchor      = GridBagConstraints.WEST;
    this.prefixPanel.add(c, gridbag, 1, 0, this.prefixGlobalTF);
    this.prefixPanel.add(c, gridbag, 1, 1, this.prefixInfofilesTF);
    this.prefixPanel.add(c, gridbag, 1, 2, this.prefixFDescriptionTF);
    this.prefixPanel.add(c, gridbag, 1, 3, this.prefixTranscriptionfilesTF);
    this.prefixPanel.add(c, gridbag, 1, 4, this.prefixMediafilesTF);
    this.prefixPanel.add(c, gridbag, 1, 5, this.prefixLabelfilesTF);

    // LAYOUT BUTTONPANEL
    c.insets     = new Insets(1, 1, 1, 1);
    c.weightx    = 0.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.NONE;
    c.anchor     = GridBagConstraints.CENTER;

    this.buttonPanel.add(c, gridbag, 0, 0, this.okBT);
    this.buttonPanel.add(c, gridbag, 1, 0, this.cancelBT);

    // LAYOUT OPTIONPANEL
    c.insets     = new Insets(1, 1, 1, 1);
    // The button panel uses row 4, below the prefix panel in row 3, and gridwidth REMAINDER lets
    // it span the rest of the row.
    c.weightx    = 10.0;
    c.weighty    = 0.0;
    c.fill       = GridBagConstraints.HORIZONTAL;
    c.gridwidth  = GridBagConstraints.REMAINDER;
    c.anchor     = GridBagConstraints.WEST;
    this.optionPanel.add(c, gridbag, 0, 4, this.buttonPanel);

    c.weightx    = 1.0;
    // Only the prefix panel gets weighty 1.0, so when the dialog grows taller, all of the extra
    // height goes to it.
    c.weighty    = 1.0;
    c.gridwidth  = GridBagConstraints.REMAINDER;
    c.fill       = GridBagConstraints.BOTH;
    this.optionPanel.add(c, gridbag, 0, 3, this.prefixPanel);

    this.optionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), "Preferences"));
    getContentPane().add(this.optionPanel);
    // pack sizes the dialog to its components' preferred sizes; the following setVisible(true)
    // blocks until the modal dialog is disposed.
    pack();

    setVisible(true);
  }
}

// END OF PrefixDialog

/* 
 * Local Variables:
 * mode: java
 * indent-tabs-mode: nil
 * End:
 */
