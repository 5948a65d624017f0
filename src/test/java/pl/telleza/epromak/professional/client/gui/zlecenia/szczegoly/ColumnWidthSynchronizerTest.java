/*
 * Checks that ColumnWidthSynchronizer, on a margin-change event from the main column model, gives
 * the details column model preferred widths taken from the main widths shifted by one column, with
 * details column 0 taking main columns 0 and 1 together.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

/**
 * The details row of the modifications tab follows the column widths of the modifications table:
 * its first column spans the first two main columns, each later one matches the next main column.
 */
class ColumnWidthSynchronizerTest {

    private static DefaultTableColumnModel columns(int count, int width) {
        DefaultTableColumnModel model = new DefaultTableColumnModel();
        for (int i = 0; i < count; i++) {
            TableColumn column = new TableColumn(i, width);
            // Each column gets its own width (width + i), so a pairing off by one gives a
            // different number: main column 0 is 50 and column 1 is 51, so details column 0 must
            // prefer 101.
            column.setWidth(width + i);
            model.addColumn(column);
        }
        return model;
    }

    @Test
    void detailsColumnsFollowMainColumnsShiftedByOne() {
        DefaultTableColumnModel main = columns(12, 50);
        DefaultTableColumnModel details = columns(11, 80);
        ColumnWidthSynchronizer synchronizer = new ColumnWidthSynchronizer(details, main);

        synchronizer.columnMarginChanged(new ChangeEvent(main));

        assertEquals(main.getColumn(0).getWidth() + main.getColumn(1).getWidth(), details.getColumn(0).getPreferredWidth());
        // Pairs details column i with main column i + 1 for i from 1 to 9; for example, details
        // column 1 must prefer main column 2's width, 52.
        for (int i = 1; i < 10; i++) {
            assertEquals(main.getColumn(i + 1).getWidth(), details.getColumn(i).getPreferredWidth(), "details column " + i);
        }
    }
}
