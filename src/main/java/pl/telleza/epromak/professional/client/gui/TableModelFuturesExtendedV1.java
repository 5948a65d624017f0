/*
 * Builds an extended futures table on UniversalTableModel that pairs fields into shared entries
 * and splices in offer and trade columns from ColumnKeyBuilder.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class TableModelFuturesExtendedV1 extends UniversalTableModel {

    public TableModelFuturesExtendedV1(MemDatabase dataSource, String[] keyPrefixes, String[] sourceNames, NameLookupMode sortMode, int aPriorityColumn, HashMap aPriorityValues, String[] replaceCachedRecordsWith, boolean isGlobal) {
        // Labels come from the TableFuturesExtendedV1.labels property, falling back to the
        // localized header message. In the key string "|" separates entries, and ";" joins two
        // field keys inside one entry, as in KURS_MIN;KURS_MAX. No "|" is added around the
        // ColumnKeyBuilder output here. The priority column and values come from the caller.
        super(dataSource,
              AppProperties.getWithDefault("TableFuturesExtendedV1.labels", I18n.getMessage("TableModelFuturesExtendedV1.headerFields")),
              "PAPIER" + ";" + "CZAS_PUBL." + "|"
              + "ZMIANA%" + ";" + "KURS_ODN" + "|"
              + "KURS_LUB_TKO" + ";" + "KURS_OTW" + "|"
              + "KURS_MIN" + ";" + "KURS_MAX" + "|"
              + ColumnKeyBuilder.offerColumns()
              + ColumnKeyBuilder.transColumns()
              + "WOLUMEN" + "|"
              + "OBROT" + "|"
              + "LOP" + "|"
              + "STATUS_INSTRUMENTU" + "|"
              + "FAZA_SESJI" + "|"
              + "TKO" + ";" + "TKO%" + "|"
              + "PAPIER_WALUTA",
             keyPrefixes, sourceNames, sortMode, aPriorityColumn, aPriorityValues, replaceCachedRecordsWith, isGlobal);
    }
    
};
