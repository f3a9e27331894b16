/*
 * Stand-in for the com.sun.xml.tree package of an old XML parser library that no registry
 * serves. Registered in META-INF/services, so DocumentBuilderFactory.newInstance() parses with
 * Apache Xerces into XmlDocument and ElementNode.
 */
package com.sun.xml.tree;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;

/** Xerces' factory, set to build XmlDocument documents. */
public class XmlDocumentBuilderFactory extends DocumentBuilderFactoryImpl {

    public XmlDocumentBuilderFactory() {
        setAttribute("http://apache.org/xml/properties/dom/document-class-name", XmlDocument.class.getName());
    }
}
