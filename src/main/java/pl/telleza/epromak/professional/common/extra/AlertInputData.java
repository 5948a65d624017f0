/*
 * Read-only accessors for the snapshot behind an alert: an ISIN, three modification times and
 * price, volume, turnover and best-offer values, all returned as String, so numbers must be parsed
 * by callers.
 */
package pl.telleza.epromak.professional.common.extra;

public interface AlertInputData {

	String getIsin();

	String getCzasModyfikacjiKursow();

	String getCzasModyfikacjiTransakcji();

	String getCzasModyfikacjiNajlepszejOferty();

	String getKursOdniesienia();

	String getKursOtwarcia();

	String getKursMinimalny();

	String getKursMaksymalny();

	String getKursAktualny();

	String getWolumenOstTransakcji();

	String getObrotOstTransakcji();

	String getKursPoprzedniejTransakcji();

	String getWolumenCalkowity();

	String getObrotCalkowity();

	String getWolumenKupnaNajlepszejOferty();

	String getWolumenSprzedazyNajlepszejOferty();

	String getLimitKupnaNajlepszejOferty();

	String getLimitSprzedazyNajlepszejOferty();

}
