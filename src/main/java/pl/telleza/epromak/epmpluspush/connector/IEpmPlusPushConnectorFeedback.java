/*
 * Declares a single callback, epmPlusPushServerUnavailable, for connector feedback.
 */
package pl.telleza.epromak.epmpluspush.connector;

public interface IEpmPlusPushConnectorFeedback {

    void epmPlusPushServerUnavailable();
}
