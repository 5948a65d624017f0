/*
 * Lays out the fields of one record as label-value pairs in a fixed 8 by 4 grid without headers,
 * two pairs per row.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

import pl.telleza.epromak.professional.client.context.NotificationLabel;

public class PowiadomieniaDetailsModel extends DefaultTableModel {
    private Map params;

    public PowiadomieniaDetailsModel(Map params) {
        // The 8 x 4 cells must exist before fillTable sets them.
        super(8, 4);
        this.params = params;
    }

    public int getColumnCount() {
        return 4;
    }

    public int getRowCount() {
        return 8;
    }

    public String getColumnName(int columnIndex) {
        return null;
    }

    /**
     * Keys come in the map's own iteration order, with the header and error keys skipped; a null
     * map leaves the grid empty.
     */
    public void fillTable() {
        int rowIndex = 0;
        int columnIndex = 0;

        try {
            if (params != null) {
                Iterator iterator = params.keySet().iterator();

                while (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    if (!NotificationLabel.NAGLOWEK.getLocalizedText().equals(next) && !NotificationLabel.BLAD.getLocalizedText().equals(next)) {
                        this.setValueAt(next, rowIndex, columnIndex);
                        this.setValueAt(params.get(next), rowIndex, columnIndex + 1);
                        columnIndex += 2;
                        // Eight rows of two pairs hold at most 16 fields; a 17th makes setValueAt
                        // fail on row 8, and the catch below prints it and drops the rest.
                        if (columnIndex == 4) {
                            columnIndex = 0;
                            rowIndex++;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
