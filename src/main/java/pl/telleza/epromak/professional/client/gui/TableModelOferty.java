/*
 * Defines the offer (order book) table as a UniversalTableModel whose columns are the symbol
 * followed by the offer key segment from ColumnKeyBuilder. Header labels come from the
 * "TableOferty.labels" property, falling back to the localized "TableModelOferty.headerFields"
 * message. The detail level is the saved one rather than a fixed value. Both string summaries of
 * the table are overridden to return empty strings.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class TableModelOferty extends UniversalTableModel {

    /**
     * Constructor.
     *
     * @param db                        memory database
     * @param savedColumnOrderNames     column ordering
     * @param savedSorting              row sorting
     * @param savedDetailsSelectionFlag row details selection flag
     */
    public TableModelOferty(MemDatabase db,
                            String[] savedColumnOrderNames,
                            String[] savedRowOrder,
                            NameLookupMode savedSorting,
                            int savedDetailLevel,
                            HashMap savedPriceFormats,
                            String[] sshSymbolList,
                            boolean savedDetailsSelectionFlag
    ) {
        // The key layout is "PAPIER|" followed directly by the offer segment, so the symbol is
        // always the first key.
        super(db
                , AppProperties.getWithDefault("TableOferty.labels", I18n.getMessage("TableModelOferty.headerFields"))
                , "PAPIER|" + ColumnKeyBuilder.offerColumns()
                , savedColumnOrderNames
                , savedRowOrder
                , savedSorting
                , savedDetailLevel
                , savedPriceFormats
                , sshSymbolList
                , savedDetailsSelectionFlag
        );
    }
    
    /**
     * Returns <code>""</code>.
     */
    @Override
    public String toKeyString() {
        // Returns empty text whatever the columns, rows or sorting are, instead of the inherited
        // key string.
        return "";
    }

    /**
     * Returns <code>""</code>.
     */
    @Override
    public String toColumnNamesString() {
        // Also empty regardless of state, in place of the inherited column name list.
        return "";
    }
    
}
