/*
 * Buy side of the order sheet: supplies the buy-limit column headings and takes its rows from the
 * book's getLevelsK. Columns 0 and 4 share their message keys with the sell side.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.InstrumentBook;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.BookEntry;

public class TableModelArkuszZlecenKupna
extends TableModelArkuszZlecenBase {
    public TableModelArkuszZlecenKupna(MemDatabase dataSource, String[] securityList, boolean cacheEnabled) {
        // Uses the base's short constructor, which fixes the sort mode to BY_PSEUDO_ISIN and the
        // level to 1.
        super(dataSource, securityList, cacheEnabled);
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return I18n.getMessage("TableModelArkuszZlecen.number");
            }
            case 1: {
                return I18n.getMessage("TableModelArkuszZlecenKupna.buyLimitType");
            }
            case 2: {
                return I18n.getMessage("TableModelArkuszZlecenKupna.buyLimit");
            }
            case 3: {
                return I18n.getMessage("TableModelArkuszZlecenKupna.buyVolume");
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
        return instrumentBook.getLevelsK();
    }
}
