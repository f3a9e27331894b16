/*
 * Lays out three scrollable lists of files (transcription, media and label), each with its own add
 * button, and converts them to and from XML. Listener registration, clearing, node generation and
 * node parsing all forward to the three sub-panels in the same fixed order. While parsing, a
 * sub-panel gains one row whenever the XML holds more entries of its kind than its current row
 * count, which is kept in the three public counters.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FilesPanel extends BCPanel {

    /**
     * Applied to the horizontal bar of all three scroll panes in the constructor.
     */
    private static int ScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    /**
     * These fields are used only by parseNode when it adds extra rows; the constructor lays out
     * this panel with its own local layout and constraints.
     */
    public GridBagLayout layout = new GridBagLayout ( );
    public GridBagConstraints c = new GridBagConstraints ( );

    public TranscriptionFilesPanel transcriptionFilesPanel = new TranscriptionFilesPanel ( );
    public MediaFilesPanel mediaFilesPanel = new MediaFilesPanel ( );
    public LabelFilesPanel labelFilesPanel = new LabelFilesPanel ( );
    
    /**
     * Current row counts of each sub-panel; parseNode compares its indexes with these and raises
     * them by one per extra row, and this class's clear leaves them unchanged.
     */
    public int noTranscriptionFilesPanels = 5;
    public int noMediaFilesPanels = 5;
    public int noLabelFilesPanels = 5;


    public FilesPanel ( )
    {

        super ( );



        // This local layout shadows the field of the same name and is given to both this panel and
        // topPanel.
        GridBagLayout layout = new GridBagLayout ( );

        GridBagConstraints constraints = new GridBagConstraints();

        JScrollPane transcriptionScrollPane = new JScrollPane ( transcriptionFilesPanel );


        JScrollPane mediaScrollPane = new JScrollPane ( mediaFilesPanel );



        JScrollPane labelScrollPane = new JScrollPane ( labelFilesPanel );

        transcriptionScrollPane.setHorizontalScrollBarPolicy ( ScrollBarPolicy );
        mediaScrollPane.setHorizontalScrollBarPolicy ( ScrollBarPolicy );
        labelScrollPane.setHorizontalScrollBarPolicy ( ScrollBarPolicy );


        BCPanel topPanel = new BCPanel ( );


        JButton transcriptionFilesAddBT  = new JButton ( "Add a transcription file..." );

        JButton mediaFilesAddBT = new JButton ( "Add a media file..." );

        JButton labelFilesAddBT = new JButton ( "Add a label file..." );
        // Each add button's listener is bound to the sub-panel it fills.
        labelFilesAddBT.addActionListener ( new LabelFilesAddBTListener ( labelFilesPanel ) );
        transcriptionFilesAddBT.addActionListener ( new TranscriptionFilesAddBTListener ( transcriptionFilesPanel ) );
        mediaFilesAddBT.addActionListener ( new MediaFilesAddBTListener ( mediaFilesPanel ) );

        setLayout ( layout );

        topPanel.setLayout ( layout );

        // The one constraints object is changed between groups of add calls, so each group takes
        // the values set just above it; here the three buttons sit in one row, left to right.
        constraints.fill       = GridBagConstraints.NONE;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.weightx    = 2.0;
        constraints.weighty    = 0.0;
        topPanel.add ( constraints, layout, 0, 0, transcriptionFilesAddBT );
        topPanel.add ( constraints, layout, 1, 0, mediaFilesAddBT );
        topPanel.add ( constraints, layout, 2, 0, labelFilesAddBT         );


        // The scroll panes stack in grid column 0, rows 0 to 2, filling both ways with equal
        // weights so they share extra space.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx    = 2.0;
        constraints.weighty    = 2.0;
        constraints.anchor     = GridBagConstraints.WEST;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;

        transcriptionScrollPane.setBorder ( BorderFactory.createTitledBorder ( BorderFactory.createBevelBorder ( BevelBorder.LOWERED ),

          "Transcription Files" ) );

        mediaScrollPane.setBorder ( BorderFactory.createTitledBorder ( BorderFactory.createBevelBorder ( BevelBorder.LOWERED ),

          "Media Files" ) );

        labelScrollPane.setBorder ( BorderFactory.createTitledBorder ( BorderFactory.createBevelBorder ( BevelBorder.LOWERED ),

          "Label Files" ) );

        add ( constraints, layout, 0, 0, transcriptionScrollPane );

        add ( constraints, layout, 0, 1, mediaScrollPane   );

        add ( constraints, layout, 0, 2, labelScrollPane   );


        // topPanel spans the rest of row 3 and stretches only horizontally; its weighty of 1.0
        // against 2.0 leaves the list rows the larger share of extra height.
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.weighty    = 1.0;
        constraints.gridwidth  = GridBagConstraints.REMAINDER;
        add ( constraints, layout, 0, 3, topPanel );
    }

    /**
     * Stores the listener in CBLISTENER and forwards the same instance to all three sub-panels.
     */
    public void addFileChangedByActionListener ( final FileChangedByActionListener pl ) {
      CBLISTENER = pl;
      transcriptionFilesPanel.addFileChangedByActionListener ( pl );
      mediaFilesPanel.addFileChangedByActionListener ( pl );
      labelFilesPanel.addFileChangedByActionListener ( pl );
    }

    public void addFileChangedByKeyListener ( final FileChangedByKeyListener pl ) {
      LISTENER = pl;
      transcriptionFilesPanel.addFileChangedByKeyListener ( pl );
      mediaFilesPanel.addFileChangedByKeyListener ( pl );
      labelFilesPanel      .addFileChangedByKeyListener ( pl );
    }

    public void clear ( ) {
        transcriptionFilesPanel.clear ( );
        mediaFilesPanel.clear ( );
        labelFilesPanel.clear ( );
    }

    /**
     * Appends, in the order transcription, media, label, the node each sub-panel generates under
     * its own element name; parseNode reads those same three names back.
     */
    public ElementNode generateNode ( String name, XmlDocument doc )
    {
        ElementNode node = ( ElementNode )doc.createElement ( name );

        node.appendChild ( transcriptionFilesPanel.generateNode ( "TRANSCRIPTION-FILE", doc ) );
        node.appendChild ( mediaFilesPanel.generateNode ( "MEDIA-FILE", doc ) );
        node.appendChild ( labelFilesPanel.generateNode ( "LABEL-FILE", doc ) );

        return node;
    }

    /**
     * first, second and third are row indexes into the three sub-panels, advanced only by a
     * matching element; text nodes and elements with other names are skipped without using a row.
     */
    public void parseNode ( Node node )
    {
        int i;
        int first = 0, second = 0, third = 0;


        NodeList children  = node.getChildNodes ( );
        for ( i = 0; i < children.getLength ( ); i ++ )
        {
            short nodeType = children.item ( i ).getNodeType ( );
            switch ( nodeType )
            {
                case Node.ELEMENT_NODE:
                    if ( children.item ( i ).getNodeName ( ).compareTo ( "TRANSCRIPTION-FILE" ) == 0 )
                    {
                        // When the index reaches the row count, the text field at that index is
                        // added as a new grid row and the count rises. Example: with 5 rows, a
                        // sixth TRANSCRIPTION-FILE child finds first = 5, adds nameTF[5] at row 5,
                        // makes the count 6, parses into row 5 and leaves first at 6.
                        if(first >= noTranscriptionFilesPanels)
                        {
                            transcriptionFilesPanel.add ( c, layout, 0, noTranscriptionFilesPanels, transcriptionFilesPanel.nameTF[noTranscriptionFilesPanels] );
                            noTranscriptionFilesPanels++;
                        }
                        transcriptionFilesPanel.parseNode ( children.item ( i ), first++ );
                    }
                    else if ( children.item ( i ).getNodeName ( ).compareTo ( "MEDIA-FILE" ) == 0 )
                    { if(second >= noMediaFilesPanels)                        {
                            // Same growth rule as for transcription files, applied to media rows.
                            mediaFilesPanel.add ( c, layout, 0, noMediaFilesPanels, mediaFilesPanel.nameTF[noMediaFilesPanels] );
                            noMediaFilesPanels++;
                        }
                        mediaFilesPanel.parseNode ( children.item ( i ), second++ );
                    }

                    else if ( children.item ( i ).getNodeName ( ).compareTo ( "LABEL-FILE" ) == 0 )
                    {
                                                                                if(third >= noLabelFilesPanels)
                        {
                            // Same growth rule again, applied to label rows.
                            labelFilesPanel.add ( c, layout, 0, noLabelFilesPanels, labelFilesPanel.nameTF[noLabelFilesPanels] );
                            noLabelFilesPanels++;
                        }
                        labelFilesPanel.parseNode ( children.item ( i ), third++ );
                    }
                    break;
            }
        }

    }

}
