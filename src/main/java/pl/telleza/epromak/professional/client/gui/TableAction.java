/*
 * Identifiers of the table and window actions that toolbar buttons carry and report through
 * ActionButton.getTableAction. Related constants are grouped by blank lines, such as the
 * autoScroll page, line and off modes.
 */
package pl.telleza.epromak.professional.client.gui;

public enum TableAction {
	//@formatter:off
    changeName,        
    autoTableFitOff,   
    autoTableWidth,    
    fitColumnsToContents,
    editTableFont,     
    autoScroll,        
    autoSort,          
    stockIDType,       
    lineCount,         
    editVisibleColumns,
    editTableInstruments,
    editLatestTrades,
    saveTable,         
    printTable,
    
    associatedWindows,  
    configure,        
    arrangeWindows,    
    
    autoScrollPage,
    autoScrollLine,
    autoScrollOff,
    
    hilightEnabled,
    hilightDisabled,
    
    sortEnabled,
    sortDisabled,
    
    addInstrument,
    removeInstrument,
    
    createZakladka,
    editZakladka,
    deleteZakladka,
    
    newQuotationsTable;
	//@formatter:on

	public static TableAction[] all() {
		// Returns a copy, so callers may reorder or overwrite it freely.
		return TableAction.values().clone();
	}

}
