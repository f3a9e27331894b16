/*
 * Contract for objects that keep warning listeners and pass each WarningEvent they raise on to
 * them.
 */
package nl.zendatix.browsablecorpus.event;

import java.util.Enumeration;

public interface CanWarn {
	public void addWarningEventListener(WarningEventListener l);
	public Enumeration getWarningEventListeners();
	public void removeWarningEventListener(WarningEventListener l);
	public void throwWarningEvent(WarningEvent e);
}
