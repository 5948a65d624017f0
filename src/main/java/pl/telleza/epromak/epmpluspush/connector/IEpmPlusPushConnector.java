/*
 * Contract for a push connector: start it with an address and token, flag an unregistered token,
 * stop it, and update an account's locale.
 */
package pl.telleza.epromak.epmpluspush.connector;

public interface IEpmPlusPushConnector {

    void connect(String address, String token);

    void tokenNotRegistered();

    void stopThread() throws Exception;

    void updateLocaleForClient(String rach, String locale);

}
