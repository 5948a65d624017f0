/*
 * Table event built from the model alone, which in Swing marks every row as changed, while getRow
 * returns the single row given.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class RowChangeEvent extends TableModelEvent{
	private int row;
    public RowChangeEvent(TableModel model, int rowIndex) {
        super(model);
        row = rowIndex;
    }
    public int getRow() {
        return row;
    }
}
