/*
 * Kinds of table the GUI can build; cloneValues returns a copy of the constants in declaration
 * order that callers may change freely.
 */
package pl.telleza.epromak.professional.client.gui;

public enum TableKind {
	QUOTES_TABLE, ZLECENIA_TABLE, TRANSAKCJE_TABLE, ARKUSZ_ZLECEN_TABLE, ZEST_NAJNOW_TRANSAKCJI, HIST_TRANSAKCJI, PAP_MESSAGES, DETAILS, ALERTY_TABLE, SESSION_TIME_TABLE, ANULOWANE_ZLECENIA_TABLE, POWIADOMIENIA_TABLE, POWIADOMIENIA_SZCZEGOLY, CHART, STATYSTYKI_TABLE, QUOTES_TABLE_OWN;

	public static TableKind[] cloneValues() {
		return values().clone();
	}
}
