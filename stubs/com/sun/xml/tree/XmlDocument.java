/*
 * Stand-in for the com.sun.xml.tree package of an old XML parser library that no registry
 * serves. Only the members the editors call; the DOM work is handed on to Apache Xerces.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.Writer;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A DOM document whose elements are ElementNodes, written out with its doctype. Characters of
 * text and attribute values that stand as themselves go through Writer.write(int) one at a time.
 */
public class XmlDocument extends DocumentImpl {

    private String publicId, systemId, internalSubset;

    public Element createElement(String tagName) {
        return new ElementNode(this, tagName);
    }

    /** Sets the doctype written before the root element; it may be set before or after the root. */
    public void setDoctype(String publicId, String systemId, String internalSubset) {
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    public void write(Writer out) throws IOException {
        write(out, "UTF-8");
    }

    public void write(Writer out, String encoding) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
        if (systemId != null) {
            out.write("<!DOCTYPE " + getDocumentElement().getNodeName());
            if (publicId == null || publicId.equals("")) {
                out.write(" SYSTEM");
            } else {
                out.write(" PUBLIC \"" + publicId + "\"");
            }
            out.write(" \"" + systemId + "\"");
            if (internalSubset != null && !internalSubset.equals("")) {
                out.write(" [\n" + internalSubset + "]");
            }
            out.write(">\n");
        }
        write(out, getDocumentElement());
        out.write("\n");
        out.flush();
    }

    private void write(Writer out, Node node) throws IOException {
        // Only elements, text and entity references are written; comments, processing instructions
        // and CDATA sections are silently dropped here, unlike the library's XmlDocument, which
        // writes every kind of node.
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
            out.write("<" + node.getNodeName());
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                out.write(" " + attributes.item(i).getNodeName() + "=\"");
                writeText(out, attributes.item(i).getNodeValue());
                out.write("\"");
            }
            if (!node.hasChildNodes()) {
                out.write("/>");
                break;
            }
            out.write(">");
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                write(out, child);
            }
            out.write("</" + node.getNodeName() + ">");
            break;
        case Node.TEXT_NODE:
            writeText(out, node.getNodeValue());
            break;
        case Node.ENTITY_REFERENCE_NODE:
            out.write("&" + node.getNodeName() + ";");
            break;
        }
    }

    private void writeText(Writer out, String text) throws IOException {
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int c = text.codePointAt(i);
            if (c == '<') {
                out.write("&lt;");
            } else if (c == '>') {
                out.write("&gt;");
            } else if (c == '&') {
                out.write("&amp;");
            } else if (c == '"') {
                out.write("&quot;");
            } else if (c > 127) {
                out.write("&#" + c + ";");
            } else {
                out.write(c);
            }
        }
    }
}
