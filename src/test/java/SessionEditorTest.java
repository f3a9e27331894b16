/*
 * Exercises the session editor through BCWindow and its tab panels, along with the command line
 * parser, prefix stripping and XML helpers it uses. Setup copies the DTD from the classpath into a
 * temporary folder, where tests write session files whose DOCTYPE names it. The static helpers are
 * shared with CorpusEditorTest: find walks containers and menus, click presses a button on the
 * event dispatch thread, and answer runs a background thread that waits for each modal dialog and
 * responds, so answer must be called before the click that opens the dialog. Windows are reached
 * through the static BCWindow.windows list, whose last element is the newest window, and tests
 * read and write public panel fields and static prefix values directly, so they share state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The session editor's jobs, run through BCWindow as the program builds it. */
public class SessionEditorTest {

    /**
     * Temporary folder for the copied DTD and every file the tests write.
     */
    static File dir;

    @BeforeClass
    public static void copyDtd() throws Exception {
        dir = Files.createTempDirectory("sessions").toFile();
        // The DTD is read from the classpath root, and try-with-resources closes the stream after
        // the copy.
        try (InputStream in = SessionEditorTest.class.getResourceAsStream("/metatranscript.dtd")) {
            Files.copy(in, new File(dir, "metatranscript.dtd").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Returns the first descendant of the type, depth-first, whose button text equals text, or any
     * of that type when text is null; a non-null text casts the match to AbstractButton, so it
     * only fits button types. A JMenu is searched through getMenuComponents because its items live
     * in its popup, not among its children.
     */
    static <T> T find(Container root, Class<T> type, String text) {
        for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * An item that is not found reaches click as null, and the resulting failure on the event
     * thread comes back as a RuntimeException.
     */
    static void menu(BCWindow w, String item) {
        click(find(w.getFrame().getJMenuBar(), JMenuItem.class, item));
    }

    /**
     * Presses the button on the event dispatch thread, where a modal dialog that it opens lets an
     * answer in only once it waits.
     */
    static void click(final AbstractButton button) {
        try {
            // invokeAndWait blocks the test thread until doClick returns, so while a modal dialog
            // is open the test waits until answer's thread closes it.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    button.doClick();
                }
            });
        } catch (Exception e) {
            // Any failure on the event thread, wrapped in InvocationTargetException by
            // invokeAndWait, reaches the test as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /** Answers the modal dialogs that come next, in turn: a String presses that button, a File is chosen. */
    static void answer(final Object... steps) {
        // A separate thread, because the test thread stays blocked in click while the modal dialog
        // is shown.
        new Thread() {
            public void run() {
                try {
                    for (final Object step : steps) {
                        // A one-element array lets the inner Runnable report success, since it can
                        // only capture final locals.
                        final boolean[] done = {false};
                        while (!done[0]) {
                            // Polls every 20 milliseconds, with no limit, until some showing
                            // dialog takes the current step, then moves on to the next step.
                            Thread.sleep(20);
                            // The search and the press run on the event dispatch thread, which a
                            // showing modal dialog keeps servicing.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    for (Window w : Window.getWindows()) {
                                        // done is checked inside the loop too, so one step is
                                        // never applied to two dialogs in the same pass.
                                        if (done[0] || !(w instanceof JDialog) || !w.isShowing()) continue;
                                        JFileChooser chooser = find((Container) w, JFileChooser.class, null);
                                        AbstractButton button = step instanceof String ? find((Container) w, AbstractButton.class, (String) step) : null;
                                        // A File step only fits a dialog holding a JFileChooser,
                                        // where selecting and approving acts as the user's pick; a
                                        // String step presses the first button in the dialog with
                                        // that text.
                                        if (step instanceof File && chooser != null) {
                                            chooser.setSelectedFile((File) step);
                                            chooser.approveSelection();
                                            done[0] = true;
                                        } else if (button != null) {
                                            button.doClick();
                                            done[0] = true;
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }.start();
    }

    /** Hands a typed key to the field's key listeners, as a keystroke in a shown field does. */
    static void type(Component field) {
        for (KeyListener l : field.getKeyListeners()) {
            // A KEY_TYPED event must carry VK_UNDEFINED as key code and the character as keyChar;
            // calling the listeners directly needs no focus or visible window.
            l.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'x'));
        }
    }

    /**
     * Swaps System.out for an in-memory stream while r runs and restores it in finally even if r
     * throws; the text is decoded with the platform charset, and output from any other thread in
     * that time is captured too.
     */
    static String captureOut(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return buffer.toString();
    }

    /**
     * Wraps the element in the XML prolog and a METATRANSCRIPT root, with a DOCTYPE naming the
     * copied DTD, stored as ISO-8859-1.
     */
    static File write(String name, String session) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), ("<?xml version=\"1.0\"?>\n<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\">\n"
                + "<METATRANSCRIPT>" + session + "</METATRANSCRIPT>").getBytes("ISO-8859-1"));
        return f;
    }

    /**
     * The newest entry in BCWindow.windows is expected to be a new window for the file, not from
     * itself.
     */
    static BCWindow opened(BCWindow from, File f) {
        from.openFile(f);
        return (BCWindow) BCWindow.windows.lastElement();
    }

    @Test
    public void startShowsAnEmptyWindowWithTheTabs() {
        assertEquals("0.99a", new ReleaseAccess().getRelease());
        BCWindow w = new BCWindow();
        // An untitled window is named "Document" plus a number in square brackets.
        assertTrue(w.getFrame().getTitle().matches("\\[Document \\d+\\] - Browsable Corpus Editor"));
        JTabbedPane tabs = find(w.getFrame().getContentPane(), JTabbedPane.class, null);
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTitleAt(i) + " ";
        // endsWith leaves room for other tabs before these four.
        assertTrue(titles, titles.endsWith("Content Participants Files Tapes "));
        menu(w, "About ...");
        // About is expected to leave a 400 by 300 SplashWindow as the last window; it is closed
        // again before the test ends.
        Window splash = Window.getWindows()[Window.getWindows().length - 1];
        assertTrue(splash instanceof SplashWindow && splash.isVisible());
        assertEquals(new Dimension(400, 300), splash.getSize());
        ((SplashWindow) splash).close();
    }

    @Test
    public void commandLineOptionsAreParsed() throws Exception {
        // Option keys ending in @ take a value, while -compact, without @, is a flag.
        Hashtable pos = new Hashtable();
        pos.put("-file@", "");
        pos.put("-log@", "");
        pos.put("-compact", "");
        // The first table lists required options and is empty here.
        CommandLineArgument cmd = new CommandLineArgument(new Hashtable(), pos);
        // The last argument names the option that takes a bare value: s.xml, not following any
        // option, lands under -file@, and a flag is stored as @valid.
        Hashtable args = cmd.getArguments(new String[] {"-log", "default", "-compact", "s.xml"}, "-file@");
        assertEquals("default", args.get("-log@"));
        assertEquals("@valid", args.get("-compact"));
        assertEquals("s.xml", args.get("-file@"));
        try {
            // A value option directly followed by another option must throw ArgumentException
            // rather than take -compact as its value.
            cmd.getArguments(new String[] {"-file", "-compact"}, "-file@");
            fail("a value option followed by an option");
        } catch (ArgumentException expected) {
        }
        Hashtable req = new Hashtable();
        req.put("-file@", "");
        try {
            // With -file@ required but absent, getArguments must throw even though -compact
            // parses.
            new CommandLineArgument(req, pos).getArguments(new String[] {"-compact"}, "x");
            fail("a required option is missing");
        } catch (ArgumentException expected) {
        }
    }

    @Test
    public void startOpensTheGivenFile() throws Exception {
        File f = new File(dir, "start.xml");
        // globalPrefix is declared in the internal subset so the opened window can pick it up from
        // the file.
        Files.write(f.toPath(), ("<?xml version=\"1.0\"?>\n<!DOCTYPE METATRANSCRIPT SYSTEM \"metatranscript.dtd\" [\n"
                + "<!ENTITY globalPrefix \"data/\">\n]>\n<METATRANSCRIPT><SESSION NAME=\"started\"><DESCRIPTION/></SESSION>"
                + "</METATRANSCRIPT>").getBytes("ISO-8859-1"));
        // A lone path opens that file; the prefix read from it is not marked as overriding.
        BrowsableCorpusEditor.main(new String[] {f.getPath()});
        BCWindow w = (BCWindow) BCWindow.windows.lastElement();
        assertEquals("started", w.mainPanel.nameTF.getText());
        assertEquals("data/", w.getGlobalPrefix());
        assertFalse(w.getGlobalPrefixOverrides());
        // With -global the command line value wins over the file's data/ and the override flag is
        // set.
        BrowsableCorpusEditor.main(new String[] {"-file", f.getPath(), "-global", "g/"});
        w = (BCWindow) BCWindow.windows.lastElement();
        assertEquals("g/", w.getGlobalPrefix());
        assertTrue(w.getGlobalPrefixOverrides());
        w.setGlobalPrefix("");
    }

    @Test
    public void newOpensACascadedWindow() {
        BCWindow w = new BCWindow();
        menu(w, "New");
        BCWindow n = (BCWindow) BCWindow.windows.lastElement();
        assertNotSame(w, n);
        // The new window sits 20 pixels right and down from the one before it in the list: (x, y)
        // becomes (x + 20, y + 20).
        Point before = ((BCWindow) BCWindow.windows.elementAt(BCWindow.windows.size() - 2)).getFrame().getLocation();
        assertEquals(new Point(before.x + 20, before.y + 20), n.getFrame().getLocation());
    }

    @Test
    public void everyFieldSurvivesSaveAndOpen() throws Exception {
        BCWindow w = new BCWindow();
        // A non-ASCII character in the global prefix makes the saved entity declaration check the
        // encoding too.
        w.setGlobalPrefix("d\u00e4ta/");
        w.setGlobalMediaFilePrefix("media/");
        w.setGlobalTranscriptionFilePrefix("trans/");
        w.setGlobalLabelFilePrefix("label/");
        w.setGlobalInfoFilePrefix("info/");
        w.setGlobalDescriptionFilePrefix("fdesc/");
        // Widgets are reached through public fields, and each one filled here is read back from
        // the reopened window below.
        MainPanel m = w.mainPanel;
        m.nameTF.setText("session one");
        m.setDate("20020315");
        m.descriptionTA.setText("a < b & c \u00e9");
        m.accessTF.setText("open");
        m.projectControlerTF.setText("controller");
        m.fdescriptionTF.setText("f.html");
        m.infofilePanel.nameTF.setText("info");
        m.infofilePanel.sourceTF.setText("i.txt");
        m.infofilePanel.formatTF.setText("text/plain");
        m.infofilePanel.descriptionTA.setText("info text");
        // Column 0 of a key table is the key name, column 1 its value.
        m.keysTB.setValueAt("k", 0, 0);
        m.keysTB.setValueAt("v", 0, 1);
        ContentPanel c = w.contentTabPanel;
        c.descriptionTA.setText("content");
        c.keysTB.setValueAt("ck", 0, 0);
        c.keysTB.setValueAt("cv", 0, 1);
        c.languagesPanel[0].nameTF.setText("nl");
        c.languagesPanel[0].descriptionTA.setText("Dutch");
        c.languagesPanel[0].infofilePanel.nameTF.setText("lang info");
        ParticipantsPanel p = w.participantsTabPanel;
        p.descriptionTA.setText("people");
        p.infofilePanel.nameTF.setText("people info");
        // A fresh window already has personPanel[0] and languagesPanel[0], so the first person and
        // language are filled without adding rows.
        PersonPanel person = p.personPanel[0];
        person.nameTF.setText("JB");
        person.fullNameTF.setText("Jan Bakker");
        person.codeTF.setText("P1");
        person.ageTF.setText("40");
        person.relationTF.setText("none");
        person.sexCB.setSelectedItem("M");
        person.roleCB.setSelectedItem("subject");
        person.keysTB.setValueAt("pk", 0, 0);
        person.keysTB.setValueAt("pv", 0, 1);
        person.languagesPanel[0].nameTF.setText("fr");
        FilesPanel files = w.filesTabPanel;
        files.transcriptionFilesPanel.nameTF[0].setText("t.cha");
        files.transcriptionFilesPanel.formatCB[0].setSelectedItem("text/chat");
        files.transcriptionFilesPanel.remarkTF[0].setText("tr");
        files.mediaFilesPanel.nameTF[0].setText("a.wav");
        files.mediaFilesPanel.formatCB[0].setSelectedItem("audio/wav");
        files.mediaFilesPanel.audioQualityCB[0].setSelectedItem("good");
        files.mediaFilesPanel.startTF[0].setText("1");
        files.labelFilesPanel.nameTF[0].setText("l.lab");
        files.labelFilesPanel.durationTF[0].setText("9");
        // TapePanel takes ID, session number, start position, end position, format and description
        // in that order, as the getters below show.
        w.tapesTabPanel.addTapePanel(new TapePanel("T1", "2", "01:02:03", "01:05:00", "dat", "tape"));

        File f = new File(dir, "roundtrip.xml");
        // With a current file set, Save writes there without opening a chooser.
        w.setCurrentFile(f);
        menu(w, "Save");
        String xml = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
        assertTrue(xml, xml.contains("<!ENTITY globalPrefix \"d\u00e4ta/\">"));
        assertTrue(xml, xml.contains("<!ENTITY mediafilePrefix \"media/\">"));
        // In the session file SRC keeps entity references: a.wav is written as
        // &globalPrefix;&mediafilePrefix;a.wav.
        assertTrue(xml, xml.contains("SRC=\"&globalPrefix;&mediafilePrefix;a.wav\""));

        // Prefixes are cleared and the old window marked changed before reopening, so the checks
        // show the new window takes its prefix from the file and starts unchanged while the old
        // one keeps its flag.
        w.setGlobalPrefix("");
        w.setGlobalMediaFilePrefix("");
        w.setFileHasChanged();
        BCWindow r = opened(w, f);
        assertTrue(w.fileHasChanged());
        assertFalse(r.fileHasChanged());
        assertEquals("[roundtrip.xml] - Browsable Corpus Editor", r.getFrame().getTitle());
        MainPanel rm = r.mainPanel;
        assertEquals("session one", rm.nameTF.getText());
        assertEquals("20020315", rm.getDate());
        assertEquals("a < b & c \u00e9", rm.descriptionTA.getText());
        assertEquals("open", rm.accessTF.getText());
        assertEquals("controller", rm.projectControlerTF.getText());
        assertEquals("f.html", rm.fdescriptionTF.getText());
        assertEquals("info", rm.infofilePanel.nameTF.getText());
        assertEquals("i.txt", rm.infofilePanel.sourceTF.getText());
        assertEquals("text/plain", rm.infofilePanel.formatTF.getText());
        assertEquals("info text", rm.infofilePanel.descriptionTA.getText());
        assertEquals("k", rm.keysTB.getValueAt(0, 0));
        assertEquals("v", rm.keysTB.getValueAt(0, 1));
        assertEquals("d\u00e4ta/", r.getGlobalPrefix());
        ContentPanel rc = r.contentTabPanel;
        assertEquals("content", rc.descriptionTA.getText());
        assertEquals("ck", rc.keysTB.getValueAt(0, 0));
        assertEquals("nl", rc.languagesPanel[0].nameTF.getText());
        assertEquals("Dutch", rc.languagesPanel[0].descriptionTA.getText());
        assertEquals("lang info", rc.languagesPanel[0].infofilePanel.nameTF.getText());
        ParticipantsPanel rp = r.participantsTabPanel;
        assertEquals("people", rp.descriptionTA.getText());
        assertEquals("people info", rp.infofilePanel.nameTF.getText());
        // The reopened person appears in the participants table, name in column 0 and full name in
        // column 1.
        assertEquals("JB", rp.personsTB.getValueAt(0, 0));
        assertEquals("Jan Bakker", rp.personsTB.getValueAt(0, 1));
        PersonPanel rperson = rp.personPanel[0];
        assertEquals("P1", rperson.codeTF.getText());
        assertEquals("40", rperson.ageTF.getText());
        assertEquals("none", rperson.relationTF.getText());
        assertEquals("M", rperson.sexCB.getSelectedItem());
        assertEquals("subject", rperson.roleCB.getSelectedItem());
        assertEquals("pk", rperson.keysTB.getValueAt(0, 0));
        assertEquals("fr", rperson.languagesPanel[0].nameTF.getText());
        FilesPanel rf = r.filesTabPanel;
        assertEquals("t.cha", rf.transcriptionFilesPanel.nameTF[0].getText());
        assertEquals("text/chat", rf.transcriptionFilesPanel.formatCB[0].getSelectedItem());
        assertEquals("tr", rf.transcriptionFilesPanel.remarkTF[0].getText());
        assertEquals("a.wav", rf.mediaFilesPanel.nameTF[0].getText());
        assertEquals("audio/wav", rf.mediaFilesPanel.formatCB[0].getSelectedItem());
        assertEquals("good", rf.mediaFilesPanel.audioQualityCB[0].getSelectedItem());
        assertEquals("1", rf.mediaFilesPanel.startTF[0].getText());
        assertEquals("l.lab", rf.labelFilesPanel.nameTF[0].getText());
        assertEquals("9", rf.labelFilesPanel.durationTF[0].getText());
        // Tapes is a Vector of panels; the saved tape comes back as its first element.
        TapePanel tape = (TapePanel) r.tapesTabPanel.Tapes.elementAt(0);
        assertEquals("T1", tape.getID());
        assertEquals("2", tape.getSessionNr());
        assertEquals("dat", tape.getFormat());
        assertEquals("01:02:03", tape.getStartPosition());
        assertEquals("01:05:00", tape.getEndPosition());
        assertEquals("tape", tape.getDescription());
    }

    @Test
    public void typingMarksTheWindowChangedAndCloseRemovesIt() {
        // An extra window is opened first so the one closed later is not the only window.
        new BCWindow();
        BCWindow w = new BCWindow();
        // One typed key marks the window changed, and an asterisk appears just before the closing
        // bracket of the title.
        type(w.mainPanel.nameTF);
        assertTrue(w.fileHasChanged());
        assertTrue(w.getFrame().getTitle(), w.getFrame().getTitle().endsWith("*] - Browsable Corpus Editor"));
        // Reset between checks, because FileChangedByKeyListener makes no call while the flag is
        // already set.
        w.resetFileHasChanged();
        // A field nested in a person's language panel must mark the window changed as well.
        type(w.participantsTabPanel.personPanel[0].languagesPanel[0].nameTF);
        assertTrue(w.fileHasChanged());
        w.resetFileHasChanged();
        // Closing an unchanged window is expected to remove it from the list and dispose its
        // frame.
        menu(w, "Close");
        assertFalse(BCWindow.windows.contains(w));
        assertFalse(w.getFrame().isDisplayable());
    }

    @Test
    public void aSaveThatDidNotHappenKeepsTheChanges() {
        new BCWindow();
        BCWindow w = new BCWindow();
        // Marked changed so that Save and Close have changes to keep.
        w.setFileHasChanged();
        // Each answer is queued before the menu that opens its dialog; a cancelled chooser must
        // leave the flag set.
        answer("Cancel");
        menu(w, "Save");
        assertTrue(w.fileHasChanged());
        answer("Cancel");
        menu(w, "Save As");
        assertTrue(w.fileHasChanged());
        // Close asks first, Yes is pressed, and the chooser gets a file in a folder that doesn't
        // exist, so the save fails and the window stays open and changed.
        answer("Yes", new File(dir, "missing" + File.separator + "s.xml"));
        menu(w, "Close");
        assertTrue(BCWindow.windows.contains(w));
        assertTrue(w.fileHasChanged());
    }

    @Test
    public void preferencesAreKeptInTheUsersProperties() throws Exception {
        BCWindow w = new BCWindow();
        w.setValidating(true);
        w.setGlobalPrefixOverrides(true);
        w.setGlobalPrefix("g/");
        w.setAllPrefixProperties();
        // saveProperties is static and writes bceditor.properties in the user's home folder, which
        // is read back below with the platform charset.
        BCWindow.saveProperties();
        // Validation is switched off after the save, so later tests load without it while the
        // saved file still says yes.
        w.setValidating(false);
        String props = new String(Files.readAllBytes(new File(System.getProperty("user.home"), "bceditor.properties").toPath()));
        assertTrue(props, props.contains("bceditor.validate=yes"));
        assertTrue(props, props.contains("bceditor.prefix.global=g/"));
        // A window made afterwards also reports the override on, so the setting is not per window.
        assertTrue(new BCWindow().getGlobalPrefixOverrides());
        // The override is switched off and saved again, so the user's file does not keep it on.
        w.setGlobalPrefixOverrides(false);
        w.setAllPrefixProperties();
        BCWindow.saveProperties();
    }

    @Test
    public void validationLogsWhatDoesNotFitAndStillLoads() throws Exception {
        // The session holds a BOGUS element, which the validating load must report.
        final File f = write("invalid.xml", "<SESSION NAME=\"odd\"><BOGUS/></SESSION>");
        final BCWindow w = new BCWindow();
        // A value is set first so the test can show that opening a file clears this field.
        w.participantsTabPanel.personPanel[0].languagesPanel[0].nameTF.setText("old");
        w.setValidating(true);
        String out = captureOut(new Runnable() {
            public void run() {
                // xmlFile.open loads into the given window, as the name check on w shows.
                new xmlFile(w).open(w, f);
            }
        });
        w.setValidating(false);
        // Validation errors go to System.out, and the load still goes on.
        assertTrue(out, out.contains("Error:") && out.contains("BOGUS"));
        assertEquals("odd", w.mainPanel.nameTF.getText());
        assertEquals("", w.participantsTabPanel.personPanel[0].languagesPanel[0].nameTF.getText());
    }

    @Test
    public void showXmlPrintsTheSession() {
        final BCWindow w = new BCWindow();
        w.mainPanel.nameTF.setText("shown");
        // A key given a name but no value must come out as a KEY element with VALUE set to the
        // empty string.
        w.mainPanel.keysTB.setValueAt("only", 1, 0);
        w.contentTabPanel.keysTB.setValueAt("alone", 1, 0);
        String out = captureOut(new Runnable() {
            public void run() {
                menu(w, "Show XML");
            }
        });
        assertTrue(out, out.contains("<SESSION") && out.contains("NAME=\"shown\""));
        assertTrue(out, out.contains("<KEY NAME=\"only\" VALUE=\"\"/>") && out.contains("<KEY NAME=\"alone\" VALUE=\"\"/>"));
    }

    @Test
    public void addButtonsAddRowsAndDetailsCopyBack() {
        BCWindow w = new BCWindow();
        int keys = w.mainPanel.keysTB.getRowCount();
        // Each add button grows its list by one: table rows for keys and participants, counters
        // for languages and media files, the Tapes vector for tapes.
        find(w.mainPanel, AbstractButton.class, "Add a Key").doClick();
        assertEquals(keys + 1, w.mainPanel.keysTB.getRowCount());
        int languages = w.contentTabPanel.noContentLanguages;
        w.contentTabPanel.addLanguageBT.doClick();
        assertEquals(languages + 1, w.contentTabPanel.noContentLanguages);
        int persons = w.participantsTabPanel.personsTB.getRowCount();
        find(w.participantsTabPanel, AbstractButton.class, "Add a Participant").doClick();
        assertEquals(persons + 1, w.participantsTabPanel.personsTB.getRowCount());
        // Adding a participant also creates the person panel at the new row's index.
        assertNotNull(w.participantsTabPanel.personPanel[persons]);
        int media = w.filesTabPanel.mediaFilesPanel.noMediaFilesPanels;
        find(w.filesTabPanel, AbstractButton.class, "Add a media file...").doClick();
        assertEquals(media + 1, w.filesTabPanel.mediaFilesPanel.noMediaFilesPanels);
        int tapes = w.tapesTabPanel.Tapes.size();
        find(w.tapesTabPanel, AbstractButton.class, "Add a Tape").doClick();
        assertEquals(tapes + 1, w.tapesTabPanel.Tapes.size());

        // Details opens the info file panel, and its finish button copies the name to the label on
        // the main panel.
        find(w.mainPanel, AbstractButton.class, "Details").doClick();
        w.mainPanel.infofilePanel.nameTF.setText("details");
        w.mainPanel.infofilePanel.finishBT.doClick();
        assertEquals("details", w.mainPanel.infofileL.getText());

        ParticipantsPanel p = w.participantsTabPanel;
        // The button is built by hand with row 0 and the listener called with an ActionEvent whose
        // source is that button, so no table cell has to be rendered.
        ParticipantsPanel.DetailsButton button = new ParticipantsPanel.DetailsButton(p, "Details...");
        button.setRow(0);
        p.new DetailsButtonListener().actionPerformed(new ActionEvent(button, 0, "Details..."));
        p.personPanel[0].nameTF.setText("AB");
        p.personPanel[0].roleCB.setSelectedItem("investigator");
        // finish copies the name to column 0 and the role to column 2 of the participants table.
        p.personPanel[0].finishBT.doClick();
        assertEquals("AB", p.personsTB.getValueAt(0, 0));
        assertEquals("investigator", p.personsTB.getValueAt(0, 2));
    }

    @Test
    public void aWrongDateRaisesTheWarning() throws Exception {
        // A DATE of only a year must raise a warning naming the value and leave the date empty.
        File f = write("baddate.xml", "<SESSION NAME=\"d\" DATE=\"2002\"><DESCRIPTION/></SESSION>");
        BCWindow w = new BCWindow();
        final String[] warning = {null};
        // Date warnings come from mainPanel, so the listener is registered there.
        w.mainPanel.addWarningEventListener(new WarningEventListener() {
            public void warningThrown(nl.zendatix.browsablecorpus.event.WarningEvent e) {
                warning[0] = e.getMessage();
            }
        });
        new xmlFile(w).open(w, f);
        assertTrue(warning[0], warning[0].contains("(2002) has the wrong format"));
        assertEquals("", w.mainPanel.getDate());
    }

    @Test
    public void checkSrcStripsThePrefixesOfItsScope() {
        BCPanel panel = new BCPanel();
        // The prefixes are static fields on BCPanel shared by every panel, which is why they are
        // cleared at the end.
        BCPanel.globalPrefixValue = "data/";
        BCPanel.globalMediaFilePrefixValue = "media/";
        BCPanel.globalLabelFilePrefixValue = "label/";
        // In media scope data/ and media/ are both stripped: data/media/a.wav gives a.wav.
        assertEquals("a.wav", panel.checkSRC("data/media/a.wav", "media"));
        // The label prefix is not stripped in media scope, so label/ stays.
        assertEquals("label/a.wav", panel.checkSRC("data/label/a.wav", "media"));
        // media/ is stripped even with no global prefix in front, leaving sub/a.wav.
        assertEquals("sub/a.wav", panel.checkSRC("media/sub/a.wav", "media"));
        // A path matching no prefix is cut to its file name, with an empty scope and with
        // transcription alike.
        assertEquals("a.wav", panel.checkSRC(File.separator + "x" + File.separator + "a.wav", ""));
        assertEquals("a.cha", panel.checkSRC(File.separator + "x" + File.separator + "a.cha", "transcription"));
        BCPanel.globalPrefixValue = "";
        BCPanel.globalMediaFilePrefixValue = "";
        BCPanel.globalLabelFilePrefixValue = "";
    }

    @Test
    public void entityValuesAreReadFromTheFileHead() {
        // oldglobalPrefix comes before globalPrefix and the media value is single-quoted, covering
        // a name that only ends in the one asked for and both quote styles.
        String head = "<!DOCTYPE M SYSTEM \"m.dtd\" [\n<!ENTITY oldglobalPrefix \"old/\">\n<!ENTITY globalPrefix \"data/\">\n"
                + "<!ENTITY mediafilePrefix 'media/'>\n]>";
        assertEquals("data/", BCUtil.getEntityValue(head, "globalPrefix"));
        assertEquals("media/", BCUtil.getEntityValue(head, "mediafilePrefix"));
        // An entity that is not declared gives the empty string.
        assertEquals("", BCUtil.getEntityValue(head, "labelfilePrefix"));
    }

    @Test
    public void keyTablesArePaddedWithBlankRows() throws Exception {
        javax.xml.parsers.DocumentBuilder builder = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
        MainPanel m = new MainPanel();
        m.clear();
        m.parseNode(builder.parse(new java.io.ByteArrayInputStream(
                "<S NAME=\"n\"><KEYS><KEY NAME=\"a\" VALUE=\"1\"/><KEY NAME=\"b\" VALUE=\"2\"/></KEYS></S>".getBytes()))
                .getDocumentElement());
        // Two keys give four rows: the parsed rows, then blanks from row 2 on.
        assertEquals(4, m.keysTB.getRowCount());
        assertEquals("b", m.keysTB.getValueAt(1, 0));
        assertEquals("", m.keysTB.getValueAt(2, 0));
        m.clear();
        m.parseNode(builder.parse(new java.io.ByteArrayInputStream(("<S><KEYS><KEY NAME=\"a\"/><KEY NAME=\"b\"/>"
                + "<KEY NAME=\"c\"/><KEY NAME=\"d\"/></KEYS></S>").getBytes())).getDocumentElement());
        // Four keys give five rows, so in both cases at least one blank row follows the keys.
        assertEquals(5, m.keysTB.getRowCount());
    }
}
