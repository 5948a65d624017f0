/*
 * Jetty web-socket handler whose factory creates an EpmPlusCliWSHandler for each accepted
 * web-socket connection.
 */
package pl.telleza.epromak.professional.client.xdp;

import org.eclipse.jetty.websocket.server.WebSocketHandler;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

final class EpmPlusWebSocketHandler extends WebSocketHandler {
	
	public void configure(WebSocketServletFactory factory) {
		factory.register(EpmPlusCliWSHandler.class);
	}
}
