/*
 * Calls two programs' main methods directly and checks their effects: the Swing one must show a
 * tree rooted at "The Java Series" with three children.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JTree;

import org.junit.Test;

/** The two small mains. */
public class SmallMainsTest {

    @Test
    public void swingShowsTheTree() {
        swing.main(new String[0]);
        JFrame frame = CorpusEditorTest.newest(JFrame.class, "My first Swing");
        JTree tree = CorpusEditorTest.all(frame.getContentPane(), JTree.class, new java.util.ArrayList<JTree>()).get(0);
        assertEquals("The Java Series", tree.getModel().getRoot().toString());
        assertEquals(3, tree.getModel().getChildCount(tree.getModel().getRoot()));
    }

    @Test
    public void atestBuildsAnElementNode() {
        // No assertion follows, so this passes whenever Atest.main returns without throwing.
        Atest.main(new String[0]);
    }
}
