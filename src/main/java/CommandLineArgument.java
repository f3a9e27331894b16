import java.util.Enumeration;
import java.util.Hashtable;

/**Manages commandline argument parsing. Arguments are divided into required and possible arguments.
 * An exception is thrown if a required argument is missing. If a command line argument is missing
 * but was declared as a possible argument than it is simply ignored. For each possible or required
 * argument there should be an explanation stored as a String object describing the arguments
 * function. Arguments with a preceding '-' are considered to be arguments which don't have a value
 * and are stored with value "@valid". Arguments which have a value (such as file names or other
 * resources) must be declared as '-arg@'. This causes the command line parser to store the value
 * that directly follows after this argument under the key "-arg@". Arguments without a preceding
 * '-' which don't follow immediately to an argument declared as above are considered to be free
 * standing arguments. All keys - and their respecting values - are returned by getArguments().*/
public class CommandLineArgument implements BrowsableCorpusEditorConstants {
    /**Hashtable with required argument/explanation pairs.*/
    private Hashtable REQ = new Hashtable();
    
    /**Hashtable with all other possible argument/explanation pairs.*/
    private Hashtable POS = new Hashtable();
    
    /**
     * The tables are kept by reference, not copied, and they replace the empty initial tables.
     */
    public CommandLineArgument(Hashtable arg_req, Hashtable arg_pos) {
        REQ = arg_req;
        POS = arg_pos;
    }
    
    /**Breaks String objects longer than maxlen at a space and indents the rest by tabs spaces.*/
    private String divideString(String str, int maxlen, int tabs) {
        // Breaks at the last space before maxlen and recurses on the indented remainder. Each
        // piece needs a space within its first maxlen characters. With 80 and 25, a 100-character
        // line splits before index 80, and the rest gets 25 leading spaces.
        if(str.length()>maxlen) {
            int i = str.substring(0,maxlen).lastIndexOf(" ");
            String leftd = str.substring(0,i);
            String rightd = str.substring(i+1, str.length());
            leftd = leftd + "\n";
            for(int k=0; k<tabs; k++) {
                rightd = " " + rightd;
            }
            
            rightd = divideString(rightd, maxlen, tabs);
            str = leftd + rightd;
        }
        return str;
    }
    
    /**Searches for the command line arguments that have been passed to the calling 
     * application, collects them in a Hashtable and returns them to the calling
     * application. Free standing arguments are stored with key <CODE>keyN</CODE>;
     * arguments declared in format '-arg@' are stored with the value that follows them.
     * @param args command line arguments passed to the calling application
     * @param keyN the name of the key that can hold the host computers resource 
     * descriptor for a requested file (if there is any).
     * @exception ArgumentException If a required value was not found.
     * @see ArgumentException*/
    public Hashtable getArguments(String[] args, String keyN) throws ArgumentException {
        Hashtable retHashTable = new Hashtable();
        int k=0;
        
        Log.out.println("Parsing command line arguments:");
        
        //collect arguments
        for(k=0; k<args.length; k++) {
            // Any argument starting with "-" is a key, even if undeclared. An undeclared key is
            // stored with "@valid".
            if(args[k].startsWith("-")) {
                String key = args[k];
                String value = null;
                String KEY = key;
                
                // Pass 0 scans the required keys, pass 1 the possible ones.
                for(int j=0; j<2; j++) {
                    Enumeration allk = REQ.keys();
                    if(j==1) allk = POS.keys();
                    
                    while(allk.hasMoreElements()) {
                        String str = (String)allk.nextElement();
                        if(str.endsWith("@")) {
                            // A declared "-x@" matches the bare "-x" and is stored as "-x@". As
                            // the last argument, it gets no value and falls back to "@valid" under
                            // "-x".
                            if(str.substring(0,str.length()-1).equals(key) && k<args.length-1) {
                                // A following argument starting with "-" is never taken as a
                                // value, so a negative number cannot be one.
                                if(args[k+1].startsWith("-") == false) {
                                    value = args[k+1];
                                    KEY = str;
                                    // Consumes the value so the outer loop does not treat it as a
                                    // free-standing argument.
                                    k++;
                                }
                                else throw(new ArgumentException("ArgumentException: A value for this argument is required."));
                            }
                        }
                    }
                }
                if(value==null) value = "@valid";
                Log.out.println("KEY = " + KEY + "   VALUE = " + value);
                retHashTable.put(KEY, value);
            }
            else {
                String value = args[k];
                Log.out.println("KEY = " + keyN + "   VALUE = " + value);
                // Each free-standing argument overwrites the previous one under keyN, so only the
                // last is kept.
                retHashTable.put(keyN, value);
            }
        }
        
        //check for missing required arguments
        Enumeration allKeys = REQ.keys();
        while(allKeys.hasMoreElements()) {
            boolean argFound = false;
            String tmp = (String)allKeys.nextElement();
            Enumeration argKeys = retHashTable.keys();
            while(argKeys.hasMoreElements()) {
                // A required key must appear exactly as declared, including its "@" when it takes
                // a value.
                if(((String)argKeys.nextElement()).equals(tmp)) argFound = true;
            }
            if(argFound==false) {
                throw new ArgumentException("ArgumentException: " + tmp + " is required.");
            }
        }
        
        Log.out.println("Parsing command line arguments ends.");
        return retHashTable;
    }
    
    /**Prints all required and possible arguments to standard output.*/
    public  void printPossibleArguments() {
        System.out.println("Required options:");
        Enumeration ALLK = REQ.keys();
        while(ALLK.hasMoreElements()) {
            String tmp = (String)ALLK.nextElement();
            String str = "  " + tmp;
            int spl = str.length();
            // Pads the key column to 25 characters, the same indent divideString gives
            // continuation lines, so descriptions align. Hashtable order is unspecified, so
            // options print in no fixed order.
            for(int k=spl; k<25; k++) {
                str = str + " ";
            }
            str = str + (String)REQ.get(tmp);
            
            str = divideString(str, 80, 25);
            System.out.println(str);
        }
        
        System.out.println("Other possible options:");
        ALLK = POS.keys();
        while(ALLK.hasMoreElements()) {
            String tmp = (String)ALLK.nextElement();
            String str = "  " + tmp;
            int spl = str.length();
            for(int k=spl; k<25; k++) {
                str = str + " ";
            }
            str = str + (String)POS.get(tmp);
            
            str = divideString(str, 80, 25);
            System.out.println(str);
        }
    }
}
