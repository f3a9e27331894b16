/*
 * Timestamps log lines and routes them by static fields that all instances share. Over a file,
 * lines print straight to it; otherwise they go to System.out when standard output is on, or
 * collect in a buffer. The file constructor writes that buffer first, so earlier lines still reach
 * the file.
 */
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class LogFileOutputStream extends PrintStream {

	/**
	 * True while the default stream rather than a file is in use; the constructor that ran last
	 * sets it for every instance.
	 */
	private static boolean isempty = false;
	private static boolean TO_STANDARD = false;
	private static StringBuffer buf = new StringBuffer();

	public LogFileOutputStream(DefaultOutputStream o){
		super(o);
		isempty = true;
		};
	
	public LogFileOutputStream(FileOutputStream o){
		super(o);
		isempty=false;
		this.print(buf);
		};
	

	public void printHeader(){
		// Skipped only when there is no file and standard output is on; the header is buffered
		// unless standard output is on.
		if ( !isempty || !TO_STANDARD  ){
		try{
			//get time and date
			DateFormat formatter = new SimpleDateFormat ("yyyyy.MMMMM.dd GGG HH:mm z");
			String today = formatter.format(new Date());
	
			String header =
		"--" + today + "-------------------------------------------------\n" + 
		"\njava.vendor  = " + System.getProperty("java.vendor")     +
		"\njava.version = " + System.getProperty("java.version")    +
		"\nos.name      = " + System.getProperty("os.name")         +
		"\nos.version   = " + System.getProperty("os.version")      +
		"\nuser.name    = " + System.getProperty("user.name")       +				
		"\n\n--" + today + "-------------------------------------------------\n";
			if ( !isempty ){this.print( header );}
			if ( !TO_STANDARD ){buf.append( header );}
			}catch(Exception ex){};
		}
		}

	public void println(String instring){

		try{
		//get time and date
		DateFormat formatter = new SimpleDateFormat ("HH:mm:ss z");
		String today = formatter.format(new Date());
		
			// An empty string has no first token, so nextElement throws and the catch drops the
			// line silently.
			StringTokenizer st = new StringTokenizer(instring, "\n");
			if ( !isempty ){this.print(new StringBuffer().append("[").append(today).append("]\t").append( (String)st.nextElement() ).append("\n").toString());}
			else if ( TO_STANDARD) {System.out.print(new StringBuffer().append("[").append(today).append("]\t").append( (String)st.nextElement() ).append("\n").toString()); }
			else buf.append(new StringBuffer().append("[").append(today).append("]\t").append( (String)st.nextElement() ).append("\n").toString());
			String whitespaces = "";
			// Continuation lines are indented by one space per timestamp character plus a tab,
			// e.g. 12 spaces for "12:00:00 UTC".
			for(int i = 0 ; i< today.length(); i ++){whitespaces=whitespaces+" ";}
			whitespaces=whitespaces+"\t";
			while ( st.hasMoreElements() ) {
				if ( !isempty ){this.print(new StringBuffer().append(whitespaces).append( (String)st.nextElement() ).append("\n").toString());}
				else if ( TO_STANDARD) {System.out.print(new StringBuffer().append(whitespaces).append( (String)st.nextElement() ).append("\n").toString()); }
				else buf.append( new StringBuffer().append(whitespaces).append( (String)st.nextElement() ).append("\n").toString());
			}
			}catch(Exception ex){};
		}

	public void toStandardOutput(boolean yesno){

		TO_STANDARD = yesno;
		// Switching on dumps the buffered text to System.out; switching off discards it.
		if ( yesno ) { System.out.println( buf ); }
		else {buf = new StringBuffer();}
		}

	}
