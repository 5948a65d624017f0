package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Table model for index quotations
 */
public class TableModelIndeksy extends UniversalTableModel {

    /**
     * Constructor.
     *
     * @param db                        memory database
     * @param savedColumnOrderNames     column ordering
     * @param savedSorting              row sorting
     * @param savedDetailsSelectionFlag row details selection flag
     */
    public TableModelIndeksy(MemDatabase db,
                             String[] savedColumnOrderNames,
                             String[] savedRowOrder,
                             NameLookupMode savedSorting,
                             String[] sshSymbolList,
                             boolean savedDetailsSelectionFlag) {
        // Labels come only from the translated message, with no property override. The detail
        // level is fixed at 1, and null is passed where the quotation tables pass their saved
        // price formats.
        super(db,
                I18n.getMessage("TableModelIndeksy.headerFields"),
                "PAPIER|KURS_ODN|KURS_OTW|KURS_MIN|KURS_MAX|KURS_AKT|ZMIANA%|OBROT|CZAS_PUBL",
                savedColumnOrderNames,
                savedRowOrder,
                savedSorting,
                1,
                null,
                sshSymbolList,
                savedDetailsSelectionFlag);
    }

    /**
     * Reports whether the table's rows have heights of their own.
     */
    @Override
    public boolean hasVariableRowHeights() {
        // This table's rows always share one height.
        return false;
    }

}
