/*
 * A universal quotes table preset to the NOTOW_ROZSZERZONEV1 layout. The predefined table supplies
 * both the visible and the extra columns, so callers cannot override them; every other argument
 * passes through unchanged.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class TableModelCiagleExtendedV1
extends UniversalTableModel {
    public TableModelCiagleExtendedV1(MemDatabase database, String[] securityList, String[] extraSecurities, NameLookupMode sortMode, int volumeLevel, HashMap levelOverrides, String[] constantColumns, boolean cacheEnabled) {
        super(database, PredefinedTable.NOTOW_ROZSZERZONEV1.getColumns(), PredefinedTable.NOTOW_ROZSZERZONEV1.getExtraColumns(), securityList, extraSecurities, sortMode, volumeLevel, levelOverrides, constantColumns, cacheEnabled);
    }
}
