import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Auxiliary class for the Swing GUI
 */

class SwingAux {
	 
    
    /** Adds a button to the frame. 
     * 
     * @param s String containing the label of the button
     * @param gridx integer containing the x-coordinate
     * @param gridy integer containing the y-coordinate
     * @param gridheight height in cells
     * @param gridwidth width in cells
     * @param gbl   GridbagLayout
     * @param gbc   GridbagConstraints
     * @param p     JPanel the panel to be used 
     */
    
    protected void PrintButton(String s, int gridx, int gridy, int gridwidth, 
                            int gridheight, GridBagLayout gbl,GridBagConstraints
                            gbc, JPanel p) {
        // The constraints object is shared and changed in place, so the cell and span set here
        // carry over to later calls that pass no coordinates.
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        // The fourth argument is the width and the fifth the height.
        gbc.gridheight = gridheight;
        gbc.gridwidth = gridwidth;
        PrintButton(s, gbl, gbc, p);
    }                            
    
    /** Called by the other function with the same name to actually add the button */
    
    protected void PrintButton(String s, GridBagLayout gbl, 
                            GridBagConstraints gbc, JPanel p) {
        JButton b = new JButton(s);
        add(b, gbl, gbc, p);
    }

    /** Adds a label to the frame */
    
    protected void PrintLabel(String s, int gridx, int gridy, int gridwidth, 
                            int gridheight, GridBagLayout gbl,GridBagConstraints
                            gbc, JPanel p) {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridheight = gridheight;
        gbc.gridwidth = gridwidth;
        JLabel l = new JLabel(s);
        add(l, gbl, gbc, p);
    }                            
    
    /** Adds a label to the frame */
    
    protected void PrintLabel(String s, GridBagLayout gbl, GridBagConstraints gbc, 
                                                            JPanel p) {
        JLabel l = new JLabel(s);
        add(l, gbl, gbc, p);
    }

    protected void PrintTextArea(int rows, int columns, int gridx, int 
    gridy, int gridwidth, int gridheight, GridBagLayout gbl, 
                                GridBagConstraints gbc, JPanel p) {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridheight = gridheight;
        gbc.gridwidth = gridwidth;
        JTextArea t = new JTextArea(rows, columns);
        // Only this overload wraps the area in a scroll pane; the overload without coordinates
        // adds the bare area.
        JScrollPane sp = new JScrollPane(t);
        add(sp, gbl, gbc, p);
    }

    protected void PrintTextArea(int rows, int columns,GridBagLayout gbl, GridBagConstraints gbc, 
                                                            JPanel p) {
        JTextArea t = new JTextArea(rows, columns);
        add(t, gbl, gbc, p);
    }

    protected void PrintTextField(int columns, int gridx, int 
    gridy, int gridwidth, int gridheight, GridBagLayout gbl, 
                                GridBagConstraints gbc, JPanel p) {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridheight = gridheight;
        gbc.gridwidth = gridwidth;
        JTextField t = new JTextField(columns);
        add(t, gbl, gbc, p);
    }

    protected void PrintTextField(int columns, GridBagLayout gbl, GridBagConstraints gbc, 
                                                            JPanel p) {
        JTextField t = new JTextField(columns);
        add(t, gbl, gbc, p);
    }

    /** Generic add function */

    private void add(Component comp, GridBagLayout gbl, 
                    GridBagConstraints gbc, JPanel p) {
        // setConstraints stores a copy of the constraints, so the caller may change the shared gbc
        // for the next component without moving this one.
        gbl.setConstraints(comp, gbc);
        p.add(comp);
    }

    /** Generic add function */

    private void add(Component comp, GridBagLayout gbl, 
                    GridBagConstraints gbc, JPanel p, int x, int y, 
                    int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbl.setConstraints(comp, gbc);
        p.add(comp);
    }

    /** Adds the fields for the description part of the document header */
    
    public void printDescription(int stringsize, int textareasize, int textfieldsize, JPanel panel) {
        // Each call builds a new layout and constraints object and replaces the panel's current
        // layout.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout(gbl);
        // Labels sit in column 1 and their fields in column 2, one row each; every cell gets
        // weight 100, so spare space is shared evenly.
        gbc.anchor = GridBagConstraints.WEST;
        // Set extra space to spread out and
        // add extra space on top.
        gbc.weightx = 100;
        gbc.weighty = 100;
        PrintLabel("Description", 1, 1, 1, 1, gbl, gbc, panel);
        PrintTextArea(10,10, 2, 1, 1, 1, gbl, gbc, panel);

        PrintLabel("InfoFile", 1, 2, 1, 1, gbl, gbc, panel);
        PrintButton("Show",2, 2, 1, 1, gbl, gbc, panel);

        PrintLabel("Keywords: ", 1, 3, 1, 1, gbl, gbc, panel);
        PrintTextField(10, 2, 3, 1, 1, gbl, gbc, panel);
    }

    /** Adds the fields for the language part of the document header */
    
    public void printLanguage(int number, int name, int infofile, JPanel panel) {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout(gbl);
        gbc.anchor = GridBagConstraints.WEST;
        // Set extra space to spread out and
        // add extra space on top.
        gbc.weightx = 100;
        gbc.weighty = 100;
        // Row 0 alternates labels and fields: labels in columns 0, 1 and 3, text fields in columns
        // 2 and 4.
        PrintLabel("Number ", 0, 0, 1, 1, gbl, gbc, panel);
        PrintLabel("Name: ", 1, 0, 1, 1, gbl, gbc, panel);
        PrintLabel("Infofile: ", 3, 0, 1, 1, gbl, gbc, panel);
        // Only the two text fields get weighty 1; the labels in the same row keep 100.
        gbc.weighty = 1;
        PrintTextField(10, 2, 0, 1, 1, gbl, gbc, panel);
        PrintTextField(10, 4, 0, 1, 1, gbl, gbc, panel);
        // restore weighty to 100
        gbc.weighty = 100;
        PrintLabel("Description", 1, 1, 1, 1, gbl, gbc, panel);
        // fill stays BOTH on the shared constraints after this; only the text area below is added
        // with it here.
        gbc.fill = GridBagConstraints.BOTH;
        // Width and height 0 equal GridBagConstraints.REMAINDER, so the area spans from cell (2,1)
        // to the end of its row and column.
        PrintTextArea(10,10,2,1,0,0,gbl,gbc,panel);
    }

}
