/*
 * Lays out a grid of media-file rows, each with a name, format, start, duration, audio and video
 * quality, remark and browse button, and turns it to and from MEDIAFILE XML. Row widgets sit at
 * the same index in parallel arrays, and grid row index+1 shows them below a header in grid row 0.
 * The constructor builds rows 0 through noMediaFilesPanels. addMediaFilePanel appends one more
 * row, and parseNode calls it whenever it fills the last row. The change listeners must be
 * registered after construction; rows added later take them from getFileChangedByActionListener
 * and getFileChangedByKeyListener.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

/**
 * Panel, showing the information about the mediafiles of a session.  Shows
 * <code>noMediaFilesPanels</code> + 1 rows; further rows are added when needed.  When a
 * new row is created, the browse button and the drop down boxes are set to the proper listener.
 */
public class MediaFilesPanel extends BCPanel
{
  /**
   * Row index shared by the constructor loop and addMediaFilePanel; it holds the index of the row
   * built last.
   */
  int i=0;
  /**
   * Highest row index in use, not a count: the value 3 means rows 0 to 3, so four rows, and every
   * loop here runs up to it inclusively.
   */
  public int noMediaFilesPanels = 3;
  /**
   * Each column array holds 100 slots, so row indexes must stay below 100; index y always refers
   * to the same row in all eight arrays.
   */
  public JTextField[] nameTF = new JTextField[100];
  public JComboBox[] formatCB = new JComboBox[100];
  public JTextField[] startTF = new JTextField[100];
  public JTextField[] durationTF = new JTextField[100];
  public JComboBox[] videoQualityCB = new JComboBox[100];
  public JComboBox[] audioQualityCB = new JComboBox[100];
  public JTextField[] remarkTF = new JTextField[100];
  public JButton[] browseBT = new JButton[100];
  private GridBagLayout layout = new GridBagLayout();
  /**
   * One constraints object is reused for every cell; add is given the column and row for each
   * cell, and weightx is switched between 0 and 1 as cells are placed.
   */
  private GridBagConstraints c = new GridBagConstraints();

  public MediaFilesPanel()
  {
    super();
    setLayout(layout);
    
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Header labels fill columns 1 to 8 of grid row 0; column 0 is left for the row numbers.
    add(c, layout, 1, 0, new JLabel("Name: "));
    add(c, layout, 2, 0, new JLabel("Format: "));
    add(c, layout, 3, 0, new JLabel("Start: "));
    add(c, layout, 4, 0, new JLabel("Duration: "));
    add(c, layout, 5, 0, new JLabel("Audio Quality: "));
    add(c, layout, 6, 0, new JLabel("Video Quality: "));
    add(c, layout, 7, 0, new JLabel("Remark: "));
    add(c, layout, 8, 0, new JLabel("Browse: "));
    
    for(i=0;i<=noMediaFilesPanels;i++)
    {
      formatCB[i] = new JComboBox(ComboBoxSet.MediaFileFormats);
      videoQualityCB[i] = new JComboBox(ComboBoxSet.QualityFormats);
      audioQualityCB[i] = new JComboBox(ComboBoxSet.QualityFormats);
      // Both quality boxes start disabled and are enabled only by the format listener below.
      videoQualityCB[i].setEnabled(false);
      audioQualityCB[i].setEnabled(false);

      // The anonymous listener captures these final locals, so each row's format box controls only
      // its own row's quality boxes.
      final JComboBox videoQuality = videoQualityCB[i];
      final JComboBox audioQuality = audioQualityCB[i];
        
      formatCB[i].addActionListener( new ActionListener() 
        { public void actionPerformed(ActionEvent event) 
          { JComboBox format = (JComboBox)event.getSource();
            String fmt = (String)format.getSelectedItem();
            // A null selection is treated as an empty string. That disables video and, since it is
            // not "unknown", enables audio.
            if(fmt == null) fmt="";
            if (videoQuality!=null) 
            { if (fmt.startsWith("video"))
                videoQuality.setEnabled(true);
              else
                videoQuality.setEnabled(false);
              if (fmt.equals("unknown")) 
              { videoQuality.setEnabled(false);
                audioQuality.setEnabled(false);
              } 
              else 
              {
                 audioQuality.setEnabled(true);
              } 
            }
          }
        }
      );
      
      nameTF[i] = new JTextField("",15);
      startTF[i] = new JTextField("",5);
      durationTF[i] = new JTextField("",5);
      remarkTF[i] = new JTextField("",15);
      browseBT[i] = new JButton("Browse");
      
      // The row-number label gets weight 0 so extra width goes to the fields; the weight is
      // restored to 1 for the rest of the row.
      c.weightx = 0.0;
      // The row number shown is i+1 and it sits in grid row i+1, because grid row 0 holds the
      // header.
      add(c, layout, 0, i+1, new JLabel(String.valueOf(i+1)+". "));
      c.weightx = 1.0;
      add(c, layout, 1, i+1, nameTF[i]);
      add(c, layout, 2, i+1, formatCB[i]);
      add(c, layout, 3, i+1, startTF[i]);
      add(c, layout, 4, i+1, durationTF[i]);
      add(c, layout, 5, i+1, audioQualityCB[i]);
      add(c, layout, 6, i+1, videoQualityCB[i]);
      add(c, layout, 7, i+1, remarkTF[i]);
      // Each browse button gets its own listener bound to this row's name field, so a chosen file
      // lands in the matching row.
      browseBT[i].addActionListener(new MyBTListener(nameTF[i]));
      add(c, layout, 8, i+1, browseBT[i]);
    }
  }
  
