/*
 * Holds one process-wide Jetty WebSocket session that any thread can reach through getInstance.
 * The field is volatile, so a session set on one thread is seen on another without locking, and
 * setSession replaces the held value without closing it.
 */
package pl.telleza.professional.epmpluspush.common.ws.professional;

import org.eclipse.jetty.websocket.api.Session;

/**
 * Holds the one WebSocket session the epmPlus web page opened to the client's local server
 * (WsServerStarter). Null means no page is connected; a second connection is refused while one
 * is held.
 */
public class EpmPlusCliWSConnection {

	private static final EpmPlusCliWSConnection INSTANCE = new EpmPlusCliWSConnection();

	private volatile Session session;

	private EpmPlusCliWSConnection() {
	}

	public static EpmPlusCliWSConnection getInstance() {
		return INSTANCE;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
