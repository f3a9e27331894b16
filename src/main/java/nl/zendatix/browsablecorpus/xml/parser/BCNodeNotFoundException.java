/*
 * Thrown by getNodeByName when no direct child of the parent has the requested name.
 */
package nl.zendatix.browsablecorpus.xml.parser;

public class BCNodeNotFoundException extends BCXmlParserException{
    public BCNodeNotFoundException(){
        super();
    }

    public BCNodeNotFoundException(String message){
        super(message);
    }


}
