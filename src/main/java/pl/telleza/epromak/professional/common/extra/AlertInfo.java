/*
 * Read-only accessors for one alert, including the AlertInputData it was built from.
 */
package pl.telleza.epromak.professional.common.extra;

public interface AlertInfo {

	String getIsin();

	String getKomunikat();

	long getCzasWygenerowania();

	String getCzasModyfikacjiDanych();

	AlertInputData getAlertInputData();

}
