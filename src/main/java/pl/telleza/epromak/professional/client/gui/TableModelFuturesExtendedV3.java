/*
 * Builds a futures quotation table on top of UniversalTableModel, and the constructor is its only
 * member. The header labels come from the "TableFuturesExtendedV3.labels" property, falling back
 * to the localized "TableModelFuturesExtendedV3.headerFields" message. They are paired with a
 * fixed key layout in which every "|"-separated entry holds a single key, with the
 * ColumnKeyBuilder offer and transaction segments spliced between KURS_MAX and WOLUMEN.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class TableModelFuturesExtendedV3 extends UniversalTableModel {

    /**
     * Every argument is forwarded to the base constructor in the order given, after the labels and
     * the key layout.
     */
    public TableModelFuturesExtendedV3(MemDatabase db,
                                       String columns[],
                                       String values[],
                                       NameLookupMode sortMode,
                                       int level,
                                       HashMap savedSorting,
                                       String[] savedColumnOrderNames,
                                       boolean savedSelectedFlag)
    {
        // Compared with V2, the time of publication moves behind LOP as its own entry, and
        // KURS_AKT and TKO replace the ";"-joined price entries.
        super(db,
                AppProperties.getWithDefault("TableFuturesExtendedV3.labels", I18n.getMessage("TableModelFuturesExtendedV3.headerFields")),
                "PAPIER|ZMIANA%|KURS_AKT|KURS_ODN|KURS_OTW|KURS_MIN|KURS_MAX|"
                + ColumnKeyBuilder.offerColumns()
                + ColumnKeyBuilder.transColumns()
                + "WOLUMEN|OBROT|LOP|CZAS_PUBL|STATUS_INSTRUMENTU|FAZA_SESJI|TKO|PAPIER_WALUTA",
                columns,
                values,
                sortMode,
                level,
                savedSorting,
                savedColumnOrderNames,
                savedSelectedFlag);
    }

}
