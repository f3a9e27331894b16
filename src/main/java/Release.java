////////////////////////////////////////////////////////////////////////////////
// Release
// An interface for obtaining release information 
////////////////////////////////////////////////////////////////////////////////
public interface Release
{
    /**
     * ReleaseAccess returns an empty string when the resource cannot be read.
     */
    public String getRelease();
}

// END OF INTERFACE Release

/* 
 * Local Variables:
 * mode: java
 * indent-tabs-mode: nil
 * End:
 */
