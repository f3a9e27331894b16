/*
 * Parent type that BCNodeNotFoundException and IllegalNodeTypeException extend; both constructors
 * pass straight to BCXmlException.
 */
package nl.zendatix.browsablecorpus.xml.parser;

import nl.zendatix.browsablecorpus.xml.BCXmlException;

public class BCXmlParserException extends BCXmlException{

    public BCXmlParserException(){
        super();
    }

    public BCXmlParserException(String message){
        super(message);
    }
}
