/*
 * Builds a forex table on UniversalTableModel, taking its columns and extra columns from the
 * predefined FOREX_TABLE layout.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;

// Model tabeli wyświetlającej dane typu Forex
public class TableModelForex extends UniversalTableModel {

    /**
     * Every other argument, including the priority column and priority values, goes to
     * UniversalTableModel unchanged.
     */
    public TableModelForex(MemDatabase dataSource, String[] keyPrefixes, String[] sourceNames, NameLookupMode sortMode, int aPriorityColumn, HashMap aPriorityValues, String[] replaceCachedRecordsWith, boolean isGlobal) {
        super(dataSource, PredefinedTable.FOREX_TABLE.getColumns(), PredefinedTable.FOREX_TABLE.getExtraColumns(), keyPrefixes, sourceNames, sortMode, aPriorityColumn, aPriorityValues, replaceCachedRecordsWith, isGlobal);
    }

}
