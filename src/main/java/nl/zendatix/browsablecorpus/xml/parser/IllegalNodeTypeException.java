/*
 * Thrown by BCCorpusFileParser.parseXmlDocument when neither a CORPUS nor a SUB-CORPUS element is
 * found.
 */
package nl.zendatix.browsablecorpus.xml.parser;

public class IllegalNodeTypeException extends BCXmlParserException{
    public IllegalNodeTypeException(){
        super();
    }

    public IllegalNodeTypeException(String message){
        super(message);
    }
}
