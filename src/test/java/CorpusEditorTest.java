/*
 * Drives the corpus editor end to end: the class setup writes a temporary corpus file whose SRC
 * values are built from entity-declared prefixes, plus one sub-corpus file and one session file
 * beside a copied DTD. Each test then opens these through CorpusEditorFrame or uses the parser and
 * document classes directly. Private Swing fields are read by reflection and components are found
 * by walking the container tree, so the field names and button texts here must match the
 * production panels. Frames opened by a click give the test no handle, so they are looked up among
 * all AWT frames by title, or through BCWindow.windows for sessions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.zendatix.browsablecorpus.event.WarningEvent;
import nl.zendatix.browsablecorpus.event.WarningEventListener;
import nl.zendatix.browsablecorpus.xml.BCXmlFile;
import nl.zendatix.browsablecorpus.xml.CorpusDocument;
import nl.zendatix.browsablecorpus.xml.Entities;
import nl.zendatix.browsablecorpus.xml.InfoFileNode;
import nl.zendatix.browsablecorpus.xml.Prefixes;
import nl.zendatix.browsablecorpus.xml.Reference;
import nl.zendatix.browsablecorpus.xml.parser.BCCorpusFileParser;
import nl.zendatix.browsablecorpus.xml.parser.IllegalNodeTypeException;

import org.junit.BeforeClass;
import org.junit.Test;

/** The corpus editor's jobs, run through CorpusEditorFrame as EditorApplication builds it. */
public class CorpusEditorTest {

    /**
     * Temporary directory holding the DTD and every file the tests write or copy, created once
     * before any test runs.
     */
    static File dir;
    /**
     * One EditorApplication shared by every frame the tests build.
     */
    static EditorApplication app;

    /**
     * Declares the four prefix entities in the internal subset; corpus.xml builds each SRC from
     * them, so &globalPrefix;&subcorpusPrefix;s1.xml expands to data/sub/s1.xml, which the editor
     * is expected to show as s1.xml.
     */
    static final String HEAD = "<?xml version=\"1.0\"?>\n<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\" [\n"
            + "<!ENTITY globalPrefix \"data/\">\n<!ENTITY infofilePrefix \"info/\">\n"
            + "<!ENTITY fdescriptionfilePrefix \"fd/\">\n<!ENTITY subcorpusPrefix \"sub/\">\n]>\n";

    @BeforeClass
    public static void writeFiles() throws Exception {
        // The DTD goes next to the files because each DOCTYPE names metatranscript.dtd by a
        // relative system id, which an XML parser resolves against the document's own folder.
        dir = Files.createTempDirectory("corpus").toFile();
        Files.copy(new File("src/main/resources/metatranscript.dtd").toPath(), new File(dir, "metatranscript.dtd").toPath());
        app = new EditorApplication();
        // Two sub-corpus and two session references let the tests count reference panels and pick
        // one by name.
        write("corpus.xml", HEAD + "<METATRANSCRIPT><CORPUS NAME=\"main\" LEVEL=\"1\"><DESCRIPTION>all of it</DESCRIPTION>"
                + "<FDESCRIPTION FORMAT=\"text/html\" SRC=\"&globalPrefix;&fdescriptionfilePrefix;main.html\"/>"
                + "<INFOFILE NAME=\"mi\" SRC=\"&globalPrefix;&infofilePrefix;main.txt\"><DESCRIPTION>about</DESCRIPTION></INFOFILE>"
                + "<SUB-CORPUS-REF NAME=\"s1\" SRC=\"&globalPrefix;&subcorpusPrefix;s1.xml\"/>"
                + "<SUB-CORPUS-REF NAME=\"s2\" SRC=\"&globalPrefix;&subcorpusPrefix;s2.xml\"/>"
                + "<SESSION-REF NAME=\"sess1\" SRC=\"&globalPrefix;&subcorpusPrefix;sess1.xml\"/>"
                + "<SESSION-REF NAME=\"sess2\" SRC=\"&globalPrefix;&subcorpusPrefix;sess2.xml\"/>"
                + "</CORPUS></METATRANSCRIPT>");
        // s1.xml has a SUB-CORPUS root and no internal subset; its name "part one" is what the
        // Edit test expects in the frame that opens it.
        write("s1.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\">\n<METATRANSCRIPT><SUB-CORPUS NAME=\"part one\"><DESCRIPTION/><FDESCRIPTION SRC=\"\"/>"
                + "<INFOFILE NAME=\"\" SRC=\"\"/></SUB-CORPUS></METATRANSCRIPT>");
        // sess1.xml is the session that the Edit button on the sess1 reference opens in a
        // BCWindow.
        write("sess1.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\">\n"
                + "<METATRANSCRIPT><SESSION NAME=\"first session\"><DESCRIPTION/></SESSION></METATRANSCRIPT>");
    }

