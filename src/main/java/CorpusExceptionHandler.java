import javax.swing.JOptionPane;

/**
 * This handler can be used from every Panel/Dialog to display errors.
 *
 */
public class CorpusExceptionHandler {

    public void handleException(Exception e) {
	//Show the Message, and print the stackTrace.
        System.out.println(e.getMessage());
        e.printStackTrace();
        
        // A null parent centers the message. A null exception message is shown as the text null.
        JOptionPane.showMessageDialog(null,"An error has occured.\nThe error is: \""+e.getMessage()+"\"","Error",JOptionPane.ERROR_MESSAGE);
    }
}
