/*
 * Builds a futures quote table on UniversalTableModel, supplying a fixed header and field list
 * with a fixed priority column.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Fixed futures layout; the rows of this model share one height.
 */
public class TableModelFutures extends UniversalTableModel {

    public TableModelFutures(MemDatabase dataSource, String[] keyPrefixes, String[] sourceNames, NameLookupMode sortMode, String[] replaceCachedRecordsWith, boolean isGlobal) {
        // Labels come from the TableFutures.labels property and fall back to the localized header
        // message. The field list joins fifteen field keys with "|". The priority column is fixed
        // at 1, with no priority values passed.
        super(dataSource,
              AppProperties.getWithDefault("TableFutures.labels", I18n.getMessage("TableModelFutures.headerFields")),
              "PAPIER" + "|"
              + "CZAS_PUBL" + "|"
              + "KURS_ODN" + "|"
              + "TKO" + "|"
              + "KURS_OTW" + "|"
              + "KURS_MIN" + "|"
              + "KURS_MAX" + "|"
              + "KURS_AKT" + "|"
              + "ZMIANA%" + "|"
              + "WOLUMEN" + "|"
              + "OBROT" + "|"
              + "LOP" + "|"
              + "STATUS_INSTRUMENTU" + "|"
              + "FAZA_SESJI" + "|"
              + "PAPIER_WALUTA",
              keyPrefixes, sourceNames, sortMode, 1, null, replaceCachedRecordsWith, isGlobal);
    }
    
    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // Forwards straight to the superclass, so this override adds no behaviour of its own.
        super.setValueAt(value, row, column);
    }

}
