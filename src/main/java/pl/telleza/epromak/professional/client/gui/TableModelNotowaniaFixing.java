package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Table model for fixing quotations.
 */
public class TableModelNotowaniaFixing extends UniversalTableModel {

    /**
     * Constructor.
     *
     * @param db                        memory database
     * @param savedColumnOrderNames     column ordering
     * @param savedRowOrder             row order
     * @param savedSorting              row sorting
     * @param savedPriceFormats         price formats
     * @param sshSymbolList             row selection
     * @param savedDetailsSelectionFlag row details selection flag
     */
    public TableModelNotowaniaFixing(MemDatabase db,
                                     String[] savedColumnOrderNames,
                                     String[] savedRowOrder,
                                     NameLookupMode savedSorting,
                                     HashMap savedPriceFormats,
                                     String[] sshSymbolList,
                                     boolean savedDetailsSelectionFlag) {
        // Labels and keys come from PredefinedTable.NOTOW_FIXING, so editing that definition
        // changes this table. Saved price formats are passed through, and the detail level is
        // fixed at 1, as for continuous quotations.
        super(db,
                PredefinedTable.NOTOW_FIXING.getColumns(), 
                PredefinedTable.NOTOW_FIXING.getExtraColumns(), 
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
        // Fixing quotations are shown read-only.
        return false;
    }

}
