/*
 * One reusable update event covering all columns. Before each firing it is re-aimed at a single
 * row, and it can tell whether that row lies within the table's visible rectangle.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Modelowy event zmiany aktualnie widocznych wierszy w tabelce kwotowań.
 */  
public class VisibleRowsEvent extends TableModelEvent {
    private int firstVisible;
    private int lastVisible;
    private boolean rangeValid = false;

    public VisibleRowsEvent(TableModel model) {
        super(model, 0, 0, -1, TableModelEvent.UPDATE);
    }

    public void setRow(int row) {
        firstRow = row;
        lastRow = row;
    }

    public void invalidate() {
        rangeValid = false;
    }

    public boolean isRowVisible(JTable table) {
        Point p = new Point();

        // the visible row range is computed once until invalidate() is called
        if (!rangeValid) {
            Rectangle r = table.getVisibleRect();
            p.x = r.x;
            p.y = r.y;

            firstVisible = table.rowAtPoint(p);
            p.x += r.width;
            p.y += r.height;
            // When the table is shorter than the view, the bottom-right corner lies past the last
            // row and gives -1, so the row count stands in as the end.
            lastVisible = table.rowAtPoint(p);

            if (lastVisible == -1) {
                lastVisible = table.getRowCount();
            }

            rangeValid = true;
        }

		// Both ends are inclusive: with rows 5 to 12 visible, row 12 counts as visible and row 13
		// does not.
		return (firstRow >= firstVisible) && (firstRow <= lastVisible);
    }
}
