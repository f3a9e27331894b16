/*
 * Event carrying a warning message and its source object; toString joins both, calling toString on
 * the source, which EventObject requires to be non-null.
 */
package nl.zendatix.browsablecorpus.event;

import java.util.EventObject;

public class WarningEvent extends EventObject {

	private String message = "";
	public WarningEvent(Object source, String message) {
	  super(source);
	  this.message = message;
	}

	public String getMessage() {return message;}
	public String toString(){
		return new StringBuffer("WarningEvent ")
		.append("message=").append(message).append("  ")
		.append("source=").append(getSource().toString())
		.toString();
	}
}
