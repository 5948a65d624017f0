/*
 * Runnable that scrolls a ColumnConfigTable after a row change; the event is cast to
 * RowChangeEvent without a check. When getRow() is 2, it jumps to the last row. Otherwise, if the
 * table is visible, has height and has rows, it advances the visible rectangle by about one row or
 * by a full view. If the bottom of the view lies past the last row, it snaps back to the top
 * instead.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.event.TableModelEvent;

class ScrollToRowTask implements Runnable {
    final TableModelEvent event;
    final ColumnConfigTable table;

    ScrollToRowTask(final ColumnConfigTable table, final TableModelEvent event) {
        this.table = table;
        this.event = event;
    }

    public void run() {
        if (((RowChangeEvent) event).getRow() == 2) {
            final int row = table.getRowCount() - 1;
            if (row >= 0) {
                final Rectangle bounds = table.getCellRect(row, 0, true);
                table.scrollRectToVisible(bounds);
            }
        }
        else {
            if (table.isVisible()) {
                final Rectangle visibleRect = table.getVisibleRect();
                if (visibleRect.height > 0) {
                    final int row = table.getRowCount() - 1;
                    if (row >= 0) {
                        final int minRow = table.rowAtPoint(new Point(0, visibleRect.y));
                        final int maxRow = table.rowAtPoint(new Point(0, visibleRect.y + visibleRect.height));
                        // rowAtPoint gives -1 when the bottom edge of the visible area is below
                        // the last row, so the view returns to y=0 unless it is already there.
                        if (maxRow == -1) {
                            if (visibleRect.y > 0) {
                                visibleRect.y = 0;
                                table.scrollRectToVisible(visibleRect);
                            }
                        }
                        else {
                            int deltaY;

                            // With several rows visible, the view top moves to a row's top. It
                            // uses the last visible row when getRow() is 0 or when no row follows
                            // the first visible one, and otherwise the row after the first visible
                            // one. Example: with minRow 4, maxRow 10 and getRow() 1, row 5 ends up
                            // at the top.
                            if (minRow != maxRow) {
                                final Rectangle nextRowRect;
                                if (((((RowChangeEvent) event).getRow() == 0 ? true : false)
                                        || (minRow + 1) > row))
                                    nextRowRect = table.getCellRect(maxRow, 0, true);
                                else
                                    nextRowRect = table.getCellRect(minRow + 1, 0, true);

                                deltaY = nextRowRect.y - visibleRect.y;
                                visibleRect.y += deltaY;
                            }
                            else
                                visibleRect.y += visibleRect.height;

                            table.scrollRectToVisible(visibleRect);
                        }
                    }
                }
            }
        }
    }

}
