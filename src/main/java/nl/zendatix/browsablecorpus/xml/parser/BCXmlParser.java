/*
 * Gives the package's parsers shared DOM lookups by attribute or child name, reads the first text
 * of a description node, and pulls entity names and values out of raw text. It also keeps a list
 * of warning listeners that throwWarningEvent calls in registration order, so subclasses can
 * report recoverable problems without stopping their parse.
 */
package nl.zendatix.browsablecorpus.xml.parser;

import com.sun.xml.tree.ElementNode;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.zendatix.browsablecorpus.event.CanWarn;
import nl.zendatix.browsablecorpus.event.WarningEvent;
import nl.zendatix.browsablecorpus.event.WarningEventListener;
import nl.zendatix.browsablecorpus.xml.Entities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class serves as a superclass for all Xml-parsers, containing basic parsing functions
 * It also implements interfaces to establish the structure of Warning Event handling.
 */

public abstract class BCXmlParser implements CanWarn{

    private Vector warningListeners = new Vector();

    public abstract void parseNode(Node rootNode);

    public void addWarningEventListener(WarningEventListener listener){
        this.warningListeners.addElement(listener);
    }

    /**
     * Returns the value of the first attribute whose name matches exactly, or an empty string when
     * none does, so callers cannot tell an absent attribute from an empty one.
     */
    public String getAttributeByName(ElementNode enode, String name){

        NamedNodeMap attlist = enode.getAttributes();

            for (int i =0; i<attlist.getLength(); i++){
                short type = attlist.item(i).getNodeType();
                if (type == Node.ATTRIBUTE_NODE && attlist.item(i).getNodeName().compareTo(name) == 0)
                    return attlist.item(i).getNodeValue();
                }

            return "";
    }

    /**
     * The name is taken between the space after "!ENTITY" and the character before the first
     * quote, double or single, then trimmed. For example, <!ENTITY foo "bar"> gives "foo". The
     * loop ends once indexOf returns -1.
     */
    public Entities getEntities(String text){
        int start, eol, wsp;

        String name;
        String value;

        Entities entities = new Entities();

        start=0;
        while (start>=0){

            start=text.indexOf("!ENTITY",start+1);

            // check if we found an Entity:
            if (start>0){
                wsp=text.indexOf(" ",start+1);
                // For <!ENTITY foo "bar">, !ENTITY starts at 1, wsp is 8, the double quote is at
                // 13 so eol is 12, and substring(9,12) gives foo; an absent quote makes its index
                // -2.
                eol=text.indexOf("\"",wsp+1)-1;
                int sgl=text.indexOf("'",wsp+1)-1;
                // A single quote wins when it comes before the double quote or when there is no
                // double quote.
                if (sgl>=0 && (eol<0 || sgl<eol)) eol=sgl;
                name=text.substring(wsp+1,eol);
                name = name.trim();
                value = getEntityValue(text,name);
                System.out.println(start+" "+wsp+" "+eol+"  "+name+" --> "+value);

                entities.put(name,value);
            }

        }

        return entities;
    }

    /**
     * Uses whichever quote comes first after the first declaration of name, double or single, or
     * after its first occurrence when it is not declared.
     */
    public String getEntityValue(String text, String name){
        String value;

        // Requiring whitespace after the quoted name keeps foo from matching a declaration of
        // foobar, and Pattern.quote stops regex characters in the name from acting as syntax.
        Matcher declaration = Pattern.compile("!ENTITY\\s+" + Pattern.quote(name) + "\\s").matcher(text);
        int start = declaration.find() ? declaration.start() : text.indexOf(name);
        int quote1 = text.indexOf("\"",start);
        int quote2 = text.indexOf("\"",quote1+1);
        int sgl1 = text.indexOf("'",start);
        int sgl2 = text.indexOf("'",sgl1+1);

        // A missing quote kind is moved past the end of the text so the comparison below picks the
        // other kind; for <!ENTITY foo "bar">, sgl1 becomes 20, quote1 is 13, and the value is
        // substring(14,17), bar.
        if (sgl1<0){
            sgl1=text.length()+1;
            sgl2=text.length()+2;
        }

        if (quote1<0){
            quote1=text.length()+1;
            quote2=text.length()+2;
        }

        if (sgl1<quote1){
            value=text.substring(sgl1+1,sgl2);
        }
        else{
            value=text.substring(quote1+1,quote2);
        }
        return value;
    }

    /**
     * Searches only direct children and returns the first whose node name equals name, throwing
     * instead of returning null when there is none.
     */
    public Node getNodeByName(Node parentnode, String name)
            throws BCNodeNotFoundException {

                NodeList nodes;
                nodes = parentnode.getChildNodes();

                for (int i=0;i<nodes.getLength(); i++)
                if (nodes.item(i).getNodeName().equals(name))
                    return nodes.item(i);

                throw new BCNodeNotFoundException("The node with name "+name+" was not found under the given parent node.");

            }


    /**
     * Collects every matching direct child in order and returns an empty Vector rather than
     * throwing when none match.
     */
    public Vector getNodesByName(Node parentnode, String name) {

        Vector children = new Vector();
                NodeList nodes;
                nodes = parentnode.getChildNodes();
                for (int i=0;i<nodes.getLength(); i++)
                if (nodes.item(i).getNodeName().equals(name))
                    children.addElement(nodes.item(i));

                return children;

            }


    public Enumeration getWarningEventListeners(){
        return this.warningListeners.elements();
    }

    /**
     * Returns only the first text child, so text split by other child nodes is cut at the first
     * split, and an element without text gives an empty string.
     */
    public String parseDescriptionNode(Node node){
        NodeList textnode;

        textnode = node.getChildNodes();

            for (int i=0; i<textnode.getLength();i++){
                if (textnode.item(i).getNodeType()==Node.TEXT_NODE){
                    return textnode.item(i).getNodeValue();
                }
            }

        return "";


    }

    public void removeWarningEventListener(WarningEventListener listener){
        this.warningListeners.remove(listener);
    }

    public void throwWarningEvent(WarningEvent event){
        for (int i =0; i<this.warningListeners.size(); i++)
             ((WarningEventListener)this.warningListeners.elementAt(i)).warningThrown(event);
    }
}
