import java.util.Enumeration;

import nl.zendatix.browsablecorpus.event.WarningEvent;

/**Classes which implement this interface can fire WarningEvent objects.
 * @see WarningEvent*/
public interface CanWarn {
    
    /**This method adds WarningEventListener objects.
     * @param wl WarningEventListener to add.*/
    public void addWarningEventListener(WarningEventListener wl);
    
    /**Returns Enumeration with the WarningEventListeners of the calling class.
     * @return Enumeration with WarningEventListeners */
    public Enumeration getWarningEventListeners();
    
    /**This method removes WarningEventListener objects.
     * @param wl WarningEventListener to remove.*/
    public void removeWarningEventListener(WarningEventListener wl);
    
    /**Fires a WarningEvent to all its known WarningEventListeners.  
     * @param we WarningEvent which is fired.*/
    public void throwWarningEvent(WarningEvent we);
}
