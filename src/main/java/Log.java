import java.io.FileOutputStream;

/**
<H2>Description</H2>
*<UL>
* <LI> The Log class allows a "binary logging". Logging to a file or to standard output
* </LI>
*</UL>
*/

public class Log{

	private String fnme=null;
	/**
	 * Static, so every Log shares this one stream, and each constructor or toFile call replaces it
	 * for all of them.
	 */
	public static LogFileOutputStream out = new LogFileOutputStream(new DefaultOutputStream());

	public Log(){
		this.out.close();
		this.out = new LogFileOutputStream(new DefaultOutputStream());
		this.out.printHeader();
		};

	public void toFile(String fnme){
		this.fnme=fnme;
		this.out.close();
		try{this.out = new LogFileOutputStream(new FileOutputStream(fnme)); }
		catch(Exception ex){
			System.out.println("Could not start log File.\nSorry.\n");
			ex.printStackTrace(); 
			this.out = new LogFileOutputStream(new DefaultOutputStream());
			};
		}

	public void toStandardOutput(boolean yesno){

		this.out.toStandardOutput( yesno );
		// With yesno true, the file stream is closed and replaced even when a file name is set.
		if ( yesno == true || fnme==null
		       ) { this.out.close(); this.out = new LogFileOutputStream(new DefaultOutputStream()); }

		}
	}
