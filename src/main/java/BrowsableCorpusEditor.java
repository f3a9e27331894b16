import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**The main class of the Browsable Corpus Editor application. This class contains the main method
 * which parses the command line arguments, opens the editor window and, if a file was given,
 * loads it with a new {@link xmlFile xmlFile} object.
 * @see xmlFile */
public class BrowsableCorpusEditor implements BrowsableCorpusEditorConstants {
    
    BrowsableCorpusEditor() {
    }

    public static void main(String argv[]) {
        String logInfo = "LOG: " + log.toString();
        BrowsableCorpusEditor BCE = new BrowsableCorpusEditor();
	
	// logo.gif is resolved relative to this class's package.
	SplashWindow splwin = new SplashWindow(new ImageIcon(BCE.getClass().getResource("logo.gif")));
        
	//consume arguments
        Hashtable req = new Hashtable();
        Hashtable pos = new Hashtable();
        Hashtable arg = new Hashtable();
        
        // Keys ending in "@" take the next argument as their value. The other keys are stored with
        // the value "@valid".
        String keyf = "-file@";
        String keyl = "-log@";
        String keyg = "-global@";
        String keyc = "-compact";
        String keyf2 = "-fullsize";
        String keyh = "-help";
        
        pos.put(keyf, "The file that is opened in the editor at startup.");
        pos.put(keyl, "The standard output stream is written to the log file. If the given value " +
                      "is \"default\" the output will be written to the default output stream.");
        pos.put(keyg, "The global prefix.");
        pos.put(keyc, "Sets the window to compact size.");
        pos.put(keyf2, "Sets the window to full size.");
        pos.put(keyh, "Prints all arguments on standard output.");

        CommandLineArgument CMD = new CommandLineArgument(req, pos);
        
        boolean sizeSet = false;
        boolean compact = false;
        try {
           // keyf is passed as the free-standing key, so a bare file name is stored under "-file@"
           // as well.
           arg = CMD.getArguments(argv, keyf);
        } catch (ArgumentException AEE) {
            // A parse failure prints the usage text and exits with status 1.
            CMD.printPossibleArguments();
            System.exit(1);
        }
        try {
            // An option that was not given yields null, and the caught NullPointerException stands
            // for "absent". Each option has its own try so one absence does not skip the others.
            if(arg.get(keyh).equals("@valid")) {
                CMD.printPossibleArguments();
                System.exit(1);
            } else Log.out.println("Error in -help arguments.");
        } catch (NullPointerException NPE) {}
        try {
            // Without -log, toStandardOutput(false) is used. "default" passes true, and any other
            // value is taken as a file name.
            if(arg.get(keyl) == null) log.toStandardOutput(false);
            else if(arg.get(keyl).equals("default")) log.toStandardOutput(true);
            else log.toFile((String)arg.get(keyl));
            Log.out.println("Log File set to: " + arg.get(keyl));
        } catch (NullPointerException NPE) {}
        try {
            if(arg.get(keyc).equals("@valid")) {
                Log.out.println("Compact Size set.");
                sizeSet = true;
                compact = true;
            } else Log.out.println("Compact Size not set.");
        } catch (NullPointerException NPE) {}
        try {
            // Checked after -compact, so when both are given full size wins.
            if(arg.get(keyf2).equals("@valid")) {
                Log.out.println("Full Size set.");
                sizeSet = true;
                compact = false;
            } else Log.out.println("Full Size not set.");
        } catch (NullPointerException NPE) {}
        
        // The window is created before loading because xmlFile is built with it.
        BCWindow win = new BCWindow(compact, sizeSet);
	
	//open file if argument key = "-file"
	try {
            try {
                Log.out.println("File set to: " + arg.get(keyf));
                //loads the xml file and sets selected elements into the editor
                if(keyf != null) {
                    xmlFile XML = new xmlFile(win);
                    XML.open(win, new File((String)arg.get(keyf)));
                }
            } catch (NullPointerException NPE) {
            
            }
            try {
                Log.out.println("Global Prefix set to: " + arg.get(keyg));
                // Without -global, toString throws, so the override flag is set only when it was
                // given. The prefix is applied after the file has loaded.
                win.setGlobalPrefix(arg.get(keyg).toString());
                win.setGlobalPrefixOverrides(true);
            } catch (NullPointerException NPE) {
            
            }
        } catch (NullPointerException NPE) {
            
        }
        
        // The splash closes only after the window and any file are set up.
        splwin.close();
    }
}
