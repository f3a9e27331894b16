/*
 * Callback interface that receives each WarningEvent a CanWarn object throws.
 */
package nl.zendatix.browsablecorpus.event;

import java.util.EventListener;

public interface WarningEventListener extends EventListener {

	public void warningThrown(WarningEvent e);
}