  /**
   * Stores the listener in CBLISTENER and attaches it to the combo boxes of the existing rows.
   * Each call attaches it again, so a second call makes every event reach it twice.
   */
  public void addFileChangedByActionListener(FileChangedByActionListener l)
  {
    CBLISTENER = l;
    for(int y=0;y<=noMediaFilesPanels;y++)
    { formatCB[y].addActionListener(l);
      videoQualityCB[y].addActionListener(l);
      audioQualityCB[y].addActionListener(l);
    }
  }

  /**
   * Stores the listener in LISTENER and attaches it to the four text fields of the existing rows.
   * The format, audio and video combo boxes are not covered here.
   */
  public void addFileChangedByKeyListener(FileChangedByKeyListener l)
  {
    LISTENER = l;
    for(int y=0;y<=noMediaFilesPanels;y++)
    {
      nameTF[y].addKeyListener(l);
      startTF[y].addKeyListener(l);
      durationTF[y].addKeyListener(l);
      remarkTF[y].addKeyListener(l);
    }
  }
  
  /**
   * Appends one row at index noMediaFilesPanels+1 and makes that the new highest index. Example:
   * with 3, the new row has index 4, grid row 5 and label "5. ".
   */
  public void addMediaFilePanel()
  {
    setLayout(layout);

    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    i=noMediaFilesPanels+1;
    noMediaFilesPanels=i;

    formatCB[i] = new JComboBox(ComboBoxSet.MediaFileFormats);  
    // New rows get the change listeners from the getters here, unlike constructor rows, which get
    // them only through the add...Listener methods.
    formatCB[i].addActionListener(getFileChangedByActionListener());
    
    nameTF[i] = new JTextField("",15);
    nameTF[i].addKeyListener(getFileChangedByKeyListener());
    startTF[i] = new JTextField("",5);
    startTF[i].addKeyListener(getFileChangedByKeyListener());
    durationTF[i] = new JTextField("",5);
    durationTF[i].addKeyListener(getFileChangedByKeyListener());
    remarkTF[i] = new JTextField("",15);
    remarkTF[i].addKeyListener(getFileChangedByKeyListener());
    browseBT[i] = new JButton("Browse");
    audioQualityCB[i] = new JComboBox(ComboBoxSet.QualityFormats);
    audioQualityCB[i].addActionListener(getFileChangedByActionListener());
    videoQualityCB[i] = new JComboBox(ComboBoxSet.QualityFormats);
    videoQualityCB[i].addActionListener(getFileChangedByActionListener());
    videoQualityCB[i].setEnabled(false);
    audioQualityCB[i].setEnabled(false);
    
    final JComboBox videoQuality = videoQualityCB[i];
    final JComboBox audioQuality = audioQualityCB[i];
    // This format listener applies the same enable rules as the constructor's rows.
    formatCB[i].addActionListener( new ActionListener() 
    { public void actionPerformed(ActionEvent event) 
      { JComboBox format = (JComboBox)event.getSource();
        String fmt = (String)format.getSelectedItem();
        if(fmt.startsWith("video")) 
          videoQuality.setEnabled(true);
        else 
          videoQuality.setEnabled(false);
        if (fmt.equals("unknown")) 
        { videoQuality.setEnabled(false);
          audioQuality.setEnabled(false);
        } 
        else 
        {
          audioQuality.setEnabled(true);
        }
      }
    }
    );
    
    c.weightx = 0.0;
    add(c, layout, 0, i+1, new JLabel(String.valueOf(i+1)+". "));

    c.weightx = 1.0;     
  
    add(c, layout, 1, i+1, nameTF[i]);
    add(c, layout, 2, i+1, formatCB[i]);
    add(c, layout, 3, i+1, startTF[i]);
    add(c, layout, 4, i+1, durationTF[i]);
    add(c, layout, 5, i+1, audioQualityCB[i]);
    add(c, layout, 6, i+1, videoQualityCB[i]);
    add(c, layout, 7, i+1, remarkTF[i]);
    browseBT[i].addActionListener(new MyBTListener(nameTF[i]));
    add(c, layout, 8, i+1, browseBT[i]);
    // updateUI refreshes the panel so the newly added components appear.
    updateUI();
  }

