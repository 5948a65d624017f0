package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Panel that makes GridBagLayout simpler to use.
 */
public class GridPanel extends JPanel {

    private int col;
    private int row;
    private int cellSpan;
    private int MAX_COL;

    private GridBagConstraints gbc;

    /**
     * columns is the number of cells per row before add wraps to the next row.
     */
    public GridPanel(int columns) {
        super();

        MAX_COL = columns;

        gbc = new GridBagConstraints();

        col = 0;
        row = 0;

        cellSpan = 1;
    }

    @Override
    public Component add(Component comp) {
        // Wrapping happens on the next add, so a full row only advances when another component
        // arrives.
        if (col >= MAX_COL) {
            col = 0;
            row++;
        }
        gbc.gridx = col++;
        gbc.gridy = row;

        //set constraints for this cell
        super.add(comp, gbc);

        return comp;
    }

    @Override
    public void add(Component comp, Object constraints) {
        if (constraints instanceof GridBagConstraints) {
            if (col >= MAX_COL) {
                col = 0;
                row++;
            }
            // The caller's constraints object becomes the shared one for all later cells, and its
            // gridx and gridy are overwritten.
            gbc = (GridBagConstraints) constraints;
            gbc.gridx = col++;
            gbc.gridy = row;

            //set constraints for this cell
            super.add(comp, gbc);
        } else add(comp);
    }

    public void addSeparatorRow() {
        int width = gbc.gridwidth;
        gbc.gridwidth = MAX_COL;
        col = 0;
        gbc.gridx = col;
        // The separator takes its own row, and the next component starts below it. From row 0, the
        // separator goes to row 1 and the next component to row 2. gridwidth is restored for
        // later cells that reuse gbc.
        gbc.gridy = ++row;
        row++;
        super.add(new JSeparator(), gbc);
        gbc.gridwidth = width;
    }

    public void addAndNewRow(Component comp, Object constraints) {
        add(comp, constraints);
        col = 0;
        row++;
    }

    /**
     * No wrap check: col can pass MAX_COL, and the next add then starts a new row.
     */
    public Component addCell(Component comp) {
        gbc.gridx = col++;
        gbc.gridy = row;

        super.add(comp, gbc);

        return comp;
    }

}
