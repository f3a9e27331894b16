import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/** 
 * Handles the 'Add' button for transcription files.
 */
 
public class TranscriptionFilesAddBTListener
						implements ActionListener,
									BrowsableCorpusEditorConstants {

    private JTextField tf;
    private TranscriptionFilesPanel transcriptionFilesPanel;

	public TranscriptionFilesAddBTListener (TranscriptionFilesPanel transcriptionFilesPanel) {	
		this.transcriptionFilesPanel = transcriptionFilesPanel;	
	}
		
	/** 
	 * Creates and adds a transcription file panel to the 
	 * <code>TranscriptionFilesPanel</code>.
	 * 
	 * @param ae the button event
	 */
		
    public void actionPerformed(ActionEvent ae) {
        // A JButton's action command defaults to its label, so an event with an empty command adds
        // nothing.
        if (!"".equals(ae.getActionCommand())) {
             transcriptionFilesPanel.addTranscriptionFilePanel();
        }
    }
}
