import java.io.BufferedReader;
import java.io.InputStreamReader;

////////////////////////////////////////////////////////////////////////////////
// ReleaseAccess
// An implementation of the Release interface that reads the release 
// number from the "release" resource next to this class
////////////////////////////////////////////////////////////////////////////////
public class ReleaseAccess implements Release
{
    public String getRelease()
    {
        String fRelease = "";

        try
        {
            // Only the first line of the "release" resource is read. A missing resource is caught
            // and gives "". An empty resource makes readLine return null, and that null is
            // returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResource("release").openStream()));
            fRelease = reader.readLine();
            reader.close();
            if (fRelease != null)
            {       
                return fRelease;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return fRelease;
    }
}

// END OF CLASS ReleaseAccess

/* 
 * Local Variables:
 * mode: java
 * indent-tabs-mode: nil
 * End:
 */
