/**This class extends <CODE>Exception</CODE>. It is thrown if a a command line 
 * argument is missing when it was required by the calling application.*/
public class ArgumentException extends Exception {
    
    /**Constructs an ArgumentException with <CODE>null</CODE> as its error detail 
     * message.*/
    public ArgumentException() {
        // Thrown by CommandLineArgument.getArguments when a required argument or an argument's
        // value is absent.
        super();
    }
    
    /**
     * Constructs an ArgumentException with the specified detail message. The error 
     * message string s can later be retrieved by the getMessage() method of 
     * class java.lang.Throwable.
     * @param s the detail message.
     */
    public ArgumentException(String s) {
        super(s);
    }    
}
