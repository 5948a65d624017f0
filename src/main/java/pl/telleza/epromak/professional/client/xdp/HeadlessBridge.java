/*
 * Implementations hand the connection code one client context and one in-memory store, and take
 * back through the four setters the feed objects that code builds, so the launcher ends up holding
 * them. The interface itself enforces no order of calls and checks no arguments.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.epmpluspushxdp.connector.EpmPlusPushXdpConnector;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.PapMessageSource;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * What a launcher offers the login and connection code: the quote store and client context it
 * owns, a restart in another language (restartInLanguage), and slots for the feed objects XdpConnector
 * creates (packet source, push-XDP connector, dispatcher, PAP source).
 */
public interface HeadlessBridge {

	ClientContext getContext();

	MemDatabase getStore();

	/**
	 * Takes a language code; how the restart is carried out is left to the implementation.
	 */
	void restartInLanguage(String languageCode);

	void setPacketSource(CommonPacketSource source);

	void setPushConnector(EpmPlusPushXdpConnector connector);

	void setDispatcher(MessageDispatcher dispatcher);

	void setPapSource(PapMessageSource source);
}
