/*
 * Builds a futures quotation table on top of UniversalTableModel, and the constructor is its only
 * member. The header labels come from the "TableFuturesExtendedV2.labels" property, falling back
 * to the localized "TableModelFuturesExtendedV2.headerFields" message. They are paired with a
 * fixed column-key layout in which the offer and transaction key segments from ColumnKeyBuilder
 * sit between the price keys and the volume keys.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class TableModelFuturesExtendedV2 extends UniversalTableModel {

    /**
     * Every argument is forwarded to the base constructor in the order given, after the labels and
     * the key layout.
     */
    public TableModelFuturesExtendedV2(MemDatabase db,
                                       String columns[],
                                       String values[],
                                       NameLookupMode sortMode,
                                       int level,
                                       HashMap savedSorting,
                                       String[] savedColumnOrderNames,
                                       boolean savedSelectedFlag)
    {
        // Unlike the V3 layout, several entries here join keys with ";" inside one "|"-separated
        // entry, such as "PAPIER;ZMIANA%.;CZAS_PUBL." as the first entry.
        super(db,
                AppProperties.getWithDefault("TableFuturesExtendedV2.labels", I18n.getMessage("TableModelFuturesExtendedV2.headerFields")),
                "PAPIER;ZMIANA%.;CZAS_PUBL.|KURS_LUB_TKO;KURS_ODN|KURS_OTW;KURS_MIN;KURS_MAX|"
                + ColumnKeyBuilder.offerColumns()
                + ColumnKeyBuilder.transColumns()
                + "WOLUMEN|OBROT|LOP|STATUS_INSTRUMENTU|FAZA_SESJI|TKO;TKO%|PAPIER_WALUTA",
                columns,
                values,
                sortMode,
                level,
                savedSorting,
                savedColumnOrderNames,
                savedSelectedFlag);
    }

}
