/*
 * Callback interface that delivers each WarningEvent to a single handler method.
 */
import nl.zendatix.browsablecorpus.event.WarningEvent;

public interface WarningEventListener {
	public void warningThrown(WarningEvent e);
}
