/*
 * Copies text from the given fields into labels, into a second field, or into one table row when
 * its button fires, then hides the window holding that button. Which copies happen depends only on
 * which fields are non-null, so each constructor picks a behaviour by the references it sets.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class FinishBTListener implements ActionListener {

    private JLabel l1, l2, l3;
    private JTextField tf1, tf2, tf3;
    private JComboBox cb3;
    private JTable t;
    /**
     * Table row written by the table constructor's listener; fixed when the listener is built.
     */
    private int row;

    public FinishBTListener(JTextField tf1, JLabel l1)
    {
        this.l1 = l1;
        this.tf1 = tf1;
    }


    public FinishBTListener(JTextField tf1, JTextField tf2)
    {
        this.tf1 = tf1;
        this.tf2 = tf2;
    }

    public FinishBTListener(JTextField tf1, JTextField tf2, JComboBox cb3, JLabel l1, JLabel l2, JLabel l3)
    {
    this.tf1 = tf1;
        this.tf2 = tf2;
        this.cb3 = cb3;
        this.l1 = l1;
        this.l2 = l2;
        this.l3 = l3;
    }
    public FinishBTListener(JTextField tf1, JTextField tf2, JComboBox cb3, JTable t, int row)
    {
        this.tf1 = tf1;
        this.tf2 = tf2;
        this.cb3 = cb3;
        this.t = t;
        this.row = row;
    }

    public FinishBTListener(JTextField tf1, JTextField tf2, JTextField tf3, JLabel l1, JLabel l2, JLabel l3 )
    {
        this.tf1 = tf1;
        this.tf2 = tf2;
        this.tf3 = tf3;
        this.l1 = l1;
        this.l2 = l2;
        this.l3 = l3;

    }

    public void actionPerformed(ActionEvent e) {

        // An empty action command does nothing, not even hide the window.
        if(!"".equals(e.getActionCommand())){

            if(tf1 != null && l1 != null)
                l1.setText(tf1.getText());

            // Only the two-field constructor copies into the second field; the others read it.
            if(tf1 != null && tf2 != null && l2 == null && t == null)
                tf2.setText(tf1.getText());

            if(tf2 != null && l2 != null)
                l2.setText(tf2.getText());

            if(tf3 != null && l3 != null)
                l3.setText(tf3.getText());


            // The selected item is cast to String, so the combo box must hold String items.
            if(cb3 != null && l3 != null)
                l3.setText((String)cb3.getSelectedItem());

            // Only the table constructor sets t, and it also sets tf1, tf2 and cb3.
            if(t != null)
            {
                // Writes columns 0, 1 and 2 of the stored row, then updateUI redraws the table.
                t.setValueAt(tf1.getText(), row, 0);
                t.setValueAt(tf2.getText(), row, 1);
                t.setValueAt(cb3.getSelectedItem(), row, 2);
                t.updateUI();
            }

            // The event source is cast to JButton, so the listener must be registered on a button;
            // its top-level window is hidden, not disposed.
            JButton finish = (JButton)e.getSource();
            finish.getTopLevelAncestor().setVisible(false);

        }



    }
}
