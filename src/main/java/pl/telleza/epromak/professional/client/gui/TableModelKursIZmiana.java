package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Table model for rate and change table
 */
public class TableModelKursIZmiana extends UniversalTableModel {

    /**
     * Constructor.
     *
     * @param db                        memory database
     * @param savedColumnOrderNames     column ordering
     * @param savedSorting              row sorting
     * @param savedDetailsSelectionFlag row details selection flag
     */
    public TableModelKursIZmiana(MemDatabase db,
                                 String[] savedColumnOrderNames,
                                 String[] savedRowOrder,
                                 NameLookupMode savedSorting,
                                 String[] sshSymbolList,
                                 boolean savedDetailsSelectionFlag) {
        // Labels come from the TableKursIZmiana.labels property, falling back to the translated
        // header fields. The table has four columns: symbol, current rate, percent change and
        // currency.
        super(db,
                AppProperties.getWithDefault("TableKursIZmiana.labels", I18n.getMessage("TableModelKursIZmiana.headerFields")),
                "PAPIER|KURS_AKT|ZMIANA%|PAPIER_WALUTA",
                savedColumnOrderNames,
                savedRowOrder,
                savedSorting,
                1,
                null,
                sshSymbolList,
                savedDetailsSelectionFlag
                );
    }

    /**
     * Returns <code>""</code>.
     */
    @Override
    public String toKeyString() {
        // The result is empty whatever the columns are, so this string carries no column layout.
        return "";
    }

    /**
     * Returns <code>""</code>.
     */
    @Override
    public String toColumnNamesString() {
        // Empty for the same reason as toKeyString.
        return "";
    }

    /**
     * Reports whether the table's rows have heights of their own.
     */
    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

}
