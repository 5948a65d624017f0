package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Table model for continuous quotations.
 */
public class TableModelNotowaniaCiagle extends UniversalTableModel {

    /**
     * Constructor.
     *
     * @param db                        memory database
     * @param savedColumnOrderNames     column ordering
     * @param savedSorting              row sorting
     * @param savedDetailsSelectionFlag row details selection flag
     */
    public TableModelNotowaniaCiagle(MemDatabase db,
                                     String[] savedColumnOrderNames,
                                     String[] savedRowOrder,
                                     NameLookupMode savedSorting,
                                     HashMap savedPriceFormats,
                                     String[] sshSymbolList,
                                     boolean savedDetailsSelectionFlag) {
        // Labels and keys come from PredefinedTable.NOTOW_PODSTAWOWE, so editing that definition
        // changes this table. Saved price formats are passed through, and the detail level is
        // fixed at 1.
        super(db,
                PredefinedTable.NOTOW_PODSTAWOWE.getColumns(), 
                PredefinedTable.NOTOW_PODSTAWOWE.getExtraColumns(), 
                savedColumnOrderNames,
                savedRowOrder,
                savedSorting,
                1,
                savedPriceFormats,
                sshSymbolList,
                savedDetailsSelectionFlag);
    }

    /**
     * Reports whether the table's rows have heights of their own.
     */
    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

}
