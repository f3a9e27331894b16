/*
 * Stand-in for the com.sun.xml.tree package of an old XML parser library that no registry
 * serves. Only the members the editors call; the DOM work is handed on to Apache Xerces.
 */
package com.sun.xml.tree;

import org.apache.xerces.dom.TreeWalkerImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/** Walks the elements of a subtree in document order, the start node included. */
public class TreeWalker {

    private Node start;
    private TreeWalkerImpl walker;
    private boolean atStart;

    public TreeWalker(Node start) {
        this.start = start;
        reset();
    }

    /** Returns the next element named tagName, or null when the subtree has no more. */
    public Element getNextElement(String tagName) {
        for (Node n = atStart ? start : walker.nextNode(); n != null; n = walker.nextNode()) {
            atStart = false;
            // A null tagName matches no element here, unlike the library's TreeWalker, which
            // returns any element for null.
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tagName)) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Starts the walk again from the start node. */
    public void reset() {
        walker = new TreeWalkerImpl(start, NodeFilter.SHOW_ELEMENT, null, true);
        atStart = true;
    }
}
