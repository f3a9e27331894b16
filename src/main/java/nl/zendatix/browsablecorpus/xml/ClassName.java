/*
 * Empty class with only a no-argument constructor and no state.
 */
package nl.zendatix.browsablecorpus.xml;

public class ClassName {
    public ClassName() {
    }
}
