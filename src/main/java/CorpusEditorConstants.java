/*
 * Shared editor-type codes and Swing border instances, available to any class that implements this
 * interface.
 */
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface CorpusEditorConstants {

    // Editor types
    public static final int SESSIONS = 1;
    public static final int CORPORA = 0;

    // Border types
    public static final Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    public static final Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    public static final Border etched = BorderFactory.createEtchedBorder();
    public static final Border empty = BorderFactory.createEmptyBorder (5,5,5,5);
    /**
     * Etched outer line with the five-pixel empty border as inner padding.
     */
    public static final Border compound1 = BorderFactory.createCompoundBorder ( etched, empty);

}
