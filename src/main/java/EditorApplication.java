/**
 * Programmatic main class for the Browsable Corpus Tool Set and an index for the set of currently
 * opened main windows (frames) of these tools, that is {@link CorpusEditorFrame CorpusEditorFrame's}.
 * Thus it is always the application which is ended when all the {@link CorpusEditorFrame CorpusEditorFrame's}
 * are destroyed.
 *
 * @see CorpusEditorFrame
 * @see FrameSet
 *
 */

public class EditorApplication {

  /**
   * Static, so every EditorApplication instance registers frames in one shared set.
   */
  private static FrameSet set = new FrameSet();

  /**
   * This default constructor only sets up the standard initial window of this set.
   */

  public EditorApplication()
  {
    // Builds the first frame and hands it this application; the frame reference is not kept here.
    new CorpusEditorFrame( this );
  }

  public void addCorpusEditorFrame(CorpusEditorFrame body)
  {
    set.addCorpusEditorFrame(body);
  }

  public void destroyCorpusEditorFrame(CorpusEditorFrame body)
  {
    set.destroyCorpusEditorFrame(body);
  }
    
  public static void main ( String[] args )
  {
    new EditorApplication ( );
  }
}
