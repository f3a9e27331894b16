/*
 * Extends ElementNode with two reading helpers: one looks up one of this element's own attributes
 * by exact name, and one takes the first text child of a given description node. Both return an
 * empty string when nothing matches. The two generateNode methods ignore their arguments and
 * return a fresh, unattached empty ElementNode.
 */
import com.sun.xml.tree.ElementNode;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BCNode extends ElementNode {

    public ElementNode generateNode(String name) {
        return new ElementNode();
    }

    public ElementNode generateNode(String name, ElementNode parent) {
        return new ElementNode();
    }

    //gets attribute value for attribute named attrName
    public String getAttributeByName(String attrName) {
        // An attribute whose value is empty and a missing attribute both yield "", so callers
        // cannot tell the two apart.
        NamedNodeMap nnm = getAttributes();

        for (int i = 0; i < nnm.getLength(); i++) {
            if (nnm.item(i).getNodeType() == Node.ATTRIBUTE_NODE &&
                nnm.item(i).getNodeName().compareTo(attrName) == 0 ) {
                return nnm.item(i).getNodeValue();
            }
        }

        return "";
    }

    //parses DESCRIPTION node and returns text for node
    public String parseDescriptionNode(Node desNode) {
        NodeList desNodelist = desNode.getChildNodes();
        // Only the first text child is returned; any later text segments, such as those split by
        // other child nodes, are dropped.
        for(int k=0; k<(desNodelist.getLength()); k++) {
            if (desNodelist.item(k).getNodeType() == Node.TEXT_NODE) {
                return desNodelist.item(k).getNodeValue();
            }
        }

        return "";
    }
}
