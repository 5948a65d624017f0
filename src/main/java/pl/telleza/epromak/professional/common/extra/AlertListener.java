/*
 * Callback registered through SimpleDataContext.addAlertListener and handed each AlertInfo.
 */
package pl.telleza.epromak.professional.common.extra;

public interface AlertListener {

	void alertGenerated(AlertInfo info);

}
