/*
 * Holds the editor's settings in a Properties object backed by a file, bceditor.properties in the
 * user's home directory unless another file is given. Both constructors load it at once, and save
 * writes it back. Read and write failures are ignored without any message.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

////////////////////////////////////////////////////////////////////////////////
// PropertiesHandler
// Loads and stores the user properties of the editor.
////////////////////////////////////////////////////////////////////////////////
public class PropertiesHandler
{
  // DECLARATION OF PRIVATE VARIABLES
  //
  private File       PropFile = new File(System.getProperty("user.home"), "bceditor.properties");
  private Properties p        = new Properties();

  public PropertiesHandler()
  {
    load();
  }

  public PropertiesHandler(File PropFile)
  {
    // The field initializer has already set the home-directory default; this replaces it before
    // load reads anything.
    this.PropFile = PropFile;
    load();
  }

  public String getFileName()
  {
    return this.PropFile.getAbsolutePath();
  }

  public String getProperty(String key) throws NullPointerException
  {
    return this.p.getProperty(key);
  }

  private void load()
  {
    try
    {
      FileInputStream FS = new FileInputStream(this.PropFile);
      // p is replaced only after the file has opened, so a missing or unreadable file leaves p
      // empty instead of failing construction, and lookups then return null.
      p = new Properties();
      this.p.load(FS);
      FS.close();
    }
    catch(Exception e)
    {}
  }

  public void save()
  {
    try
    {
      FileOutputStream FS = new FileOutputStream(this.PropFile);
      this.p.store(FS, "User properties for the Browsable Corpus Editor");
      FS.close();
    }
    catch(Exception e)
    {}
  }

  public void setProperty(String key, String value)
  {
    this.p.setProperty(key, value);
  }
}

// END OF PropertiesHandler

/* 
 * Local Variables:
 * mode: java
 * indent-tabs-mode: nil
 * End:
 */
