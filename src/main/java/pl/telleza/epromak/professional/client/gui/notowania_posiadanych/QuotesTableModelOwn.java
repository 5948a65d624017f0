/*
 * Table model type for the own-paper quote tables. It adds nothing to TableModelDefaultEmptyTable
 * but the type itself, which TableRefreshTask casts to before calling setSubscriptions.
 */
package pl.telleza.epromak.professional.client.gui.notowania_posiadanych;

import java.util.HashMap;

import pl.telleza.epromak.professional.client.gui.NameLookupMode;
import pl.telleza.epromak.professional.client.gui.TableModelDefaultEmptyTable;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class QuotesTableModelOwn extends TableModelDefaultEmptyTable {
	public QuotesTableModelOwn(MemDatabase memDatabase, String columnNames[], String columnSources[], NameLookupMode allowSort,
			int minRowsHint, HashMap highlightConfig, String[] hiddenColumns, boolean checkboxVisible) {
		// Every argument goes to the superclass unchanged.
		super(memDatabase, columnNames, columnSources, allowSort, minRowsHint, highlightConfig, hiddenColumns, checkboxVisible);
	}
}
