/*
 * Empty marker interface; InfoFileEditable extends it for objects that edit nodes.
 */
package nl.zendatix.browsablecorpus;

public interface NodeEditable {
}
