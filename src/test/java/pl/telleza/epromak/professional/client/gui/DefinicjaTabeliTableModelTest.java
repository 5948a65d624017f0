package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/** The table wizard loads each predefined quotes table into its definition model as TableDefinitionPanel does. */
class DefinicjaTabeliTableModelTest {

    @Test
    void predefinedTablesLoadIntoTheWizardModel() {
        PredefinedTable[] tables = {PredefinedTable.STANDARD_TABLE, PredefinedTable.NOTOW_ROZSZERZONEV1,
                PredefinedTable.NOTOW_ROZSZERZONEV2, PredefinedTable.NOTOW_ROZSZERZONEV3};
        for (PredefinedTable table : tables) {
            DefinicjaTabeliTableModel model = new DefinicjaTabeliTableModel(8);
            model.loadLeftData(table.getColumns());
            model.loadRightData(table.getExtraColumns());
            // Every key group has its label group: no group holds keys without a header.
            for (int group = 0; group < DefinicjaTabeliTableModel.maxColumns; group++) {
                assertEquals(model.isRightEmpty(group), model.isLeftEmpty(group), table + " group " + group);
            }
        }
        // A five-level group (bid counts 1..5) has one header line and its five keys below it.
        DefinicjaTabeliTableModel model = new DefinicjaTabeliTableModel(8);
        model.loadLeftData(PredefinedTable.STANDARD_TABLE.getColumns());
        model.loadRightData(PredefinedTable.STANDARD_TABLE.getExtraColumns());
        assertNull(model.getValueAt(1, 4));
        assertEquals("OFERTA_1_LK", model.getValueAt(3, 4));
        assertEquals("OFERTA_5_LK", model.getValueAt(7, 4));
    }

    @Test
    void cellsDraggedInTheWizardTableLandInTheTargetColumn() {
        if (!WindowManager.isCreated()) {
            WindowManager.initialize(new MemDatabase(), null); // the column tree reads it
        }
        // the drag gesture needs a display, so the handler's export and drop are called directly
        EditableTable table = new EditableTable(false, TableModelNotowaniaCiagle.class) {
            @Override
            public void setDragEnabled(boolean b) {
            }
        };
        table.setModel(new DefinicjaTabeliTableModel(8));
        table.updateGroupSize();
        CellMoveTransferHandler handler = (CellMoveTransferHandler) table.getTransferHandler();

        // the lower cell of a pair (row 3) dropped on an upper row of another column moves the pair
        table.setValueAt("KURS", 0, 0);
        table.setValueAt("KURS_ODN", 3, 0);
        table.changeSelection(3, 0, false, false);
        String text = handler.getText(table);
        table.changeSelection(1, 1, false, false);
        handler.setText(table, text);
        assertEquals("KURS", table.getValueAt(1, 1));
        assertEquals("KURS_ODN", table.getValueAt(4, 1));
        assertNull(table.getValueAt(3, 0));

        // a whole column dragged onto another counts as a change of the definition
        table.setModified(false);
        String[] column = {"OFERTA", null, null, "OFERTA_1_LK", "OFERTA_2_LK", "OFERTA_3_LK", "OFERTA_4_LK", "OFERTA_5_LK"};
        for (int row = 0; row < column.length; row++) {
            table.setValueAt(column[row], row, 4);
        }
        table.changeSelection(0, 4, false, false);
        text = handler.getText(table);
        table.changeSelection(0, 6, false, false);
        handler.setText(table, text);
        assertEquals("OFERTA_5_LK", table.getValueAt(7, 6));
        assertTrue(table.isModified());

        // the continuous, closing and extension volumes dragged from the definition tree get headers of their own
        TableDefinitionTree tree = new TableDefinitionTree();
        tree.setModel(new TableDefinitionTreeModel(TableTreeNode.getRootNodes(), TableTreeNode.getParentNodes(),
                TableTreeNode.getLeafIndexes()));
        TableTreeNode[] volumes = {TableTreeNode.WOLUMEN_C, TableTreeNode.WOLUMEN_Z, TableTreeNode.WOLUMEN_D};
        for (int i = 0; i < volumes.length; i++) {
            tree.setSelectionPath(new TreePath(new Object[] {TableTreeNode.ROOT, TableTreeNode.WOLUMEN_I_OBROT,
                    TableTreeNode.WOLUMEN_OCZD, volumes[i]}));
            table.changeSelection(0, 2 + i, false, false);
            handler.setText(table, tree.getSelectedDefinition());
        }
        assertEquals(3, new HashSet<>(List.of(table.getValueAt(0, 2), table.getValueAt(0, 3), table.getValueAt(0, 4))).size());

        // the whole "volume and turnover" branch fills one column per child, in the tree's order
        table.setModel(new DefinicjaTabeliTableModel(8));
        tree.setSelectionPath(new TreePath(new Object[] {TableTreeNode.ROOT, TableTreeNode.WOLUMEN_I_OBROT}));
        table.changeSelection(0, 0, false, false);
        handler.setText(table, tree.getSelectedDefinition());
        assertEquals(List.of("WOLUMEN", "WOLUMEN_O", "OBROT", "OBROT_O"),
                List.of(table.getValueAt(3, 0), table.getValueAt(3, 1), table.getValueAt(3, 2), table.getValueAt(3, 3)));
    }
}
