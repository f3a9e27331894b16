/*
 * Handles clicks on an "add language" button for whichever owner the constructor received, either
 * a ContentPanel or a PersonPanel. Each click builds a new LanguagesPanel, stores it in the
 * owner's languagesPanel array, and hands it the owner's key listener so edits in it flag the file
 * as changed. It then adds the panel to the owner's container and refreshes it. The two owners
 * keep their language count differently: the content count is the next free slot, while the person
 * count is bumped first and then used as the slot.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class AddLanguageBTListener implements ActionListener, BrowsableCorpusEditorConstants {
    private ContentPanel contentPanel;
    private PersonPanel personPanel;

    public AddLanguageBTListener(ContentPanel cp) {
        contentPanel = cp;
    }

    public AddLanguageBTListener(PersonPanel pp) {
        personPanel = pp;
    }

    public void actionPerformed(ActionEvent e) {
        // Events with an empty action command are ignored entirely.
        if(!"".equals(e.getActionCommand())) {
            // The source is compared by identity with the owner's own button, so events from any
            // other component do nothing.
            if(contentPanel != null && (e.getSource()) == contentPanel.addLanguageBT) {
                GridBagConstraints c = contentPanel.c;
                GridBagLayout layout = contentPanel.layout;

                c.gridwidth = GridBagConstraints.REMAINDER;
                c.weightx = 1.0;
                c.fill = GridBagConstraints.HORIZONTAL;

                // With noContentLanguages at 2, the new panel goes into slot 2 and is numbered 3
                // for display.
                contentPanel.languagesPanel[contentPanel.noContentLanguages] = new LanguagesPanel(contentPanel.noContentLanguages +1);
                contentPanel.languagesPanel[contentPanel.noContentLanguages].addFileChangedByKeyListener(contentPanel.getFileChangedByKeyListener());
                // The panel goes into grid column 1, in the row equal to the current count, so
                // each language gets its own row below the previous one.
                contentPanel.p2.add(c, layout, 1, contentPanel.noContentLanguages, contentPanel.languagesPanel[contentPanel.noContentLanguages]);
                contentPanel.p2.updateUI();
                // Incrementing only after the add keeps slot index and row in step: the next click
                // fills slot 3, row 3.
                contentPanel.noContentLanguages++;   
            }
            else if(personPanel!=null && (e.getSource()) == personPanel.addLanguageBT) {
                // Here the count is raised before use, so with noPersonLanguages at 2 the new
                // panel lands in slot 3 and is numbered 4.
                personPanel.noPersonLanguages++;
                GridBagConstraints c = personPanel.c;
                c.anchor = GridBagConstraints.WEST;
                c.fill = GridBagConstraints.HORIZONTAL;
                personPanel.languagesPanel[personPanel.noPersonLanguages] = new LanguagesPanel(personPanel.noPersonLanguages+1);
                personPanel.languagesPanel[personPanel.noPersonLanguages].addFileChangedByKeyListener(personPanel.getFileChangedByKeyListener());
                personPanel.languagesPanel[personPanel.noPersonLanguages].setBorder(BorderFactory.createEtchedBorder());
                personPanel.rightPanel.add(personPanel.languagesPanel[personPanel.noPersonLanguages]);
                personPanel.rightPanel.updateUI();
            }
        }
    }
}
