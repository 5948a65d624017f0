/*
 * A universal quotes table whose columns default to the STANDARD_TABLE layout, with a second
 * constructor that can override the visible or the extra columns.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class TableModelDefaultEmptyTable
extends UniversalTableModel {
    public TableModelDefaultEmptyTable(MemDatabase database, String[] securityList, String[] extraSecurities, NameLookupMode sortMode, int volumeLevel, HashMap levelOverrides, String[] constantColumns, boolean cacheEnabled) {
        super(database, PredefinedTable.STANDARD_TABLE.getColumns(), PredefinedTable.STANDARD_TABLE.getExtraColumns(), securityList, extraSecurities, sortMode, volumeLevel, levelOverrides, constantColumns, cacheEnabled);
    }

    public TableModelDefaultEmptyTable(MemDatabase database, String[] securityList, String[] extraSecurities, NameLookupMode sortMode, int volumeLevel, HashMap levelOverrides, String[] constantColumns, boolean cacheEnabled, String visibleColumn, String extraColumn) {
        // Each null argument falls back to STANDARD_TABLE on its own. For example, passing only
        // extraColumn keeps the standard visible columns and replaces just the extra ones.
        super(database, visibleColumn == null ? PredefinedTable.STANDARD_TABLE.getColumns() : visibleColumn, extraColumn == null ? PredefinedTable.STANDARD_TABLE.getExtraColumns() : extraColumn, securityList, extraSecurities, sortMode, volumeLevel, levelOverrides, constantColumns, cacheEnabled);
    }
}
