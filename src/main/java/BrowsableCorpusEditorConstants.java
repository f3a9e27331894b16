import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**Holds Information about the current version of the Browsable Corpus Editor tool.
 * Also holds application class and default UI related constants.*/
public interface BrowsableCorpusEditorConstants {

    /**String object holding information on what version of the Browsable Corpus Editor tool.*/
    public String version = "Version: 0.5.5";
    
    public String DTD_VERSION = "BC+1.1";
    
    /**References of predefined UI related Border objects.*/
    public Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    public Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    public Border etched = BorderFactory.createEtchedBorder();
    public Border empty = BorderFactory.createEmptyBorder(5,5,5,5);
    public Border compound1 = BorderFactory.createCompoundBorder(etched, empty);
    
    /**Log object controlling where debug output is written.*/
    public Log log = new Log();

}
