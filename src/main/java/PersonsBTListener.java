/*
 * Opens the PersonPanel given at construction in a new dialog titled "Person's details" when the
 * button fires with a non-empty action command. A GridBag constraint with weights and BOTH fill
 * lets the panel stretch with the dialog.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class PersonsBTListener implements ActionListener, BrowsableCorpusEditorConstants
{
	private PersonPanel personPanel;

	public PersonsBTListener(PersonPanel inPanel)
	{
		personPanel = inPanel;
		Log.out.println("Adding listener for button PersonPanel");
	}

	public void actionPerformed(ActionEvent inEvent)
	{
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JDialog dialog;
		Log.out.println("Opening Dialog 1");
		// An empty action command does nothing.
		if (!"".equals(inEvent.getActionCommand()))
		{
			Log.out.println("Opening Dialog");
			dialog = new JDialog();
			constraints.weightx = 100.0D;
			constraints.weighty = 100.0D;
			constraints.fill = GridBagConstraints.BOTH;
			layout.setConstraints(personPanel, constraints);
			dialog.getContentPane().setLayout(layout);
			// Adding the panel moves it out of any dialog it was shown in before, so each click
			// shows the same panel instance.
			dialog.getContentPane().add(personPanel);
			dialog.setTitle("Person's details");
			dialog.pack();
			dialog.setVisible(true);
		}
	}
}
