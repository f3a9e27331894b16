/*
 * Stand-in for the com.sun.xml.tree package of an old XML parser library that no registry
 * serves. Only the members the editors call; the DOM work is handed on to Apache Xerces.
 */
package com.sun.xml.tree;

import org.apache.xerces.dom.ElementImpl;

/** An element of an XmlDocument. */
public class ElementNode extends ElementImpl {

    public ElementNode() {
    }

    public ElementNode(XmlDocument owner, String tagName) {
        super(owner, tagName);
    }
}
