/*
 * A JTable whose only addition is a fixed reference to the PowiadomieniaCustomFrame it belongs to,
 * set at construction.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JTable;

/**
 * The label/value table under the notifications list of a PowiadomieniaCustomFrame.
 */
public class DetailsTable extends JTable {

    final PowiadomieniaCustomFrame owner;

    public DetailsTable(PowiadomieniaCustomFrame owner) {
        this.owner = owner;
    }
}
