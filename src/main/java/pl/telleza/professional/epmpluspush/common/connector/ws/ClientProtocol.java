/*
 * Contract for a client connection: connect, send text or an authentication token with locale,
 * close, and report an identifier.
 */
package pl.telleza.professional.epmpluspush.common.connector.ws;

public interface ClientProtocol {
	abstract void send(String message) throws Exception;
	abstract void sendAuth(String token, String locale) throws Exception;
	abstract void close() throws Exception;
	abstract void connect() throws Exception;
	abstract String getIdentifier();
}
