package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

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
}
