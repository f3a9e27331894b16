import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reader that returns '^' instead of '&amp;' for single-character reads and logs each character.
 */

public class MyReader extends Reader implements BrowsableCorpusEditorConstants
{ 
  public Reader in;

  public MyReader(InputStream s)
  { in = new InputStreamReader(s);
  }
    
  /**
   * Errors while closing are ignored.
   */
  public void close()
  { try
    { in.close();
    }
    catch (IOException e)
    { }
  }
 
  /**
   * Reads one character, turning '&' into '^', and logs both the input code and the returned code;
   * -1 at end of stream passes through unchanged, and a read error is passed on.
   */
  public int read() throws IOException
  { int i = in.read();
    System.out.print("Character read: "+ i);
    if (i=='&') i='^';
    Log.out.println(" Returned: "+i);
    return i;
  }    

  public int read(char[] cbuf, int off, int len) throws IOException
  { int i = in.read(cbuf,off,len);
    // skip over entity references, within the i characters read at off
    for(int j = off;j<off+i; j++)
      if(cbuf[j]=='&')
      { do{j++;} while(j<off+i && cbuf[j]!=';'); }
    return i;
  }    
}
