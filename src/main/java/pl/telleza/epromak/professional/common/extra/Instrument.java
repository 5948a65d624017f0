/*
 * Read-only accessors for an instrument's identifying and listing details, all as strings.
 */
package pl.telleza.epromak.professional.common.extra;

public interface Instrument {

	String getIsin();

	String getSkrot();

	String getNazwa();

	String getGrupa();

	String getDataOstNotowania();

	String getWaluta();

}