  /**
   * Clear the panel
   */
  public void clear()
  {
    // Empties the text fields and selects the first entry of each combo box on every row; rows
    // added earlier stay in place.
    for(int y=0;y<=noMediaFilesPanels;y++)
    {
      nameTF[y].setText("");
      formatCB[y].setSelectedIndex(0);
      startTF[y].setText("");
      durationTF[y].setText("");
      videoQualityCB[y].setSelectedIndex(0);
      audioQualityCB[y].setSelectedIndex(0);
      remarkTF[y].setText("");
    }
  }

  /**
   * Generates the MEDIAFILE element, containing all mediafiles of the transcription, 
   * using the data from the form.
   * @param element the type of element, for example "MEDIAFILE".
   * @param d the Document, beneath which the new node should be placed.
   * @return a node "DocumentFragment" containing all the MEDIAFILE elements
   */
  public DocumentFragment generateNode(String element, XmlDocument d)
  { ElementNode EMediaFile;
    ElementNode ERemark;
    DocumentFragment DFParent = d.createDocumentFragment();
 
    // Emits one element per row until the first row whose four text fields are all empty; combo
    // selections do not count. Example: with rows 0 and 2 filled and row 1 empty, only row 0 is
    // written.
    for(int y=0;y<=noMediaFilesPanels;y++)
    { //  stop at the first empty row
      if(nameTF[y].getText().equals("") &&
          startTF[y].getText().equals("") &&
          durationTF[y].getText().equals("") &&
          remarkTF[y].getText().equals(""))
      { return DFParent;
      }
      else
      {
        //  Create empty MEDIA-FILE Element
        EMediaFile = (ElementNode)d.createElement(element);
        // The SRC value is the name field with globalMediaFilePrefix placed in front.
        EMediaFile.setAttribute("SRC", globalMediaFilePrefix+nameTF[y].getText());
        EMediaFile.setAttribute("FORMAT", (String)formatCB[y].getSelectedItem());
        EMediaFile.setAttribute("START", startTF[y].getText());
        EMediaFile.setAttribute("DURATION", durationTF[y].getText());
        EMediaFile.setAttribute("AUDIO-QUALITY", (String)audioQualityCB[y].getSelectedItem());
        EMediaFile.setAttribute("VIDEO-QUALITY", (String)videoQualityCB[y].getSelectedItem());

        // A REMARK child is always added, holding an empty text node when the remark field is
        // blank.
        ERemark = (ElementNode)d.createElement("REMARK");
        ERemark.appendChild(d.createTextNode(remarkTF[y].getText()));
        EMediaFile.appendChild(ERemark);
        
        DFParent.appendChild(EMediaFile);
      }
    }
    return DFParent;
  }
  
  /**
   * Fills row current from an element's attributes and REMARK child; SRC goes through checkSRC
   * with "media", and format and quality values are lowercased before they are selected in the
   * combo boxes.
   */
  public void parseNode(Node n, int current)
  {
    nameTF[current].setText(checkSRC(getAttributeByName((ElementNode)n, "SRC"),"media"));
    formatCB[current].setSelectedItem(getAttributeByName((ElementNode)n, "FORMAT").toLowerCase());
    startTF[current].setText(getAttributeByName((ElementNode)n, "START"));
    durationTF[current].setText(getAttributeByName((ElementNode)n, "DURATION"));
    audioQualityCB[current].setSelectedItem(getAttributeByName((ElementNode)n, "AUDIO-QUALITY").toLowerCase());
    videoQualityCB[current].setSelectedItem(getAttributeByName((ElementNode)n, "VIDEO-QUALITY").toLowerCase());
    remarkTF[current].setText(parseRemarkNode(getElementByName((ElementNode)n, "REMARK")));
    // Add a MediaFilePanel if necessary.
    if(current >= noMediaFilesPanels)
    {
      addMediaFilePanel();
      current++;
    }
  }
}