    /**
     * Writes as ISO-8859-1, the same encoding the tests use to read saved files back, so non-ASCII
     * characters compare byte for byte.
     */
    static File write(String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
        return f;
    }

    /**
     * Only fields declared on the object's runtime class are found, not inherited ones; an unknown
     * name throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first in component order, adding matches to the caller's list and returning it; the
     * root itself is never tested, and JMenu popups are not searched.
     */
    static <T> List<T> all(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) all((Container) c, type, found);
        }
        return found;
    }

    /**
     * Searches from the end of Frame.getFrames() backwards, so among several visible matches the
     * one latest in that array wins; returns null when none matches.
     */
    static <T extends Frame> T newest(Class<T> type, String title) {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            if (type.isInstance(frames[i]) && frames[i].isVisible() && frames[i].getTitle().startsWith(title)) return type.cast(frames[i]);
        }
        return null;
    }

    /**
     * Presses the item through SessionEditorTest.click on the event dispatch thread, so a modal
     * dialog it opens can be answered by SessionEditorTest.answer.
     */
    static void menu(CorpusEditorFrame frame, String item) {
        SessionEditorTest.click(SessionEditorTest.find(frame.getJMenuBar(), JMenuItem.class, item));
    }

    @Test
    public void startShowsAnEmptyFrame() {
        // With no arguments, start is expected to show a frame titled with the editor's name whose
        // first tabbed pane has Corpora then Sessions.
        EditorApplication.main(new String[0]);
        CorpusEditorFrame frame = newest(CorpusEditorFrame.class, "Browsable Corpus Editor");
        assertNotNull(frame);
        // get(0) takes the first tabbed pane in depth-first order and throws
        // IndexOutOfBoundsException if there is none.
        JTabbedPane tabs = all(frame.getContentPane(), JTabbedPane.class, new ArrayList<JTabbedPane>()).get(0);
        assertEquals("Corpora", tabs.getTitleAt(0));
        assertEquals("Sessions", tabs.getTitleAt(1));
    }

    @Test
    public void openEditSaveAndReopenGiveBackEveryField() throws Exception {
        // Works on a copy so corpus.xml stays as written for the other tests.
        File f = new File(dir, "edited.xml");
        Files.copy(new File(dir, "corpus.xml").toPath(), f.toPath());
        CorpusEditorFrame frame = new CorpusEditorFrame(f, app);
        // The title carries only the file's name, not its path.
        assertEquals("Corpus Editor [edited.xml]", frame.getTitle());
        // The panel and its widgets are private and read by field name, so renaming those fields
        // breaks this test.
        CorpusEditorPanel panel = (CorpusEditorPanel) field(frame, "editorPanel");
        assertEquals("main", ((JTextField) field(panel, "NameTextField")).getText());
        assertEquals("all of it", ((JTextArea) field(panel, "DescriptionTextArea")).getText());
        assertEquals("main.html", ((JTextField) field(panel, "FDescriptionTextField")).getText());
        // The info file name sits in an AWT TextField, not a Swing JTextField, hence the different
        // cast.
        assertEquals("mi", ((TextField) field(panel, "InfoFileNameTextField")).getText());
        assertEquals(2, all((Container) field(panel, "corporaPanel"), ReferencePanel.class, new ArrayList<ReferencePanel>()).size());
        List<ReferencePanel> sessions = all((Container) field(panel, "sessionsPanel"), ReferencePanel.class, new ArrayList<ReferencePanel>());
        assertEquals(2, sessions.size());
        // The order of the two session panels is not fixed, so whichever is named sess1 is picked
        // before its stripped SRC is compared.
        assertEquals("sess1.xml", sessions.get(sessions.get(0).getName().equals("sess1") ? 0 : 1).getSRC());

        // setName on the frame is expected to change the corpus name, as the reread document shows
        // below.
        frame.setName("renamed");
        ((JTextArea) field(panel, "DescriptionTextArea")).setText("new <text> & more");
        ((JTextField) field(panel, "FDescriptionTextField")).setText("other.html");
        frame.setInfoFileNode(new InfoFileNode("info2", "i2.txt", "info text"));
        // Add Corpus node appends a third reference panel, which get(2) then takes by position.
        SessionEditorTest.find((Container) field(panel, "corporaPanel"), AbstractButton.class, "Add Corpus node").doClick();
        ReferencePanel added = all((Container) field(panel, "corporaPanel"), ReferencePanel.class, new ArrayList<ReferencePanel>()).get(2);
        added.setName("s3");
        added.setSRC("s3.xml");
        // Save writes back to the same file; the raw bytes must keep the entity declarations and
        // give the new reference's SRC with prefixes written out, s3.xml becoming data/sub/s3.xml.
        menu(frame, "Save");
        String xml = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
        assertTrue(xml, xml.contains("<!ENTITY subcorpusPrefix \"sub/\">"));
        assertTrue(xml, xml.contains("<SUB-CORPUS-REF NAME=\"s3\" SRC=\"data/sub/s3.xml\"/>"));

        // A fresh frame rereads the saved file, so the assertions below check the file and not the
        // old panel state.
        CorpusDocument again = new CorpusEditorFrame(f, app).getDocument();
        assertEquals("renamed", again.getName());
        assertEquals("new <text> & more", again.getDescription());
        assertEquals("other.html", again.getFDescription());
        assertEquals("info2", again.getInfoFileNode().getName());
        assertEquals("i2.txt", again.getInfoFileNode().getSRC());
        assertEquals("info text", again.getInfoFileNode().getDescription());
        assertEquals("s1.xml", ((Reference) again.getSubCorpora().get("s1")).getSRC());
        assertEquals("s3.xml", ((Reference) again.getSubCorpora().get("s3")).getSRC());
        assertEquals("sess2.xml", ((Reference) again.getSessions().get("sess2")).getSRC());
        assertEquals("data/", again.getPrefixes().getGlobalPrefix());
    }

    @Test
    public void changedPrefixesAreUsedByTheNextSave() throws Exception {
        File f = new File(dir, "prefixed.xml");
        Files.copy(new File(dir, "corpus.xml").toPath(), f.toPath());
        CorpusEditorFrame frame = new CorpusEditorFrame(f, app);
        // Going by the assertions, the first string is the global prefix, the second the info file
        // prefix, the sixth the fdescription prefix and the seventh the sub-corpus prefix; the
        // rest stay empty here.
        frame.setPrefixes(new Prefixes("g/", "i/", "", "", "", "f\u00e9/", "s/"));
        menu(frame, "Save");
        // Read as ISO-8859-1, the entity declaration keeps the non-ASCII character literally while
        // the SRC attribute holds it as a numeric character reference, so both forms are checked.
        String xml = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
        assertTrue(xml, xml.contains("<!ENTITY globalPrefix \"g/\">"));
        assertTrue(xml, xml.contains("<!ENTITY fdescriptionfilePrefix \"f\u00e9/\">"));
        assertTrue(xml, xml.contains("SRC=\"g/s/s1.xml\""));
        assertTrue(xml, xml.contains("SRC=\"g/f&#233;/main.html\""));
        assertTrue(xml, xml.contains("SRC=\"g/i/main.txt\""));
        // Rereading strips g/ and the fdescription prefix from the SRC again, leaving main.html.
        CorpusDocument again = new CorpusEditorFrame(f, app).getDocument();
        assertEquals("f\u00e9/", again.getPrefixes().getFDescriptionPrefix());
        assertEquals("main.html", again.getFDescription());
    }

    @Test
    public void saveAsMakesTheNewFileTheFramesFile() throws Exception {
        CorpusEditorFrame frame = new CorpusEditorFrame(new File(dir, "corpus.xml"), app);
        File copy = new File(dir, "copy.xml");
        // Queued before the click, because the modal Save As dialog blocks the click until the
        // answering thread picks the file.
        SessionEditorTest.answer(copy);
        menu(frame, "Save As...");
        // After Save As both the frame's current file and its title follow the copy.
        assertEquals(copy, frame.getCurrentFile());
        assertEquals("Corpus Editor [copy.xml]", frame.getTitle());
    }

    @Test
    public void editOpensTheReferencedCorpusAndSession() throws Exception {
        CorpusEditorFrame frame = new CorpusEditorFrame(new File(dir, "corpus.xml"), app);
        CorpusEditorPanel panel = (CorpusEditorPanel) field(frame, "editorPanel");
        for (ReferencePanel reference : all((Container) field(panel, "corporaPanel"), ReferencePanel.class, new ArrayList<ReferencePanel>())) {
            // Edit on the s1 reference is expected to open a new CorpusEditorFrame titled with
            // s1.xml, which is then found by title.
            if (reference.getName().equals("s1")) SessionEditorTest.find(reference, AbstractButton.class, "Edit").doClick();
        }
        CorpusEditorFrame opened = newest(CorpusEditorFrame.class, "Corpus Editor [s1.xml]");
        assertEquals("part one", opened.getName());
        for (ReferencePanel reference : all((Container) field(panel, "sessionsPanel"), ReferencePanel.class, new ArrayList<ReferencePanel>())) {
            if (reference.getName().equals("sess1")) SessionEditorTest.find(reference, AbstractButton.class, "Edit").doClick();
        }
        // A session reference opens a BCWindow instead, taken as the last element of the static
        // BCWindow.windows list.
        BCWindow session = (BCWindow) BCWindow.windows.lastElement();
        assertEquals("first session", session.mainPanel.nameTF.getText());
        assertEquals("[sess1.xml] - Browsable Corpus Editor", session.getFrame().getTitle());
    }

    @Test
    public void closingAFrameUnregistersIt() {
        // A second frame exists so the one closed is not the only open frame.
        new CorpusEditorFrame(app);
        CorpusEditorFrame frame = new CorpusEditorFrame(app);
        // WINDOW_CLOSING is sent directly, as the window manager would send it, and the frame must
        // end up hidden.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isVisible());
    }

    @Test
    public void checkSrcStripsTheGlobalAndTypePrefix() {
        // Global "data/", info "info/", fourth "media/", sub-corpus "sub/"; the other three are
        // empty.
        Prefixes p = new Prefixes("data/", "info/", "", "media/", "", "", "sub/");
        // With type code 1 both data/ and sub/ are stripped, so data/sub/a.xml gives a.xml.
        assertEquals("a.xml", p.checkSRC("data/sub/a.xml", (byte) 1));
        // Type code 11 strips data/ and info/ the same way.
        assertEquals("a.txt", p.checkSRC("data/info/a.txt", (byte) 11));
        // Type code 12 strips media/ even with no global prefix in front: media/x/a.wav gives
        // x/a.wav.
        assertEquals("x/a.wav", p.checkSRC("media/x/a.wav", (byte) 12));
        // When only the global prefix matches, only it is removed, so data/x/a.xml keeps x/.
        assertEquals("x/a.xml", p.checkSRC("data/x/a.xml", (byte) 1));
        // Without a type code only the global prefix goes, leaving sub/a.xml.
        assertEquals("sub/a.xml", p.checkSRC("data/sub/a.xml"));
        // A path that doesn't start with the global prefix is cut to its file name.
        assertEquals("a.xml", p.checkSRC("other" + File.separator + "a.xml"));
    }

    @Test
    public void theInternalSubsetDeclaresEntitiesAndPrefixes() {
        // Reads the declarations from HEAD plus one more, non-prefix entity appended after it.
        Entities entities = new BCCorpusFileParser().getEntities(HEAD + "<!ENTITY other \"x\">");
        assertEquals("data/", entities.get("globalPrefix"));
        assertEquals("sub/", entities.getPrefixes().getSubCorpusPrefix());
        // getInternalSubset writes one declaration per line, each ending in a newline.
        assertTrue(entities.getInternalSubset().contains("<!ENTITY globalPrefix \"data/\">\n"));
        // After setPrefixes the non-prefix entity must come first and the prefix declarations
        // follow, with subcorpusPrefix last.
        entities.setPrefixes(new Prefixes("g/", "", "", "", "", "", "s/"));
        String subset = entities.getInternalSubset();
        assertTrue(subset, subset.startsWith("<!ENTITY other \"x\">\n<!ENTITY globalPrefix \"g/\">\n"));
        assertTrue(subset, subset.endsWith("<!ENTITY subcorpusPrefix \"s/\">\n"));
        // Single-quoted values are read as well, and the stray double quote after the declaration
        // must not end up in the value.
        assertEquals("data/", new BCCorpusFileParser().getEntityValue("<!ENTITY globalPrefix 'data/'> \"", "globalPrefix"));
        assertEquals("data/", new BCCorpusFileParser().getEntities("<!ENTITY globalPrefix 'data/'>").get("globalPrefix"));
        // oldglobalPrefix only ends in the name asked for and must not match, so the later real
        // declaration gives data/.
        assertEquals("data/", new BCCorpusFileParser().getEntityValue("<!ENTITY oldglobalPrefix \"old/\">\n<!ENTITY globalPrefix \"data/\">",
                "globalPrefix"));
    }

    @Test
    public void referencesAreEditedAndRemovedByName() {
        CorpusDocument doc = new CorpusDocument();
        doc.addCorpusReference(new Reference("a", "a.xml"));
        doc.addSessionRefference(new Reference("s", "s.xml"));
        // Editing by the old name moves the entry: key a disappears and key b holds the new SRC.
        doc.editCorpusReference("a", "b", "b.xml");
        assertEquals(null, doc.getSubCorpora().get("a"));
        assertEquals("b.xml", ((Reference) doc.getSubCorpora().get("b")).getSRC());
        doc.editSessionReference("s", "t", "t.xml");
        assertEquals("t.xml", ((Reference) doc.getSessions().get("t")).getSRC());
        // Removal is by the current names, b and t, after which both maps must be empty.
        doc.removeCorpusReference("b");
        doc.removeSessionRefference("t");
        assertTrue(doc.getSubCorpora().isEmpty() && doc.getSessions().isEmpty());
    }

    @Test
    public void missingPartsWarnAndAMissingRootFails() throws Exception {
        BCCorpusFileParser parser = new BCCorpusFileParser();
        // Final so the anonymous listener can add to it.
        final List<String> warnings = new ArrayList<String>();
        parser.addWarningEventListener(new WarningEventListener() {
            public void warningThrown(WarningEvent e) {
                warnings.add(e.getMessage());
            }
        });
        // No DOCTYPE and a SUB-CORPUS with no children: the parser must still give the name and
        // type 1, raising three warnings, the last about INFOFILE.
        parser.parseXmlDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(write("bare.xml", "<METATRANSCRIPT><SUB-CORPUS NAME=\"bare\"/></METATRANSCRIPT>")));
        assertEquals("bare", parser.getName());
        assertEquals(1, parser.getType());
        assertEquals(3, warnings.size());
        assertTrue(warnings.get(2).contains("<INFOFILE>"));
        // A SESSION root is neither CORPUS nor SUB-CORPUS, so LoadXmlDocument must throw
        // IllegalNodeTypeException; reaching fail means it didn't.
        BCXmlFile file = new BCXmlFile(new CorpusDocument(), write("none.xml", "<METATRANSCRIPT><SESSION/></METATRANSCRIPT>"));
        try {
            file.LoadXmlDocument();
            fail("neither CORPUS nor SUB-CORPUS");
        } catch (IllegalNodeTypeException expected) {
        }
    }
}
