import java.util.Vector;

/**
 * A set of frames that keeps track of the CorpusEditorFrame objects
 * that are currently being created, opened and destroyed and once there are no more editor windows
 * left, it ends the application with {@link System#exit System.exit}.
 *
 * @see CorpusEditorFrame
 * @see EditorApplication
 *
 */

public class FrameSet {

  private Vector frames = new Vector();
  /**
   * Counts adds minus destroys, separately from the vector's size.
   */
  private int teller = 0;

  public FrameSet() {}

  public void addCorpusEditorFrame(CorpusEditorFrame body) {

    frames.addElement(body);

    teller++;
    System.out.println("window # "+teller);
  }

  /**
   * During destruction the frame is made invisible and removed from the vector while
   * the possibly last window ends the application using System.exit.
   */


  public void destroyCorpusEditorFrame(CorpusEditorFrame body) {

                // Hidden before removal; the count drops even if body was not in the set, and the
                // application exits once it reaches zero.
                body.setVisible ( false );

        frames.remove ( body );


    teller--;
    System.out.println ( "window # "+teller );

    if ( teller <= 0 ) {

        System.exit ( 0 );
    }
  }

  /**
   * Reports the vector's size, which can differ from the counter.
   */
  public int getNumberOfCorpusEditorFrames() {

    return frames.size();
  }

}
