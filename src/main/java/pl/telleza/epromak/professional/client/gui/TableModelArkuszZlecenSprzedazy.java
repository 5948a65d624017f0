/*
 * Sell side of the order sheet: supplies the sell-limit column headings and takes its rows from
 * the book's getLevelsS. Columns 0 and 4 share their message keys with the buy side.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.InstrumentBook;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class TableModelArkuszZlecenSprzedazy
extends TableModelArkuszZlecenBase {
    public TableModelArkuszZlecenSprzedazy(MemDatabase dataSource, String[] securityList, boolean cacheEnabled) {
        // The long base constructor ignores the header, sort mode and event spec, and the values
        // left (level 1, null caches) match the short one. The result is the same setup as the buy
        // side.
        super(dataSource, securityList, new String[0], NameLookupMode.BY_PSEUDO_ISIN, null, cacheEnabled, 1, null, null);
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return I18n.getMessage("TableModelArkuszZlecen.number");
            }
            case 1: {
                return I18n.getMessage("TableModelArkuszZlecenSprzedazy.sellLimitType");
            }
            case 2: {
                return I18n.getMessage("TableModelArkuszZlecenSprzedazy.sellLimit");
            }
            case 3: {
                return I18n.getMessage("TableModelArkuszZlecenSprzedazy.sellVolume");
            }
            case 4: {
                return I18n.getMessage("TableModelArkuszZlecen.updateDateTime");
            }
        }
        return "ERROR";
    }

    @Override
    protected BookEntry[] extractRows(InstrumentBook instrumentBook) {
        // The array returned becomes rows2 directly, so its order is the row order shown.
        return instrumentBook.getLevelsS();
    }
}
